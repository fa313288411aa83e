/*
 * Carries an int32 code and two repeated lists of ScoreEntry rows, encoded as protocol buffer
 * fields 1, 2 and 3 through the nano runtime. Each list element is written as its own
 * length-prefixed field under the list's number, so array order is wire order. mergeFrom appends
 * one element per tag, so the arrays come back in the order they were sent.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * ScoreboardGet reply: code 0, the best rows by score and by moves. Fields at their defaults are not written.
 */
public final class ScoreboardResponse extends MessageNano {

  public int code;
  public ScoreEntry[] scoreItems;
  public ScoreEntry[] moveItems;

  public ScoreboardResponse() {
    super();
    cachedSize = -1;
    this.code = 0;
    // Arrays start empty so callers can loop without a null check. writeTo and
    // computeSerializedSize also accept a null array.
    this.scoreItems = new ScoreEntry[0];
    this.moveItems = new ScoreEntry[0];
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (this.scoreItems != null) {
      for (ScoreEntry element : this.scoreItems) {
        // Null slots are skipped, and the size loop skips them too. An array [row, null, row] is
        // therefore written as two field-2 entries.
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.moveItems != null) {
      for (ScoreEntry element : this.moveItems) {
        if (element != null) {
          output.writeMessage(3, element);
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
    if (this.scoreItems != null) {
      for (ScoreEntry element : this.scoreItems) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.moveItems != null) {
      for (ScoreEntry element : this.moveItems) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public ScoreboardResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Each field-2 tag grows the array by one: the old rows are copied into an array of
          // length + 1 and the new row is parsed into the last slot. For example, three score rows
          // pass through lengths 1, 2 and 3.
          int length = this.scoreItems == null ? 0 : this.scoreItems.length;
          ScoreEntry[] grown = new ScoreEntry[length + 1];
          if (length != 0) {
            System.arraycopy(this.scoreItems, 0, grown, 0, length);
          }
          grown[length] = new ScoreEntry();
          // The row is parsed before the new array is assigned. If readMessage throws, scoreItems
          // still holds only the rows fully read before it.
          input.readMessage(grown[length]);
          this.scoreItems = grown;
          break;
        }
        case 26: {
          int length = this.moveItems == null ? 0 : this.moveItems.length;
          ScoreEntry[] grown = new ScoreEntry[length + 1];
          if (length != 0) {
            System.arraycopy(this.moveItems, 0, grown, 0, length);
          }
          grown[length] = new ScoreEntry();
          input.readMessage(grown[length]);
          this.moveItems = grown;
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
