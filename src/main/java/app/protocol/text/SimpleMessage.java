/*
 * Wraps a single string as protocol buffers field 1 with the nano runtime; an empty string counts
 * as unset, so it adds nothing to the size or the output and reads back as empty.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SimpleMessage extends
        MessageNano {

    public String content;

    public SimpleMessage() {
        clear();
    }

    public SimpleMessage clear() {
        content = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.content);
        }
        return size;
    }


    @Override
    public SimpleMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited (1<<3|2); a repeated occurrence overwrites
                // the earlier value.
                case 10:
                    this.content = input.readString();
                    break;
                default:
                    // Without a break, a skipped unknown field simply leaves the switch and the
                    // loop reads the next tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        super.writeTo(output);
    }
}
