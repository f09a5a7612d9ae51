/*
 * Wraps one frame of the long connection as a protobuf-nano message of 19 fields: three header
 * values, a text field and fifteen nested payload messages. Each typed setter stores its payload,
 * sets type to that payload's code and, for most payloads, copies an id from the payload into
 * requestId, so a sender builds a frame with one setter call. A receiver parses the bytes with
 * parseFrom and reads type to choose which getter to use. Serialization skips default values, so a
 * null payload or an empty string costs no bytes.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 长连接上的一条消息：版本、负载类型号、请求 id（应答带回请求的 id），以及一种负载
 */
public final class ProtoMessage extends MessageNano {

    public String version;
    /**
     * type holds the code the setters assign, not a field number; receivers check it to know which
     * payload field to read.
     */
    public int type;
    public String requestId;
    /**
     * Payload fields start null; only those that are set get written, each as a length-delimited
     * nested message.
     */
    public QMessage message;
    public String text;
    public ReportInfo reportInfo;
    public QRoute route;
    public QAck ack;
    public QCommand command;
    public QCommandResponse commandResponse;
    public QError error;
    public QFixedHeader fixedHeader;
    public QVariableHeader variableHeader;
    public QNotice notice;
    public QNoticeResponse noticeResponse;
    public QStatusRequest statusRequest;
    public QStatusResponse statusResponse;
    public PingbackMessage pingback;
    public QReceipt receipt;

    public ProtoMessage() {
        clear();
    }

