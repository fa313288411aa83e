/*
 * Moves app facts to and from the protobuf nano wire format as thirteen fields, numbered 1 to 13
 * in declaration order. writeTo emits each field whose value differs from its default (empty
 * string or zero), and computeSerializedSize adds up the bytes using the same tests. mergeFrom
 * reads tags back into the fields until the input ends. The two write-side methods must keep
 * identical conditions, because the library takes the length of nested messages from the computed
 * size before writeTo fills in the bytes.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The app facts sent with each request. Fields at their defaults are not written.
 */
public final class ConfigMessage extends MessageNano {

  public String packageName;
  public String versionName;
  public int versionCode;
  public String channel;
  public long installTime;
  public long updateTime;
  public String signature;
  public String appName;
  public String installerPackage;
  public String appId;
  public String userId;
  public String locale;
  public String region;

  public ConfigMessage() {
    super();
    // -1 marks the serialized size as not yet computed, so the library computes it before trusting
    // a cached value.
    cachedSize = -1;
    this.packageName = "";
    this.versionName = "";
    this.versionCode = 0;
    this.channel = "";
    this.installTime = 0L;
    this.updateTime = 0L;
    this.signature = "";
    this.appName = "";
    this.installerPackage = "";
    this.appId = "";
    this.userId = "";
    this.locale = "";
    this.region = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null or an empty string writes nothing, so a reader cannot tell them apart and decodes
    // both as the empty default.
    if (this.packageName != null && !this.packageName.equals("")) {
      output.writeString(1, this.packageName);
    }
    if (this.versionName != null && !this.versionName.equals("")) {
      output.writeString(2, this.versionName);
    }
    // versionCode is written as a varint. A negative value takes ten bytes, because int32 is
    // sign-extended to 64 bits.
    if (this.versionCode != 0) {
      output.writeInt32(3, this.versionCode);
    }
    if (this.channel != null && !this.channel.equals("")) {
      output.writeString(4, this.channel);
    }
    // Times are written as int64 varints only when nonzero, so on the wire a zero time is the same
    // as an absent one.
    if (this.installTime != 0) {
      output.writeInt64(5, this.installTime);
    }
    if (this.updateTime != 0) {
      output.writeInt64(6, this.updateTime);
    }
    if (this.signature != null && !this.signature.equals("")) {
      output.writeString(7, this.signature);
    }
    if (this.appName != null && !this.appName.equals("")) {
      output.writeString(8, this.appName);
    }
    if (this.installerPackage != null && !this.installerPackage.equals("")) {
      output.writeString(9, this.installerPackage);
    }
    if (this.appId != null && !this.appId.equals("")) {
      output.writeString(10, this.appId);
    }
    if (this.userId != null && !this.userId.equals("")) {
      output.writeString(11, this.userId);
    }
    if (this.locale != null && !this.locale.equals("")) {
      output.writeString(12, this.locale);
    }
    if (this.region != null && !this.region.equals("")) {
      output.writeString(13, this.region);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the base class size. Each known field then adds its tag, length and bytes, using
    // exactly the tests that writeTo uses.
    int size = super.computeSerializedSize();
    if (this.packageName != null && !this.packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
    }
    if (this.versionName != null && !this.versionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.versionName);
    }
    if (this.versionCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.versionCode);
    }
    if (this.channel != null && !this.channel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.channel);
    }
    if (this.installTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.installTime);
    }
    if (this.updateTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.updateTime);
    }
    if (this.signature != null && !this.signature.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.signature);
    }
    if (this.appName != null && !this.appName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.appName);
    }
    if (this.installerPackage != null && !this.installerPackage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.installerPackage);
    }
    if (this.appId != null && !this.appId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.appId);
    }
    if (this.userId != null && !this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.userId);
    }
    if (this.locale != null && !this.locale.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.locale);
    }
    if (this.region != null && !this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.region);
    }
    return size;
  }

  @Override
  public ConfigMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at the end of input, which ends the loop. Any other tag is the field
      // number shifted left three bits plus the wire type.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2. The last string, field
        // 13, reads as 13 << 3 | 2 = 106.
        case 10: {
          // A repeated tag replaces the earlier value, so the last occurrence wins.
          this.packageName = input.readString();
          break;
        }
        case 18: {
          this.versionName = input.readString();
          break;
        }
        // 24 is field 3 with wire type 0 (varint): 3 << 3 | 0. The times at 40 and 48 are fields 5
        // and 6, built the same way.
        case 24: {
          this.versionCode = input.readInt32();
          break;
        }
        case 34: {
          this.channel = input.readString();
          break;
        }
        case 40: {
          this.installTime = input.readInt64();
          break;
        }
        case 48: {
          this.updateTime = input.readInt64();
          break;
        }
        case 58: {
          this.signature = input.readString();
          break;
        }
        case 66: {
          this.appName = input.readString();
          break;
        }
        case 74: {
          this.installerPackage = input.readString();
          break;
        }
        case 82: {
          this.appId = input.readString();
          break;
        }
        case 90: {
          this.userId = input.readString();
          break;
        }
        case 98: {
          this.locale = input.readString();
          break;
        }
        case 106: {
          this.region = input.readString();
          break;
        }
        default: {
          // Skips a field whose number is unknown. A false result, given for an end-group tag,
          // stops the merge early and keeps the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
