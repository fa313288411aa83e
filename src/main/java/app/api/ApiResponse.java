package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * All three fields are always written, even when they hold defaults, so a zero encryptMode or empty
 * bytes still take space.
 */
public final class ApiResponse extends MessageNano
{
    public int encryptMode;
    public byte[] content;
    public byte[] extra;
    
    public ApiResponse() 
    {
        encryptMode = 0;
        // content and extra start out sharing the same empty array, so an unset field is never null.
        extra = (content = WireFormatNano.EMPTY_BYTES);
        cachedSize = -1;
    }
    
    public int computeSerializedSize() 
    {
        int size = super.computeSerializedSize()
        		+ CodedOutputByteBufferNano.computeInt32Size(1, encryptMode)
        		+ CodedOutputByteBufferNano.computeBytesSize(2, content)
        		+ CodedOutputByteBufferNano.computeBytesSize(3, extra);
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException 
    {
        while (true) 
        {
            int tag = input.readTag();
            switch (tag) 
            {
                case 0: return this;
                // 8 = field 1 as varint; 18 and 26 are fields 2 and 3, length-delimited.
                case 8: encryptMode = input.readInt32(); break;
                case 18: content = input.readBytes(); break;
                case 26: extra = input.readBytes(); break;
                default: 
                	if (WireFormatNano.parseUnknownField(input, tag)) break; 
                	return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano buffer) throws IOException 
    {
    	// Field order and set must match computeSerializedSize.
    	buffer.writeInt32(1, encryptMode);
        buffer.writeBytes(2, content);
        buffer.writeBytes(3, extra);
        super.writeTo(buffer);
    }
}
