/*
 * Holds eight string fields, numbered 1 to 8 in declaration order, and moves them to and from the
 * protobuf wire format. Every field is a string, so each is written as a length-delimited value
 * only when it is non-null and non-empty. computeSerializedSize applies the same tests, so its
 * size matches what writeTo emits. mergeFrom reads tags until the input ends and keeps the last
 * value of any repeated field.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One winnable deal: its id, the deck line, a solution for draw one and draw three, and its labels. Fields at their defaults are not written.
 */
public final class DealRecord extends MessageNano {

  public String id;
  public String deck;
  public String solutionDraw1;
  public String solutionDraw3;
  public String category;
  public String additionalInfo;
  public String level;
  public String data;

  public DealRecord() {
    super();
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
    // All fields start as empty strings. This is also what a decoded record holds for any field
    // missing from the input.
    this.id = "";
    this.deck = "";
    this.solutionDraw1 = "";
    this.solutionDraw3 = "";
    this.category = "";
    this.additionalInfo = "";
    this.level = "";
    this.data = "";
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in number order. A null or empty value is left out and decodes as empty.
    if (this.id != null && !this.id.equals("")) {
      output.writeString(1, this.id);
    }
    if (this.deck != null && !this.deck.equals("")) {
      output.writeString(2, this.deck);
    }
    if (this.solutionDraw1 != null && !this.solutionDraw1.equals("")) {
      output.writeString(3, this.solutionDraw1);
    }
    if (this.solutionDraw3 != null && !this.solutionDraw3.equals("")) {
      output.writeString(4, this.solutionDraw3);
    }
    if (this.category != null && !this.category.equals("")) {
      output.writeString(5, this.category);
    }
    if (this.additionalInfo != null && !this.additionalInfo.equals("")) {
      output.writeString(6, this.additionalInfo);
    }
    if (this.level != null && !this.level.equals("")) {
      output.writeString(7, this.level);
    }
    if (this.data != null && !this.data.equals("")) {
      output.writeString(8, this.data);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Each string adds its tag byte, a varint length and its UTF-8 bytes. A field number up to 15
    // needs only a one-byte tag, so all eight tags here take one byte.
    int size = super.computeSerializedSize();
    if (this.id != null && !this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (this.deck != null && !this.deck.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.deck);
    }
    if (this.solutionDraw1 != null && !this.solutionDraw1.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.solutionDraw1);
    }
    if (this.solutionDraw3 != null && !this.solutionDraw3.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.solutionDraw3);
    }
    if (this.category != null && !this.category.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
    }
    if (this.additionalInfo != null && !this.additionalInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.additionalInfo);
    }
    if (this.level != null && !this.level.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.level);
    }
    if (this.data != null && !this.data.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.data);
    }
    return size;
  }

  @Override
  public DealRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number << 3 | 2 for a string: id is 1 << 3 | 2 = 10, and data is 8
      // << 3 | 2 = 66.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // readString replaces the field, so a repeated tag keeps the last value.
          this.id = input.readString();
          break;
        }
        case 18: {
          this.deck = input.readString();
          break;
        }
        case 26: {
          this.solutionDraw1 = input.readString();
          break;
        }
        case 34: {
          this.solutionDraw3 = input.readString();
          break;
        }
        case 42: {
          this.category = input.readString();
          break;
        }
        case 50: {
          this.additionalInfo = input.readString();
          break;
        }
        case 58: {
          this.level = input.readString();
          break;
        }
        case 66: {
          this.data = input.readString();
          break;
        }
        default: {
          // An unknown field is skipped; a false result ends the merge early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
