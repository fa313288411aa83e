/*
 * Encodes one row of five fields (a nickname, three int32 counts and a device id) in protocol
 * buffer wire format through the nano runtime. writeTo and computeSerializedSize skip the same
 * fields, null or empty strings and zero ints, so the length a nesting message writes matches the
 * bytes that follow. mergeFrom overwrites fields as their tags arrive and stops at the end of the
 * input.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One scoreboard row, also sent as the filter that submits a score (costTime in seconds). Fields at their defaults are not written.
 */
public final class ScoreEntry extends MessageNano {

  public String nickname;
  public int score;
  public int moves;
  public int costTime;
  public String deviceId;

  public ScoreEntry() {
    super();
    cachedSize = -1;
    this.nickname = "";
    this.score = 0;
    this.moves = 0;
    this.costTime = 0;
    this.deviceId = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.nickname != null && !this.nickname.equals("")) {
      output.writeString(1, this.nickname);
    }
    // A score of 0 is not written, yet it reads back as 0 because that is the default the
    // constructor sets.
    if (this.score != 0) {
      output.writeInt32(2, this.score);
    }
    if (this.moves != 0) {
      output.writeInt32(3, this.moves);
    }
    if (this.costTime != 0) {
      output.writeInt32(4, this.costTime);
    }
    if (this.deviceId != null && !this.deviceId.equals("")) {
      output.writeString(5, this.deviceId);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.nickname != null && !this.nickname.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
    }
    if (this.score != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.score);
    }
    if (this.moves != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.moves);
    }
    if (this.costTime != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.costTime);
    }
    if (this.deviceId != null && !this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceId);
    }
    return size;
  }

  @Override
  public ScoreEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.nickname = input.readString();
          break;
        }
        // Varint fields 2, 3 and 4 read as tags 16, 24 and 32. String field 5 reads as 42 (5 << 3
        // | 2).
        case 16: {
          this.score = input.readInt32();
          break;
        }
        case 24: {
          this.moves = input.readInt32();
          break;
        }
        case 32: {
          this.costTime = input.readInt32();
          break;
        }
        case 42: {
          this.deviceId = input.readString();
          break;
        }
        // Other tags are skipped, so fields this class lacks do not stop the parse.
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
