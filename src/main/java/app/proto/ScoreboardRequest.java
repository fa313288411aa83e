/*
 * Builds a request that nests three messages (ConfigMessage, ProfileMessage and ScoreEntry) beside
 * three strings, and moves it to and from protocol buffer bytes. Each nested message is written
 * only when non-null, as a length-prefixed field whose length comes from computeMessageSize.
 * computeSerializedSize must therefore count them under the same conditions as writeTo. mergeFrom
 * creates a nested message the first time its tag appears and merges into that instance
 * afterwards.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * ScoreboardGet request: category in gameId, the deal in calendar, the day in userId; a filter submits a score. Fields at their defaults are not written.
 */
public final class ScoreboardRequest extends MessageNano {

  public ConfigMessage appInfo;
  public ProfileMessage deviceInfo;
  public String gameId;
  public String calendar;
  public String userId;
  public ScoreEntry filter;

  public ScoreboardRequest() {
    super();
    cachedSize = -1;
    // Nested messages start null, not empty. An unset one is left out of the bytes entirely, while
    // an empty instance would still be written as a two-byte field (key and zero length).
    this.appInfo = null;
    this.deviceInfo = null;
    this.gameId = "";
    this.calendar = "";
    this.userId = "";
    this.filter = null;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.appInfo != null) {
      output.writeMessage(1, this.appInfo);
    }
    if (this.deviceInfo != null) {
      output.writeMessage(2, this.deviceInfo);
    }
    if (this.gameId != null && !this.gameId.equals("")) {
      output.writeString(3, this.gameId);
    }
    if (this.calendar != null && !this.calendar.equals("")) {
      output.writeString(4, this.calendar);
    }
    if (this.userId != null && !this.userId.equals("")) {
      output.writeString(5, this.userId);
    }
    if (this.filter != null) {
      output.writeMessage(6, this.filter);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // computeMessageSize counts the key, the length varint and the nested message's own size. The
    // runtime later writes that same size as the prefix, so appInfo must not change between sizing
    // and writing.
    if (this.appInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
    }
    if (this.deviceInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
    }
    if (this.gameId != null && !this.gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
    }
    if (this.calendar != null && !this.calendar.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.calendar);
    }
    if (this.userId != null && !this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.userId);
    }
    if (this.filter != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.filter);
    }
    return size;
  }

  @Override
  public ScoreboardRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Reusing an existing instance means a second field-1 occurrence merges into the first
          // rather than replacing it, which is the protobuf rule for message fields.
          if (this.appInfo == null) {
            this.appInfo = new ConfigMessage();
          }
          // readMessage reads the length prefix and limits the nested parse to that many bytes.
          // The nested mergeFrom's tag 0 therefore marks the end of the nested part, not of the
          // whole input.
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
        case 26: {
          this.gameId = input.readString();
          break;
        }
        case 34: {
          this.calendar = input.readString();
          break;
        }
        case 42: {
          this.userId = input.readString();
          break;
        }
        // Field 6, wire type 2, gives tag 50. The filter row is created on first sight, like the
        // other nested messages.
        case 50: {
          if (this.filter == null) {
            this.filter = new ScoreEntry();
          }
          input.readMessage(this.filter);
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