    /**
     * Resets the scalars to their empty defaults, every payload to null and the cached size to
     * unknown, so the constructor never leaves a string field null for writeTo to call equals on.
     */
    public ProtoMessage clear() {
        version = "";
        type = 0;
        requestId = "";
        message = null;
        text = "";
        reportInfo = null;
        route = null;
        ack = null;
        command = null;
        commandResponse = null;
        error = null;
        fixedHeader = null;
        variableHeader = null;
        notice = null;
        noticeResponse = null;
        statusRequest = null;
        statusResponse = null;
        pingback = null;
        receipt = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Strings are compared with equals, so version, requestId and text must be non-null
        // whenever the frame is written or sized.
        if (!version.equals("")) {
            output.writeString(1, version);
        }
        // type is an int32 varint; 0 is the cleared value and is not sent, so a frame on which no
        // setter was called carries no type at all.
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (!requestId.equals("")) {
            output.writeString(3, requestId);
        }
        // Payloads are written in field order, whichever were set; nothing here stops two payloads
        // from both being written if two setters were called.
        if (message != null) {
            output.writeMessage(4, message);
        }
        if (!text.equals("")) {
            output.writeString(5, text);
        }
        if (reportInfo != null) {
            output.writeMessage(6, reportInfo);
        }
        if (route != null) {
            output.writeMessage(7, route);
        }
        if (ack != null) {
            output.writeMessage(8, ack);
        }
        if (command != null) {
            output.writeMessage(9, command);
        }
        if (commandResponse != null) {
            output.writeMessage(10, commandResponse);
        }
        if (error != null) {
            output.writeMessage(11, error);
        }
        if (fixedHeader != null) {
            output.writeMessage(12, fixedHeader);
        }
        if (variableHeader != null) {
            output.writeMessage(13, variableHeader);
        }
        if (notice != null) {
            output.writeMessage(14, notice);
        }
        if (noticeResponse != null) {
            output.writeMessage(15, noticeResponse);
        }
        if (statusRequest != null) {
            output.writeMessage(16, statusRequest);
        }
        if (statusResponse != null) {
            output.writeMessage(17, statusResponse);
        }
        if (pingback != null) {
            output.writeMessage(18, pingback);
        }
        if (receipt != null) {
            output.writeMessage(19, receipt);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must add up to exactly the bytes writeTo produces, field for field, or the length
        // prefix of an enclosing message would be wrong.
        int size = super.computeSerializedSize();
        if (!version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, version);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (!requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, requestId);
        }
        if (message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, message);
        }
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, text);
        }
        if (reportInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, reportInfo);
        }
        if (route != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, route);
        }
        if (ack != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, ack);
        }
        if (command != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, command);
        }
        if (commandResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, commandResponse);
        }
        if (error != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, error);
        }
        if (fixedHeader != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, fixedHeader);
        }
        if (variableHeader != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, variableHeader);
        }
        if (notice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, notice);
        }
        if (noticeResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, noticeResponse);
        }
        if (statusRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, statusRequest);
        }
        if (statusResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, statusResponse);
        }
        if (pingback != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, pingback);
        }
        if (receipt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, receipt);
        }
        return size;
    }

    @Override
    public ProtoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of the input; each case label is the field
        // number times 8 plus the wire type.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    version = input.readString();
                    break;
                // Tag 16 is field 2 as a varint: 2*8+0 = 16.
                case 16:
                    type = input.readInt32();
                    break;
                case 26:
                    requestId = input.readString();
                    break;
                // Tag 34 is field 4, length-delimited: 4*8+2. An existing QMessage is reused, so a
                // second copy of field 4 merges into it instead of replacing it; every payload
                // case below follows the same pattern.
                case 34:
                    if (message == null) {
                        message = new QMessage();
                    }
                    input.readMessage(message);
                    break;
                case 42:
                    text = input.readString();
                    break;
                case 50:
                    if (reportInfo == null) {
                        reportInfo = new ReportInfo();
                    }
                    input.readMessage(reportInfo);
                    break;
                case 58:
                    if (route == null) {
                        route = new QRoute();
                    }
                    input.readMessage(route);
                    break;
                case 66:
                    if (ack == null) {
                        ack = new QAck();
                    }
                    input.readMessage(ack);
                    break;
                case 74:
                    if (command == null) {
                        command = new QCommand();
                    }
                    input.readMessage(command);
                    break;
                case 82:
                    if (commandResponse == null) {
                        commandResponse = new QCommandResponse();
                    }
                    input.readMessage(commandResponse);
                    break;
                case 90:
                    if (error == null) {
                        error = new QError();
                    }
                    input.readMessage(error);
                    break;
                case 98:
                    if (fixedHeader == null) {
                        fixedHeader = new QFixedHeader();
                    }
                    input.readMessage(fixedHeader);
                    break;
                case 106:
                    if (variableHeader == null) {
                        variableHeader = new QVariableHeader();
                    }
                    input.readMessage(variableHeader);
                    break;
                case 114:
                    if (notice == null) {
                        notice = new QNotice();
                    }
                    input.readMessage(notice);
                    break;
                case 122:
                    if (noticeResponse == null) {
                        noticeResponse = new QNoticeResponse();
                    }
                    input.readMessage(noticeResponse);
                    break;
                // From field 16 on, the tag takes two varint bytes on the wire, but readTag
                // returns it as one int: 16*8+2 = 130.
                case 130:
                    if (statusRequest == null) {
                        statusRequest = new QStatusRequest();
                    }
                    input.readMessage(statusRequest);
                    break;
                case 138:
                    if (statusResponse == null) {
                        statusResponse = new QStatusResponse();
                    }
                    input.readMessage(statusResponse);
                    break;
                case 146:
                    if (pingback == null) {
                        pingback = new PingbackMessage();
                    }
                    input.readMessage(pingback);
                    break;
                // Tag 154 is the last known field, 19*8+2.
                case 154:
                    if (receipt == null) {
                        receipt = new QReceipt();
                    }
                    input.readMessage(receipt);
                    break;
                default:
                    // Unknown fields are skipped and not kept, so parsing and then writing again
                    // drops them; false means an end-group tag and ends the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges into a fresh instance, so the result holds only what the bytes contain; malformed
     * input throws InvalidProtocolBufferNanoException.
     */
    public static ProtoMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProtoMessage(), data);
    }

    /** 负载的类型号，与收到的消息里 type 一致 */
    public int getType() {
        return type;
    }

    /**
     * Gives the same value as getType; both read the type field.
     */
    public int getPayloadType() {
        return type;
    }

    public QMessage getMessage() {
        return message;
    }

    /**
     * The type codes set by the setters are numbered apart from the field numbers: a QMessage is
     * field 4 but type 2. This setter copies the message's id into requestId; for a null value the
     * old requestId stays, and the other payload fields are left as they were.
     */
    public ProtoMessage setMessage(QMessage value) {
        message = value;
        type = 2;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Sets type to 3 and leaves requestId untouched; a null text would make writeTo throw.
     */
    public ProtoMessage setText(String value) {
        text = value;
        type = 3;
        return this;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * Sets type to 5 and leaves requestId unchanged.
     */
    public ProtoMessage setReportInfo(ReportInfo value) {
        reportInfo = value;
        type = 5;
        return this;
    }

    public QRoute getRoute() {
        return route;
    }

    /**
     * Sets type 6 and takes requestId from the route's id.
     */
    public ProtoMessage setRoute(QRoute value) {
        route = value;
        type = 6;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QAck getAck() {
        return ack;
    }

    /**
     * Sets type 7 and copies the ack's id into requestId.
     */
    public ProtoMessage setAck(QAck value) {
        ack = value;
        type = 7;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QCommand getCommand() {
        return command;
    }

    /**
     * Sets type 8, copying the command's id into requestId.
     */
    public ProtoMessage setCommand(QCommand value) {
        command = value;
        type = 8;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QCommandResponse getCommandResponse() {
        return commandResponse;
    }

    /**
     * Type 9, with requestId taken from the response's id.
     */
    public ProtoMessage setCommandResponse(QCommandResponse value) {
        commandResponse = value;
        type = 9;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QError getError() {
        return error;
    }

    /**
     * Type 10; requestId comes from the error's id.
     */
    public ProtoMessage setError(QError value) {
        error = value;
        type = 10;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QFixedHeader getFixedHeader() {
        return fixedHeader;
    }

    /**
     * Type 11; requestId comes from the header's id.
     */
    public ProtoMessage setFixedHeader(QFixedHeader value) {
        fixedHeader = value;
        type = 11;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QVariableHeader getVariableHeader() {
        return variableHeader;
    }

    /**
     * Sets type 16 and copies the header's id into requestId.
     */
    public ProtoMessage setVariableHeader(QVariableHeader value) {
        variableHeader = value;
        type = 16;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QNotice getNotice() {
        return notice;
    }

    /**
     * Type 13, with requestId from the notice's id.
     */
    public ProtoMessage setNotice(QNotice value) {
        notice = value;
        type = 13;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QNoticeResponse getNoticeResponse() {
        return noticeResponse;
    }

    /**
     * Type 14, with requestId from the response's id.
     */
    public ProtoMessage setNoticeResponse(QNoticeResponse value) {
        noticeResponse = value;
        type = 14;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QStatusRequest getStatusRequest() {
        return statusRequest;
    }

    /**
     * Type 15, with requestId from the request's id.
     */
    public ProtoMessage setStatusRequest(QStatusRequest value) {
        statusRequest = value;
        type = 15;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public QStatusResponse getStatusResponse() {
        return statusResponse;
    }

    /**
     * Type 12, with requestId from the response's id.
     */
    public ProtoMessage setStatusResponse(QStatusResponse value) {
        statusResponse = value;
        type = 12;
        if (value != null) {
            requestId = value.id;
        }
        return this;
    }

    public PingbackMessage getPingback() {
        return pingback;
    }

    /**
     * Sets type 1 and copies the pingback's appId into requestId.
     */
    public ProtoMessage setPingback(PingbackMessage value) {
        pingback = value;
        type = 1;
        if (value != null) {
            requestId = value.appId;
        }
        return this;
    }

    public QReceipt getReceipt() {
        return receipt;
    }

    /**
     * Sets type 4 and leaves requestId as it was.
     */
    public ProtoMessage setReceipt(QReceipt value) {
        receipt = value;
        type = 4;
        return this;
    }

    /**
     * Returns the same reportInfo field as getReportInfo.
     */
    public ReportInfo getReport() {
        return reportInfo;
    }

    /**
     * Returns the variableHeader field, the payload that setVariableHeader stores.
     */
    public QVariableHeader getNegotiate() {
        return variableHeader;
    }

    /**
     * Prints only type and requestId, never the payload, so a logged frame shows no message
     * content.
     */
    @Override
    public String toString() {
        return "ProtoMessage{type=" + type + ", requestId=" + requestId + "}";
    }
}
