/*
 * Represents an address as two strings, node and domain, stored as protobuf fields 1 and 2. Either
 * part is left out when empty, so a QJid with both parts empty encodes to zero bytes. QMessage and
 * QNotice hold it for their from and to fields and fill it through readMessage.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 地址：用户或群（node）@ 服务域（domain）
 */
public final class QJid extends MessageNano {

    /**
     * Neither part may be null, since writeTo and computeSerializedSize call equals on both.
     */
    public String node;
    public String domain;

    public QJid() {
        clear();
    }

    public QJid clear() {
        node = "";
        domain = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!node.equals("")) {
            output.writeString(1, node);
        }
        if (!domain.equals("")) {
            output.writeString(2, domain);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!node.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, node);
        }
        if (!domain.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, domain);
        }
        return size;
    }

    @Override
    public QJid mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    node = input.readString();
                    break;
                // Tag 18 is (2 << 3) | 2: the length-delimited domain field.
                case 18:
                    domain = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QJid parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QJid(), data);
    }
}
