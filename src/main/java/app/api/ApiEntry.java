/*
 * A protobuf nano message for one entry of the API directory: a name in field 1 and its url in
 * field 2, both strings that default to empty. writeTo and computeSerializedSize always include
 * both fields, even when empty, and must agree so that the cached size matches the bytes written.
 * mergeFrom reads tags until tag 0 and skips unknown fields.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApiEntry extends MessageNano {

  public static volatile ApiEntry[] _emptyArray;
  public String name;
  public String url;

  /**
   * Lazily creates one shared zero-length array under the nano library lock. The double check on
   * the volatile field keeps a single instance when threads race.
   */
  public static ApiEntry[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ApiEntry[0];
        }
      }
    }
    return _emptyArray;
  }

  public ApiEntry() {
    super();
    cachedSize = -1;
    this.name = "";
    this.url = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.name);
    output.writeString(2, this.url);
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, this.name);
    size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.url);
    return size;
  }

  @Override
  public ApiEntry mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); tag 18 is field 2.
        case 10: {
          this.name = input.readString();
          break;
        }
        case 18: {
          this.url = input.readString();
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
