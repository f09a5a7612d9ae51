/*
 * Holds the result of a negotiation, a string id and a boolean, and converts it to and from
 * protocol buffer wire bytes. Both writeTo and computeSerializedSize skip fields at their default,
 * so false and an empty id take no bytes. The two methods must skip the same fields for the
 * recorded size to match the output. mergeFrom fills the fields from tags, and parseFrom runs it
 * on a new instance.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 协商结果：是否需要切换到 TLS
 */
public final class QVariableHeader extends MessageNano {

    public String id;
    public boolean needTls;

    public QVariableHeader() {
        clear();
    }

    public QVariableHeader clear() {
        id = "";
        needTls = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (needTls != false) {
            output.writeBool(2, needTls);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (needTls != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, needTls);
        }
        return size;
    }

    @Override
    public QVariableHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                // Tag 16 is field 2 with the varint wire type, so the boolean is read as one
                // varint; tag 10 is field 1 as a length-delimited string.
                case 16:
                    needTls = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QVariableHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QVariableHeader(), data);
    }
}
