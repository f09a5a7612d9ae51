/*
 * Encodes three string fields as protocol buffers fields 1 to 3 using the nano runtime, leaving
 * any empty string out of both the size and the output. mergeFrom() fills fields from tags 10, 18
 * and 26 (field numbers 1 to 3, length-delimited) and stops at tag 0, so fields absent from the
 * input keep their prior value, which is empty after construction.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PayloadMessage extends
        MessageNano {

    public String pushId;

    public String clientId;

    public String extra;

    public PayloadMessage() {
        clear();
    }

    public PayloadMessage clear() {
        pushId = "";
        clientId = "";
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present string costs one tag byte plus a varint length plus its UTF-8 bytes; a
        // 5-character ASCII pushId adds 1 + 1 + 5 = 7 bytes.
        if (!this.pushId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.pushId);
        }
        if (!this.clientId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.clientId);
        }
        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.extra);
        }
        return size;
    }


    @Override
    public PayloadMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.pushId = input.readString();
                    break;
                case 18:
                    this.clientId = input.readString();
                    break;
                case 26:
                    this.extra = input.readString();
                    break;
                default:
                    // Unrecognised tags are skipped and not kept, so re-serializing this object
                    // does not reproduce them.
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
        if (!this.pushId.equals("")) {
            output.writeString(1, this.pushId);
        }
        if (!this.clientId.equals("")) {
            output.writeString(2, this.clientId);
        }
        if (!this.extra.equals("")) {
            output.writeString(3, this.extra);
        }
        super.writeTo(output);
    }
}
