/*
 * Holds a route message of three fields and converts it to and from protocol buffer wire bytes
 * through the nano runtime. clear() resets every field to its default and marks the cached size
 * stale. writeTo and computeSerializedSize both skip fields still at their default, so they must
 * skip the same fields or the length the runtime records will not match the bytes written.
 * mergeFrom reads tags until the input ends, and parseFrom runs it on a fresh instance.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 路由：目标和会话类型
 */
public final class QRoute extends MessageNano {

    public String id;
    public String target;
    public int routeType;

    public QRoute() {
        clear();
    }

    public QRoute clear() {
        id = "";
        target = "";
        routeType = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it after fields
        // change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!target.equals("")) {
            output.writeString(2, target);
        }
        if (routeType != 0) {
            output.writeInt32(3, routeType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!target.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, target);
        }
        if (routeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, routeType);
        }
        return size;
    }

    @Override
    public QRoute mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 length-delimited, 18 is field 2 length-delimited, and 24 is field 3 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    target = input.readString();
                    break;
                case 24:
                    routeType = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QRoute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QRoute(), data);
    }
}
