/*
 * Nano protobuf message describing the reporting device and environment. It holds platform, model,
 * brand, OS version and network type as strings, a timestamp as a uint64 varint, and a free extra
 * string. The defaults, empty string and 0, are left out of both the size count and the output,
 * and mergeFrom assigns fields by tag.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportInfo extends MessageNano {

  public String platform;
  public String model;
  public String brand;
  public String osVersion;
  public String networkType;
  /**
   * Encoded as uint64, so the long's bits are written as a varint; a negative value still
   * round-trips but takes ten bytes.
   */
  public long timestamp;
  public String extra;

  public ReportInfo() {
    clear();
  }

  public ReportInfo clear() {
    platform = "";
    model = "";
    brand = "";
    osVersion = "";
    networkType = "";
    timestamp = 0L;
    extra = "";
    // -1 makes the next size query recompute rather than reuse a stale value.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!platform.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, platform);
    }
    if (!model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, model);
    }
    if (!brand.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, brand);
    }
    if (!osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, osVersion);
    }
    if (!networkType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, networkType);
    }
    // A timestamp of 0 is the default and is neither counted nor written, so it reads back as 0
    // either way.
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(6, timestamp);
    }
    if (!extra.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, extra);
    }
    return size;
  }

  @Override
  public ReportInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 48 is field 6 with wire type 0, a varint; the strings use wire type 2, e.g. 58 for
      // field 7.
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
          platform = input.readString();
          break;
        }
        case 18: {
          model = input.readString();
          break;
        }
        case 26: {
          brand = input.readString();
          break;
        }
        case 34: {
          osVersion = input.readString();
          break;
        }
        case 42: {
          networkType = input.readString();
          break;
        }
        case 48: {
          timestamp = input.readUInt64();
          break;
        }
        case 58: {
          extra = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Must skip exactly the fields computeSerializedSize skipped, or the cached size would not match
   * the bytes written.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    if (!platform.equals("")) {
      output.writeString(1, platform);
    }
    if (!model.equals("")) {
      output.writeString(2, model);
    }
    if (!brand.equals("")) {
      output.writeString(3, brand);
    }
    if (!osVersion.equals("")) {
      output.writeString(4, osVersion);
    }
    if (!networkType.equals("")) {
      output.writeString(5, networkType);
    }
    if (timestamp != 0L) {
      output.writeUInt64(6, timestamp);
    }
    if (!extra.equals("")) {
      output.writeString(7, extra);
    }
    super.writeTo(output);
  }
}
