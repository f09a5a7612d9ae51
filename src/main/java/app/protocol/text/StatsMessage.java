/*
 * Carries a timing record, made of a time value, two 32-bit type codes, a duration and a detail
 * string, in protocol buffers wire format via the nano runtime. Each number is written only when
 * nonzero and the string only when non-empty, with computeSerializedSize() and writeTo() testing
 * the same conditions so the cached size stays in step with the bytes. mergeFrom() overwrites the
 * field named by each tag it reads until tag 0 ends the input.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StatsMessage extends MessageNano {

    public long timestamp;

    public int networkType;

    public int pushType;

    public long duration;

    public String detail;

    public StatsMessage() {
        clear();
    }

    public StatsMessage clear() {
        timestamp = 0L;
        networkType = 0;
        pushType = 0;
        duration = 0L;
        detail = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.timestamp);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.networkType);
        }
        if (this.pushType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.pushType);
        }
        // The duration uses unsigned varint encoding, so a negative long is taken as a large
        // unsigned value and occupies ten bytes.
        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(4, this.duration);
        }
        if (!this.detail.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.detail);
        }
        return size;
    }


    @Override
    public StatsMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Field 1 here is a varint, so its tag is 8 (1<<3|0); duration is tag 32 (4<<3|0) and
            // detail is tag 42 (5<<3|2).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.readInt64();
                    break;
                case 16:
                    this.networkType = input.readInt32();
                    break;
                case 24:
                    this.pushType = input.readInt32();
                    break;
                case 32:
                    // Reading as uint64 returns the same 64 bits that writeUInt64 wrote, so a
                    // round trip keeps the value, sign bit included.
                    this.duration = input.readUInt64();
                    break;
                case 42:
                    this.detail = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.timestamp != 0L) {
            output.writeInt64(1, this.timestamp);
        }
        if (this.networkType != 0) {
            output.writeInt32(2, this.networkType);
        }
        if (this.pushType != 0) {
            output.writeInt32(3, this.pushType);
        }
        if (this.duration != 0L) {
            output.writeUInt64(4, this.duration);
        }
        if (!this.detail.equals("")) {
            output.writeString(5, this.detail);
        }
        super.writeTo(output);
    }
}
