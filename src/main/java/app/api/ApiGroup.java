/*
 * A protobuf nano message for a group of ApiEntry items, stored as repeated field 1, which starts
 * as the shared empty array. writeTo and computeSerializedSize skip null elements in the same way.
 * mergeFrom appends the entries it reads from the wire to any entries already present.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApiGroup extends MessageNano {

  public static volatile ApiGroup[] _emptyArray;
  public ApiEntry[] apis;

  public static ApiGroup[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ApiGroup[0];
        }
      }
    }
    return _emptyArray;
  }

  public ApiGroup() {
    super();
    cachedSize = -1;
    this.apis = ApiEntry.emptyArray();
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.apis != null && this.apis.length > 0) {
      for (int i = 0; i < this.apis.length; i++) {
        ApiEntry element = this.apis[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.apis != null && this.apis.length > 0) {
      for (int i = 0; i < this.apis.length; i++) {
        ApiEntry element = this.apis[i];
        if (element != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ApiGroup mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // getRepeatedFieldArrayLength counts how many field-1 tags follow in a row without
          // consuming them, and the array grows by that count while keeping the earlier entries.
          // For example, with 2 entries held and 3 arriving, the new array has 5 slots: slots 0–1
          // are copied and slots 2–4 are read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.apis == null ? 0 : this.apis.length;
          ApiEntry[] newArray =
              new ApiEntry[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.apis, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ApiEntry();
            input.readMessage(newArray[i]);
            // Consumes the tag before the next element. The last element is read after the loop
            // without this step, so the outer readTag sees the field that follows.
            input.readTag();
          }
          newArray[i] = new ApiEntry();
          input.readMessage(newArray[i]);
          this.apis = newArray;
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
