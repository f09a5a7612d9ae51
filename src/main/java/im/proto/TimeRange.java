/*
 * Nano protobuf message for a named time span: a name string plus start and end times as uint64
 * varints. Each field is left off the wire when it holds its default, the empty string or 0, and
 * mergeFrom assigns fields by tag.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimeRange extends MessageNano {

  public String name;
  public long startTime;
  public long endTime;

  public TimeRange() {
    clear();
  }

  /**
   * Resets to defaults and clears the cached size; returns this so calls can be chained.
   */
  public TimeRange clear() {
    name = "";
    startTime = 0L;
    endTime = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    // 0 means unset here, so neither time is counted or written when it is 0, and a decoded
    // message shows 0 for it.
    if (startTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, startTime);
    }
    if (endTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, endTime);
    }
    return size;
  }

  @Override
  public TimeRange mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 10 is field 1 as a length-delimited string; 16 and 24 are fields 2 and 3 with wire
      // type 0, a varint.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false return ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          name = input.readString();
          break;
        }
        case 16: {
          startTime = input.readUInt64();
          break;
        }
        case 24: {
          endTime = input.readUInt64();
          break;
        }
      }
    }
  }

  /**
   * Writes the same non-default fields that computeSerializedSize counted, in field-number order,
   * then the base class output.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (startTime != 0L) {
      output.writeUInt64(2, startTime);
    }
    if (endTime != 0L) {
      output.writeUInt64(3, endTime);
    }
    super.writeTo(output);
  }
}
