package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two optional sub-messages: field 1 is header, field 2 is payload. A null field is left out of
 * the encoding.
 */
public final class PairMessage extends MessageNano
{
    public ClientInfo header;
    public ClientConfig payload;
    
    public PairMessage() 
    {
        header = null;
        payload = null;
        cachedSize = -1;
    }
    
    public int computeSerializedSize() 
    {
        // The size must add the same fields that writeTo emits, or the cached size and the written
        // bytes will disagree.
        int size = super.computeSerializedSize();
        if (header != null) 
        {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (payload != null) 
        {
            size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException 
    {
        while (true) 
        {
            int tag = input.readTag();
            switch (tag) 
            {
                // Tag 0 means the input has ended.
                case 0: return this;
                // Tag = field << 3 | wire type, so 10 is field 1 and 18 is field 2, both
                // length-delimited. A repeated field merges into the existing object instead of
                // replacing it.
                case 10: 
                    if (header == null) header = new ClientInfo();
                    input.readMessage(header);
                    break;
                case 18: 
                    if (payload == null) payload = new ClientConfig();
                    input.readMessage(payload);
                    break;
                default: 
                	// Unknown fields are skipped. A false result ends parsing and returns what has
                	// been read so far.
                	if (WireFormatNano.parseUnknownField(input, tag)) break; 
                	return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano buffer) throws IOException 
    {
        if (header != null) 
        {
            buffer.writeMessage(1, header);
        }
        if (payload != null) 
        {
            buffer.writeMessage(2, payload);
        }
        super.writeTo(buffer);
    }
}
