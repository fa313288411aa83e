/*
 * A protobuf nano message with the client's configuration, sent inside the ApiRequest that getBody
 * encrypts. It has fourteen fields: strings default to empty and ints to 0. writeTo and
 * computeSerializedSize apply the same rule to each field and must stay in step so that the size
 * matches the written bytes. mergeFrom maps each tag back to its field and skips unknown ones.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientConfig extends MessageNano {

  public String appId;
  public String channel;
  public String region;
  public String language;
  public String country;
  public String osVersion;
  /**
   * Written as int32 field 7 only when it is non-zero, so on the wire a 0 cannot be told apart
   * from an unset value.
   */
  public int sdkVersion;
  public String serverUrl;
  public String apiUrl;
  public String statsUrl;
  public String adsUrl;
  /**
   * Field 12. Unlike sdkVersion, it is written even when 0.
   */
  public int timeoutMillis;
  public String userAgent;
  public String signature;

  public ClientConfig() {
    super();
    cachedSize = -1;
    this.appId = "";
    this.channel = "";
    this.region = "";
    this.language = "";
    this.country = "";
    this.osVersion = "";
    this.sdkVersion = 0;
    this.serverUrl = "";
    this.apiUrl = "";
    this.statsUrl = "";
    this.adsUrl = "";
    this.timeoutMillis = 0;
    this.userAgent = "";
    this.signature = "";
  }

  /**
   * Fields 1–5 and 8–12 are always written, so an empty string still costs its tag and a zero
   * length byte. Fields 6, 7, 13 and 14 are left out when empty or zero. osVersion, userAgent and
   * signature are compared with equals, so they must be non-null before serializing.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.appId);
    output.writeString(2, this.channel);
    output.writeString(3, this.region);
    output.writeString(4, this.language);
    output.writeString(5, this.country);
    if (!this.osVersion.equals("")) {
      output.writeString(6, this.osVersion);
    }
    if (this.sdkVersion != 0) {
      output.writeInt32(7, this.sdkVersion);
    }
    output.writeString(8, this.serverUrl);
    output.writeString(9, this.apiUrl);
    output.writeString(10, this.statsUrl);
    output.writeString(11, this.adsUrl);
    output.writeInt32(12, this.timeoutMillis);
    if (!this.userAgent.equals("")) {
      output.writeString(13, this.userAgent);
    }
    if (!this.signature.equals("")) {
      output.writeString(14, this.signature);
    }
    super.writeTo(output);
  }

  /**
   * Mirrors writeTo condition by condition. Changing a rule in only one of the two would make the
   * computed size differ from the bytes actually written.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, this.appId);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.channel);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(3, this.region);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, this.language);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(5, this.country);
    if (!this.osVersion.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.osVersion);
    }
    if (this.sdkVersion != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(7, this.sdkVersion);
    }
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(8, this.serverUrl);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(9, this.apiUrl);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(10, this.statsUrl);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(11, this.adsUrl);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(12, this.timeoutMillis);
    if (!this.userAgent.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(13, this.userAgent);
    }
    if (!this.signature.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(14, this.signature);
    }
    return size;
  }

  @Override
  public ClientConfig mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number shifted left by 3 plus the wire type. Strings use type 2
      // (field 1 → 10, field 6 → 50) and ints use type 0 (field 7 → 56, field 12 → 96). Tag 0
      // marks the end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.appId = input.readString();
          break;
        }
        case 18: {
          this.channel = input.readString();
          break;
        }
        case 26: {
          this.region = input.readString();
          break;
        }
        case 34: {
          this.language = input.readString();
          break;
        }
        case 42: {
          this.country = input.readString();
          break;
        }
        case 50: {
          this.osVersion = input.readString();
          break;
        }
        case 56: {
          this.sdkVersion = input.readInt32();
          break;
        }
        case 66: {
          this.serverUrl = input.readString();
          break;
        }
        case 74: {
          this.apiUrl = input.readString();
          break;
        }
        case 82: {
          this.statsUrl = input.readString();
          break;
        }
        case 90: {
          this.adsUrl = input.readString();
          break;
        }
        case 96: {
          this.timeoutMillis = input.readInt32();
          break;
        }
        case 106: {
          this.userAgent = input.readString();
          break;
        }
        case 114: {
          this.signature = input.readString();
          break;
        }
        default: {
          // An unknown field is skipped. parseUnknownField returns false for an end-group tag,
          // which also ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
