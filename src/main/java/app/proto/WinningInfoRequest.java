/*
 * Encodes a request of two optional nested messages, two int32 values and three strings as
 * protocol buffer fields 1 to 7, and parses it back, through the nano runtime. writeTo and
 * computeSerializedSize share the same skip rules: null nested messages, null or empty strings and
 * zero ints are left out. mergeFrom assigns scalars as their tags arrive, with the last occurrence
 * winning. It merges nested messages into an instance created on first sight.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * WinningInfoGet request: draw count in moveCount, category in deckId, day in gameId, difficulty in playerName, how many deals in score. Fields at their defaults are not written.
 */
public final class WinningInfoRequest extends MessageNano {

  public ConfigMessage appInfo;
  public ProfileMessage deviceInfo;
  public int moveCount;
  public String deckId;
  public String gameId;
  public String playerName;
  public int score;

  public WinningInfoRequest() {
    super();
    cachedSize = -1;
    this.appInfo = null;
    this.deviceInfo = null;
    this.moveCount = 0;
    this.deckId = "";
    this.gameId = "";
    this.playerName = "";
    this.score = 0;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.appInfo != null) {
      output.writeMessage(1, this.appInfo);
    }
    if (this.deviceInfo != null) {
      output.writeMessage(2, this.deviceInfo);
    }
    // A moveCount of 0 is not written, so the receiver gets the same bytes as when the count was
    // never set.
    if (this.moveCount != 0) {
      output.writeInt32(3, this.moveCount);
    }
    if (this.deckId != null && !this.deckId.equals("")) {
      output.writeString(4, this.deckId);
    }
    if (this.gameId != null && !this.gameId.equals("")) {
      output.writeString(5, this.gameId);
    }
    if (this.playerName != null && !this.playerName.equals("")) {
      output.writeString(6, this.playerName);
    }
    if (this.score != 0) {
      output.writeInt32(7, this.score);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.appInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
    }
    if (this.deviceInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
    }
    // Must mirror the checks in writeTo. Counting a skipped field, or missing a written one, would
    // make an enclosing message's length prefix disagree with the bytes.
    if (this.moveCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.moveCount);
    }
    if (this.deckId != null && !this.deckId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.deckId);
    }
    if (this.gameId != null && !this.gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.gameId);
    }
    if (this.playerName != null && !this.playerName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.playerName);
    }
    if (this.score != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.score);
    }
    return size;
  }

  @Override
  public WinningInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          if (this.appInfo == null) {
            this.appInfo = new ConfigMessage();
          }
          input.readMessage(this.appInfo);
          break;
        }
        case 18: {
          if (this.deviceInfo == null) {
            this.deviceInfo = new ProfileMessage();
          }
          input.readMessage(this.deviceInfo);
          break;
        }
        // Tags follow (field << 3) | wire type. Varint fields 3 and 7 read as 24 and 56, and
        // string fields 4, 5 and 6 as 34, 42 and 50.
        case 24: {
          this.moveCount = input.readInt32();
          break;
        }
        case 34: {
          this.deckId = input.readString();
          break;
        }
        case 42: {
          this.gameId = input.readString();
          break;
        }
        case 50: {
          this.playerName = input.readString();
          break;
        }
        case 56: {
          this.score = input.readInt32();
          break;
        }
        // Skips fields this class does not know, including a known number sent with another wire
        // type, so a message from a sender with more fields still parses.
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
