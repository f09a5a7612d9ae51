/*
 * Bundles two strings and a boolean into protobuf fields 1 to 3; QMessage holds it as field 11.
 * Only values that differ from the default are written: non-empty strings and a true flag. So a
 * cleared instance encodes to zero bytes, and a missing flag reads back as false.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 离线推送选项：提示文字、是否推送、被 @ 的用户（逗号分隔）
 */
public final class QPushOptions extends MessageNano {

    /**
     * Both strings must be non-null, since equals is called on them before writing and sizing.
     */
    public String hint;
    public boolean pushOn;
    public String atList;

    public QPushOptions() {
        clear();
    }

    public QPushOptions clear() {
        hint = "";
        pushOn = false;
        atList = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!hint.equals("")) {
            output.writeString(1, hint);
        }
        // Only true is written, as tag 16 followed by the single byte 1, so computeBoolSize(2,
        // true) counts 2 bytes.
        if (pushOn != false) {
            output.writeBool(2, pushOn);
        }
        if (!atList.equals("")) {
            output.writeString(3, atList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!hint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, hint);
        }
        if (pushOn != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, pushOn);
        }
        if (!atList.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, atList);
        }
        return size;
    }

    @Override
    public QPushOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    hint = input.readString();
                    break;
                // Tag 16 is (2 << 3) | 0. readBool gives true for any non-zero varint, not only
                // for 1.
                case 16:
                    pushOn = input.readBool();
                    break;
                // Tag 26 is (3 << 3) | 2, the length-delimited atList string.
                case 26:
                    atList = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a new instance, so a flag left from an earlier message cannot carry over.
     */
    public static QPushOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QPushOptions(), data);
    }
}
