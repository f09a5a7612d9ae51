/*
 * Holds an acknowledgement record of three strings and a 64-bit time value and converts it to and
 * from protocol buffers wire format through the nano runtime. clear() sets each field to its
 * default, and computeSerializedSize() and writeTo() emit only fields that differ from it; both
 * must test the same fields in the same way so the cached size matches the bytes written.
 * mergeFrom() reads tags until the input ends, overwriting each field it meets and leaving the
 * rest as they were.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AckMessage extends
        MessageNano {

    public String tag;

    public long timestamp;

    public String host;

    public String status;

    public AckMessage() {
        clear();
    }

    public AckMessage clear() {
        tag = "";
        timestamp = 0L;
        host = "";
        status = "";
        // Setting cachedSize to -1 marks the size as not computed, so the next size request
        // recomputes it from the current fields.
        cachedSize = -1;

        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.tag);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.timestamp);
        }
        if (!this.host.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.host);
        }
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.status);
        }
        return size;
    }

    @Override
    public AckMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // This local variable shadows the field of the same name, which is why the field is
            // assigned through this.tag below.
            int tag = input.readTag();
            // Each case is the field number shifted left three bits plus the wire type: 10 is
            // field 1 length-delimited (1<<3|2) and 16 is field 2 as a varint (2<<3|0). Tag 0
            // means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.tag = input.readString();
                    break;
                case 16:
                    this.timestamp = input.readInt64();
                    break;
                case 26:
                    this.host = input.readString();
                    break;
                case 34:
                    this.status = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and dropped; parsing stops early only when the
                    // runtime reports an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.tag.equals("")) {
            output.writeString(1, this.tag);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        if (!this.host.equals("")) {
            output.writeString(3, this.host);
        }
        if (!this.status.equals("")) {
            output.writeString(4, this.status);
        }
        super.writeTo(output);
    }
}
