/*
 * Protobuf nano message with a single string field, number 1. The empty string is the default and
 * is neither counted in the size nor written, so a cleared message and one with empty text
 * serialize identically.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TextMessage extends MessageNano {

    public String text;

    public TextMessage() {
        clear();
    }

    public TextMessage clear() {
        text = "";

        // Resets the cached size so that the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }


    @Override
    public TextMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Tag 10 is field 1 with wire type 2: (1 << 3) | 2. Tag 0 marks the end of input.
            // Unknown fields are skipped, and parsing stops when parseUnknownField reports an
            // end-group tag.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    text = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }
}
