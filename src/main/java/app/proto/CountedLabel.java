/*
 * Carries a reply made of an int code (field 1) and a label string (field 2). Each is written only
 * when it is not its default, and both are read back by tag until the input ends.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * NicknameGet reply: code 0 and the nickname in label. Fields at their defaults are not written.
 */
public final class CountedLabel extends MessageNano {

  public int code;
  public String label;

  public CountedLabel() {
    super();
    cachedSize = -1;
    this.code = 0;
    this.label = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A code of 0 is not written, so a reply without field 1 also decodes as code 0.
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (this.label != null && !this.label.equals("")) {
      output.writeString(2, this.label);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (this.label != null && !this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
    }
    return size;
  }

  @Override
  public CountedLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 as a varint (1 << 3 | 0). 18 is field 2 as a length-delimited string (2 <<
        // 3 | 2).
        case 8: {
          this.code = input.readInt32();
          break;
        }
        case 18: {
          this.label = input.readString();
          break;
        }
        default: {
          // An unknown field is skipped; a false result ends the merge with what has been read so
          // far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
