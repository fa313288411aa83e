/*
 * A protobuf nano message identifying the app and device; getClientInfo builds it and it is sent
 * encrypted with each API list request. It has six fields: platform, versionCode, packageName and
 * deviceId are always written, while locale and model are written only when non-empty. writeTo and
 * computeSerializedSize share these conditions and must be changed together.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientInfo extends MessageNano {

  public String platform;
  /**
   * An int32 in field 2 with tag 16 (2 << 3 | 0). It is always written, so a versionCode of 0
   * still appears on the wire.
   */
  public int versionCode;
  public String packageName;
  public String deviceId;
  public String locale;
  public String model;

  public ClientInfo() {
    super();
    cachedSize = -1;
    this.platform = "";
    this.versionCode = 0;
    this.packageName = "";
    this.deviceId = "";
    this.locale = "";
    this.model = "";
  }

  /**
   * locale and model are checked with equals before writing, so they must not be null at this
   * point.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.platform);
    output.writeInt32(2, this.versionCode);
    output.writeString(3, this.packageName);
    output.writeString(4, this.deviceId);
    if (!this.locale.equals("")) {
      output.writeString(5, this.locale);
    }
    if (!this.model.equals("")) {
      output.writeString(6, this.model);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, this.platform);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(2, this.versionCode);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(3, this.packageName);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, this.deviceId);
    if (!this.locale.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, this.locale);
    }
    if (!this.model.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.model);
    }
    return size;
  }

  @Override
  public ClientInfo mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    // Reads tags until tag 0. Tags 10, 26, 34, 42 and 50 are the string fields 1, 3, 4, 5 and 6,
    // and tag 16 is versionCode. Anything else is skipped, and an end-group tag stops parsing.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.platform = input.readString();
          break;
        }
        case 16: {
          this.versionCode = input.readInt32();
          break;
        }
        case 26: {
          this.packageName = input.readString();
          break;
        }
        case 34: {
          this.deviceId = input.readString();
          break;
        }
        case 42: {
          this.locale = input.readString();
          break;
        }
        case 50: {
          this.model = input.readString();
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
