/*
 * A protobuf nano message at the top of the API directory, holding repeated field 1 of ApiGroup;
 * resolveApiUrl parses it from the list's content bytes. Serialization writes each non-null group
 * as a nested message, and computeSerializedSize must skip the same nulls so that the sizes match.
 */
package app.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApiGroupList extends MessageNano {

  public ApiGroup[] groups;

  public ApiGroupList() {
    super();
    cachedSize = -1;
    // Starts as the shared empty ApiGroup array, so findApiUrl's null check on groups passes for
    // an empty list and its loop does nothing.
    this.groups = ApiGroup.emptyArray();
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.groups != null && this.groups.length > 0) {
      for (int i = 0; i < this.groups.length; i++) {
        ApiGroup element = this.groups[i];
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
    if (this.groups != null && this.groups.length > 0) {
      for (int i = 0; i < this.groups.length; i++) {
        ApiGroup element = this.groups[i];
        if (element != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ApiGroupList mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Uses the same append scheme as ApiGroup.mergeFrom. The run of consecutive field-1 tags
          // is counted up front and earlier groups are kept. readTag inside the loop consumes the
          // tag between elements but not the one after the last.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.groups == null ? 0 : this.groups.length;
          ApiGroup[] newArray =
              new ApiGroup[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.groups, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ApiGroup();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ApiGroup();
          input.readMessage(newArray[i]);
          this.groups = newArray;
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
