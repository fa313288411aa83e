/*
 * Converts a fixed set of device facts to and from the protocol buffer wire format through the
 * nano runtime. There are fifteen fields, numbered 1 to 15: thirteen strings and two int32 values,
 * sdkVersion and networkType. writeTo emits the fields that are neither null, empty nor zero, in
 * field-number order, and computeSerializedSize counts exactly those same fields. The two must
 * test the same conditions, because a message that nests this one prefixes it with the computed
 * size before writeTo runs. mergeFrom reads tags until the input ends, assigning each known field
 * and skipping any other.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The device facts sent with each request. Fields at their defaults are not written.
 */
public final class ProfileMessage extends MessageNano {

  public String deviceId;
  public String androidId;
  public String imei;
  public String macAddress;
  public String model;
  public String brand;
  public String manufacturer;
  public String osVersion;
  public int sdkVersion;
  public String language;
  public String country;
  public String timeZone;
  public int networkType;
  /**
   * Latitude and longitude travel as strings, not numbers, so they are written as length-prefixed
   * text in whatever format the caller sets.
   */
  public String latitude;
  public String longitude;

  public ProfileMessage() {
    super();
    // -1 marks the size as not yet computed, so the runtime's first size request calls
    // computeSerializedSize.
    cachedSize = -1;
    // Strings start as "" rather than null, so reading an unset field never yields null unless a
    // caller assigns one.
    this.deviceId = "";
    this.androidId = "";
    this.imei = "";
    this.macAddress = "";
    this.model = "";
    this.brand = "";
    this.manufacturer = "";
    this.osVersion = "";
    this.sdkVersion = 0;
    this.language = "";
    this.country = "";
    this.timeZone = "";
    this.networkType = 0;
    this.latitude = "";
    this.longitude = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Null and "" both count as absent and write nothing, so a reader gets "" back in either case.
    if (this.deviceId != null && !this.deviceId.equals("")) {
      // Field 1 as a length-delimited string: key byte 10, a varint length, then the UTF-8 bytes.
      output.writeString(1, this.deviceId);
    }
    if (this.androidId != null && !this.androidId.equals("")) {
      output.writeString(2, this.androidId);
    }
    if (this.imei != null && !this.imei.equals("")) {
      output.writeString(3, this.imei);
    }
    if (this.macAddress != null && !this.macAddress.equals("")) {
      output.writeString(4, this.macAddress);
    }
    if (this.model != null && !this.model.equals("")) {
      output.writeString(5, this.model);
    }
    if (this.brand != null && !this.brand.equals("")) {
      output.writeString(6, this.brand);
    }
    if (this.manufacturer != null && !this.manufacturer.equals("")) {
      output.writeString(7, this.manufacturer);
    }
    if (this.osVersion != null && !this.osVersion.equals("")) {
      output.writeString(8, this.osVersion);
    }
    // Zero is the int32 default and is not written, so a receiver cannot tell sdkVersion 0 from a
    // missing one. A negative value is written as a ten-byte varint.
    if (this.sdkVersion != 0) {
      output.writeInt32(9, this.sdkVersion);
    }
    if (this.language != null && !this.language.equals("")) {
      output.writeString(10, this.language);
    }
    if (this.country != null && !this.country.equals("")) {
      output.writeString(11, this.country);
    }
    if (this.timeZone != null && !this.timeZone.equals("")) {
      output.writeString(12, this.timeZone);
    }
    if (this.networkType != 0) {
      output.writeInt32(13, this.networkType);
    }
    if (this.latitude != null && !this.latitude.equals("")) {
      output.writeString(14, this.latitude);
    }
    if (this.longitude != null && !this.longitude.equals("")) {
      output.writeString(15, this.longitude);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Adds each field under the same condition writeTo uses. For example, deviceId "abc" alone
    // adds computeStringSize(1, "abc") = 1 key byte + 1 length byte + 3 bytes = 5.
    int size = super.computeSerializedSize();
    if (this.deviceId != null && !this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
    }
    if (this.androidId != null && !this.androidId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.androidId);
    }
    if (this.imei != null && !this.imei.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.imei);
    }
    if (this.macAddress != null && !this.macAddress.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.macAddress);
    }
    if (this.model != null && !this.model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.model);
    }
    if (this.brand != null && !this.brand.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.brand);
    }
    if (this.manufacturer != null && !this.manufacturer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.manufacturer);
    }
    if (this.osVersion != null && !this.osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.osVersion);
    }
    if (this.sdkVersion != 0) {
      // An int32 field costs one key byte plus its varint: sdkVersion 30 adds 2 bytes, while -1
      // adds 11.
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.sdkVersion);
    }
    if (this.language != null && !this.language.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.language);
    }
    if (this.country != null && !this.country.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.country);
    }
    if (this.timeZone != null && !this.timeZone.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.timeZone);
    }
    if (this.networkType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.networkType);
    }
    if (this.latitude != null && !this.latitude.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.latitude);
    }
    if (this.longitude != null && !this.longitude.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.longitude);
    }
    return size;
  }

  @Override
  public ProfileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Reads one tag per pass. A field number that appears twice overwrites the earlier value, so
    // the last occurrence wins.
    while (true) {
      // A tag is (field number << 3) | wire type, with 2 for strings and 0 for varints. So string
      // field 1 reads as 10 and int field 9 as 72.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input, or the current nested limit, is used up.
        case 0:
          return this;
        case 10: {
          this.deviceId = input.readString();
          break;
        }
        case 18: {
          this.androidId = input.readString();
          break;
        }
        case 26: {
          this.imei = input.readString();
          break;
        }
        case 34: {
          this.macAddress = input.readString();
          break;
        }
        case 42: {
          this.model = input.readString();
          break;
        }
        case 50: {
          this.brand = input.readString();
          break;
        }
        case 58: {
          this.manufacturer = input.readString();
          break;
        }
        case 66: {
          this.osVersion = input.readString();
          break;
        }
        case 72: {
          this.sdkVersion = input.readInt32();
          break;
        }
        case 82: {
          this.language = input.readString();
          break;
        }
        case 90: {
          this.country = input.readString();
          break;
        }
        case 98: {
          this.timeZone = input.readString();
          break;
        }
        case 104: {
          this.networkType = input.readInt32();
          break;
        }
        case 114: {
          this.latitude = input.readString();
          break;
        }
        case 122: {
          this.longitude = input.readString();
          break;
        }
        // Unknown numbers are skipped, and so is a known number sent with an unexpected wire type,
        // e.g. field 1 as a varint (tag 8). parseUnknownField returns false on an end-group tag,
        // which ends this message.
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
