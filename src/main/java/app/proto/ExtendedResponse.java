/*
 * Carries an int status (field 1) and a message string (field 2). Defaults are left out on write
 * and set by the constructor, so absent fields decode as 0 and as an empty string.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * NicknamePut reply: status 0 when the nickname was stored, else a message. Fields at their defaults are not written.
 */
public final class ExtendedResponse extends MessageNano {

  public int status;
  public String message;

  public ExtendedResponse() {
    super();
    cachedSize = -1;
    this.status = 0;
    this.message = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A status of 0 with an empty message encodes to zero bytes.
    if (this.status != 0) {
      output.writeInt32(1, this.status);
    }
    if (this.message != null && !this.message.equals("")) {
      output.writeString(2, this.message);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    }
    if (this.message != null && !this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }
    return size;
  }

  @Override
  public ExtendedResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 as a varint (1 << 3 | 0), and 18 is field 2 as a string (2 << 3 | 2).
        case 8: {
          this.status = input.readInt32();
          break;
        }
        case 18: {
          this.message = input.readString();
          break;
        }
        default: {
          // Skips a field whose number is unknown; a false result ends the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
