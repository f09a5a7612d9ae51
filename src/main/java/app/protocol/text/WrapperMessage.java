/*
 * Wraps a sequence number and at most one of six nested message types as a protocol buffers oneof,
 * with payloadCase naming the field (2 to 7) that payload holds and 0 meaning none. Setters store
 * a payload and its case together, getters return it only when the case matches, and clear() and
 * clearPayload() reset both. computeSerializedSize() and writeTo() test payloadCase to choose the
 * nested type and field number, so the case and the stored object must agree or the casts fail.
 * parseFrom() builds a fresh instance and runs mergeFrom() over a byte array.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class WrapperMessage extends
        MessageNano {

    public int sequence;

    /**
     * Field number of the payload currently set, from 2 to 7, or 0 when none is set; each value
     * fixes the class that payload is cast to.
     */
    private int payloadCase = 0;

    /**
     * Typed as Object because it holds whichever nested message payloadCase names; it is null when
     * payloadCase is 0.
     */
    private Object payload;

    public WrapperMessage() {
        clear();
    }

    public static WrapperMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partly
        // filled message.
        return MessageNano.mergeFrom(new WrapperMessage(), data);
    }

    public int getPayloadCase() {
        return this.payloadCase;
    }

    public WrapperMessage clearPayload() {
        this.payloadCase = 0;
        this.payload = null;
        return this;
    }

    public WrapperMessage setClientInfo(ClientInfoMessage value) {
        // Rejecting null keeps the rule that a nonzero payloadCase always has an object to cast
        // and encode.
        if (value == null) {
            throw new NullPointerException();
        }
        this.payloadCase = 2;
        this.payload = value;
        return this;
    }

    public PayloadMessage getPayloadMessage() {
        // Returns null both when no payload is set and when a payload of another type is set.
        return this.payloadCase == 3 ? (PayloadMessage) this.payload
                : null;
    }

    public StatsMessage getStatsMessage() {
        return this.payloadCase == 4 ? (StatsMessage) this.payload
                : null;
    }

    public WrapperMessage setAckMessage(AckMessage value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.payloadCase = 5;
        this.payload = value;
        return this;
    }

    public WrapperMessage clear() {
        sequence = 0;
        // Resets the oneof through clearPayload() so the case and the object are cleared together.
        clearPayload();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sequence != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, sequence);
        }
        // Each nested message counts its tag and a varint length prefix before its own serialized
        // size; an AckMessage whose body is 12 bytes adds 1 + 1 + 12 = 14 bytes under field 5.
        if (payloadCase == 2) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, (ClientInfoMessage) payload);
        }
        if (payloadCase == 3) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, (PayloadMessage) payload);
        }
        if (payloadCase == 4) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, (StatsMessage) payload);
        }
        if (payloadCase == 5) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(5, (AckMessage) payload);
        }
        if (payloadCase == 6) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(6, (SimpleMessage) payload);
        }
        if (payloadCase == 7) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(7, (TextMessage) payload);
        }
        return size;
    }


    // A payload of the same case is merged into; otherwise a new one replaces it
    @Override
    public WrapperMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Payload tags are the field number shifted left three bits plus wire type 2:
                // field 2 is 18, field 5 is 42, field 7 is 58. Sequence is field 1 as a varint,
                // tag 8.
                case 0:
                    return this;
                case 8:
                    sequence = input.readInt32();
                    break;
                case 18:
                    if (this.payloadCase != 2) {
                        this.payload = new ClientInfoMessage();
                    }
                    input.readMessage((ClientInfoMessage) this.payload);
                    this.payloadCase = 2;
                    break;
                case 26:
                    if (this.payloadCase != 3) {
                        this.payload = new PayloadMessage();
                    }
                    input.readMessage((PayloadMessage) this.payload);
                    this.payloadCase = 3;
                    break;
                case 34:
                    if (this.payloadCase != 4) {
                        this.payload = new StatsMessage();
                    }
                    input.readMessage((StatsMessage) this.payload);
                    this.payloadCase = 4;
                    break;
                case 42:
                    if (this.payloadCase != 5) {
                        this.payload = new AckMessage();
                    }
                    input.readMessage((AckMessage) this.payload);
                    this.payloadCase = 5;
                    break;
                case 50:
                    if (this.payloadCase != 6) {
                        this.payload = new SimpleMessage();
                    }
                    input.readMessage((SimpleMessage) this.payload);
                    this.payloadCase = 6;
                    break;
                case 58:
                    if (this.payloadCase != 7) {
                        this.payload = new TextMessage();
                    }
                    input.readMessage((TextMessage) this.payload);
                    this.payloadCase = 7;
                    break;
                default:
                    // Tags for any field number other than 1 to 7 are skipped and dropped.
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
        if (sequence != 0) {
            output.writeInt32(1, sequence);
        }
        // Only one of these conditions can hold, so at most one payload field is written, keeping
        // the encoded oneof to a single member.
        if (payloadCase == 2) {
            output.writeMessage(2, (ClientInfoMessage) this.payload);
        }
        if (payloadCase == 3) {
            output.writeMessage(3, (PayloadMessage) this.payload);
        }
        if (payloadCase == 4) {
            output.writeMessage(4, (StatsMessage) this.payload);
        }
        if (payloadCase == 5) {
            output.writeMessage(5, (AckMessage) this.payload);
        }
        if (payloadCase == 6) {
            output.writeMessage(6, (SimpleMessage) this.payload);
        }
        if (payloadCase == 7) {
            output.writeMessage(7, (TextMessage) this.payload);
        }
        super.writeTo(output);
    }
}
