/*
 * Pairs an int code (field 1) with a repeated list of DealRecord (field 2), each deal written as
 * its own length-delimited sub-message. Decoding appends one record for each field-2 tag, so the
 * deals keep their wire order.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * WinningInfoGet reply: code 0 and the deals. Fields at their defaults are not written.
 */
public final class DealResponse extends MessageNano {

  public int code;
  public DealRecord[] deals;

  public DealResponse() {
    super();
    cachedSize = -1;
    this.code = 0;
    // An empty array rather than null, so a decoded reply with no deals still has a deals array.
    this.deals = new DealRecord[0];
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (this.deals != null) {
      for (DealRecord element : this.deals) {
        // Null entries are skipped here and in computeSerializedSize alike, so the number of deals
        // written can be smaller than the array length.
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (this.deals != null) {
      for (DealRecord element : this.deals) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public DealResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.code = input.readInt32();
          break;
        }
        case 18: {
          // Each deal copies the array into one that is a slot longer. For example, with two deals
          // already read, length is 2, a three-slot array takes them, and the new record goes at
          // index 2.
          int length = this.deals == null ? 0 : this.deals.length;
          DealRecord[] grown = new DealRecord[length + 1];
          if (length != 0) {
            System.arraycopy(this.deals, 0, grown, 0, length);
          }
          grown[length] = new DealRecord();
          input.readMessage(grown[length]);
          this.deals = grown;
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
