/*
 * Holds a three-field reply (an int32, an int64 and a string) and converts it to and from protocol
 * buffer bytes through the nano runtime. writeTo and computeSerializedSize test the same
 * conditions, and mergeFrom lets the last occurrence of each field win.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * CurrentTimeGet reply: score 0 on success, the server time in milliseconds and a label. Fields at their defaults are not written.
 */
public final class ScoreRecord extends MessageNano {

  public int score;
  public long timestamp;
  public String label;

  public ScoreRecord() {
    super();
    cachedSize = -1;
    this.score = 0;
    this.timestamp = 0L;
    this.label = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.score != 0) {
      output.writeInt32(1, this.score);
    }
    // timestamp is written as int64, so millisecond values beyond the int range survive. A value
    // of 0 is skipped and reads back as 0L.
    if (this.timestamp != 0) {
      output.writeInt64(2, this.timestamp);
    }
    if (this.label != null && !this.label.equals("")) {
      output.writeString(3, this.label);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.score != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.score);
    }
    if (this.timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
    }
    if (this.label != null && !this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
    }
    return size;
  }

  @Override
  public ScoreRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.score = input.readInt32();
          break;
        }
        // Field 2 with wire type 0 gives tag 16. The value is read as int64 to match writeInt64.
        case 16: {
          this.timestamp = input.readInt64();
          break;
        }
        case 26: {
          this.label = input.readString();
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
