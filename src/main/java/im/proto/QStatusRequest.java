/*
 * Holds a status query with one string field and converts it to and from protocol buffer wire
 * bytes. An empty id is never written and adds nothing to the size, so a default message encodes
 * to zero bytes and decodes back to an empty id.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 状态查询
 */
public final class QStatusRequest extends MessageNano {

    public String id;

    public QStatusRequest() {
        clear();
    }

    public QStatusRequest clear() {
        id = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        return size;
    }

    @Override
    public QStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until readTag returns 0 at the end of input. Tag 10 is field 1 with the
        // length-delimited wire type, and any other tag is skipped, so fields this class does not
        // know are ignored. Reading onto an existing instance keeps the values the input does not
        // carry.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QStatusRequest(), data);
    }
}
