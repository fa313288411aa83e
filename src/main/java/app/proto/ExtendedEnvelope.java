/*
 * Bundles a ConfigMessage (field 1) and a ProfileMessage (field 2) as nested messages with a token
 * string (field 3). The nested messages stay null until they are set or decoded, and a null one is
 * not written.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * NicknamePut request: the app and device facts and the wanted nickname in token. Fields at their defaults are not written.
 */
public final class ExtendedEnvelope extends MessageNano {

  public ConfigMessage appInfo;
  public ProfileMessage deviceInfo;
  public String token;

  public ExtendedEnvelope() {
    super();
    cachedSize = -1;
    // Unlike the strings, the sub-messages start as null, so callers must check them after
    // decoding input that lacks those fields.
    this.appInfo = null;
    this.deviceInfo = null;
    this.token = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.appInfo != null) {
      // writeMessage puts the nested bytes after their length, which is taken from the nested
      // message's size computation.
      output.writeMessage(1, this.appInfo);
    }
    if (this.deviceInfo != null) {
      output.writeMessage(2, this.deviceInfo);
    }
    if (this.token != null && !this.token.equals("")) {
      output.writeString(3, this.token);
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
    if (this.token != null && !this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
    }
    return size;
  }

  @Override
  public ExtendedEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // When field 1 appears again, it merges into the existing ConfigMessage instead of
          // replacing it, so the later occurrence overrides only the values it carries.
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
        case 26: {
          // 26 is field 3 as a length-delimited value (3 << 3 | 2). A repeated token keeps the
          // last one.
          this.token = input.readString();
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
