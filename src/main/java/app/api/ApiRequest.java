/*
 * Nano protobuf message holding two sub-messages, encoded as length-delimited fields 1 and 2.
 * computeSerializedSize and writeTo test the same null conditions in the same field order, so the
 * computed size matches the bytes written, and mergeFrom reads them back. Parsing merges into any
 * existing sub-message rather than replacing it.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two optional sub-messages: field 1 is clientInfo, field 2 is clientConfig. A null field is left out of
 * the encoding.
 */
public final class ApiRequest extends MessageNano
{
    public ClientInfo clientInfo;
    public ClientConfig clientConfig;
    
    public ApiRequest() 
    {
        clientInfo = null;
        clientConfig = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }
    
    public int computeSerializedSize() 
    {
        int size = super.computeSerializedSize();
        if (clientInfo != null) 
        {
            size += CodedOutputByteBufferNano.computeMessageSize(1, clientInfo);
        }
        if (clientConfig != null) 
        {
            size += CodedOutputByteBufferNano.computeMessageSize(2, clientConfig);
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
                // Tag 0 means the input is exhausted.
                case 0: return this;
                // 10 is field 1 with wire type 2 (1 << 3 | 2); 18 below is field 2 built the same
                // way.
                case 10: 
                    if (clientInfo == null) clientInfo = new ClientInfo();
                    input.readMessage(clientInfo);
                    break;
                case 18: 
                    if (clientConfig == null) clientConfig = new ClientConfig();
                    input.readMessage(clientConfig);
                    break;
                default: 
                	// Unknown fields are skipped, and a false result ends parsing early.
                	if (WireFormatNano.parseUnknownField(input, tag)) break; 
                	return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano buffer) throws IOException 
    {
        if (clientInfo != null) 
        {
            buffer.writeMessage(1, clientInfo);
        }
        if (clientConfig != null) 
        {
            buffer.writeMessage(2, clientConfig);
        }
        super.writeTo(buffer);
    }
}
