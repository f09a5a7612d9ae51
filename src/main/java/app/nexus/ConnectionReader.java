/*
 * Reads framed packets from the attached connection's input stream, checks each body against a
 * digest, routes it by the header's sequence field and hands it to the session callback pool. One
 * shared instance is used: attachConnection must run first to bind the connection and wrap its
 * stream, and then startup submits the read task to the processor pool. readLoop parses bytes with
 * a state machine whose state survives across reads, so one frame may span several reads. It runs
 * until the stream ends, an error occurs or generation changes. shutdown tells close listeners
 * once, cancels the task and closes the stream.
 */
package app.nexus;

import android.text.TextUtils;
import android.util.Log;

import im.connector.EncryptedMessage;
import im.connector.MessageListener;
import im.connector.PacketCodec;
import im.connector.PacketHeader;
import im.connector.PacketPart;
import im.proto.ProtoMessage;
import im.util.HcTools;
import im.util.ImLog;
import im.util.IoUtils;
import app.util.digest.HashUtils;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class ConnectionReader {
    /**
     * Twenty threads run read tasks; startup cancels the previous task before submitting a new
     * one.
     */
    private final ExecutorService processorPool = Executors.newFixedThreadPool(20, new ReaderThreadFactory(this));
    /**
     * Three threads deliver received messages to the session, so slow callbacks do not hold up
     * parsing.
     */
    private ExecutorService callbackPool = Executors.newFixedThreadPool(3, new ReaderListenerThreadFactory(this));

    private Nexus connection;
    private Future<?> readerFuture;
    private BufferedInputStream input;
    /**
     * Holds an opening stream chunk until the features chunk arrives; see assembleXml.
     */
    private StringBuilder partialXml;

    /**
     * Volatile because shutdown sets it from another thread; the catch in readLoop checks it to
     * tell a deliberate close from a failure.
     */
    volatile boolean stopped;
    /**
     * readLoop keeps reading only while this equals the value it was passed, so changing it ends
     * an older loop after its current read returns.
     */
    int generation;

    private ConnectionReader() {
        ImLog.logDebug("NexusReader init");
    }

    static ConnectionReader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Interface fields are implicitly static final, so the instance is created once, on the first
     * getInstance call.
     */
    interface InstanceHolder {
        ConnectionReader instance = new ConnectionReader();
    }

    /**
     * Joins XML that arrives split across frames. A chunk holding an opening stream tag is kept
     * and returned unchanged. A following features chunk is appended to it, and the joined text is
     * returned. A chunk ending with an error and a stream close is cut at the first stream close
     * and loses its "stream:" prefixes, e.g. "<stream:error>x</stream:error></stream:stream>"
     * becomes "<error>x</error>". Anything else passes through.
     */
    private String assembleXml(String xml) {
        StringBuilder xmlSB;
        if (xml.contains("<stream:stream")) {
            xmlSB = new StringBuilder(xml);
        } else if (xml.contains("<stream:features")) {
            if (partialXml == null || partialXml.length() == 0) {
                return xml;
            }
            partialXml.append(xml);
            xml = partialXml.toString();
            xmlSB = null;
        } else if (xml.endsWith("</stream:error></stream:stream>")) {
            int streamEnd = xml.indexOf("</stream:stream>");
            // A close tag at index 0 leaves the text unchanged.
            if (streamEnd > 0) {
                xml = xml.substring(0, streamEnd).replace("stream:", "");
            }
            return xml;
        } else {
            return xml;
        }
        // Stores the new prefix, or null after a join, so a later features chunk is not appended
        // to a prefix already used.
        partialXml = xmlSB;
        return xml;
    }

    void readLoop(final int generation) {
        try {
            // Parser state, partial length, header bytes and the partial body live outside the
            // read loop so a frame can carry on in the next read.
            PacketPart state = PacketPart.VOID_BYTE;
            byte[] buffer = new byte[2048];
            byte[] length = null;
            byte[] header = null;
            PacketHeader arcaneHeader = null;
            int bodyReadLength = 0;
            byte[] bodyRemain = null;
            int headerIndex = 0;
            int read = 0;
            while (generation == this.generation && (read = input.read(buffer)) != -1) {
                // Only the bytes actually read are copied; the tail of buffer may still hold data
                // from an earlier, longer read.
                byte[] read_buffer = Arrays.copyOfRange(buffer, 0, read);
                Log.d("CONNECTOR", "Recv(" + read_buffer.length + "): " + HcTools.bytesToHex(read_buffer));
                for (int packetBegin = 0; packetBegin < read; packetBegin++) {
                    byte c = read_buffer[packetBegin];
                    switch (state) {
                        case VOID_BYTE:
                            // Bytes before the protocol version byte are skipped, which also finds
                            // the next frame after a rejected header.
                            if (c == PacketCodec.protocolVersion) {
                                state = PacketPart.BUSINESS;
                            }
                            break;

                        case BUSINESS:
                            // The next two bytes form a big-endian length in the low half of a
                            // 4-byte int, e.g. 0x01 then 0x2C gives 300; a zero length drops the
                            // frame start.
                            if (length == null) {
                                length = new byte[4];
                                length[2] = c;
                            } else {
                                length[3] = c;
                                int bodyLength = ByteBuffer.wrap(length).getInt();
                                if (bodyLength == 0) {
                                    state = PacketPart.VOID_BYTE;
                                    length = null;
                                } else {
                                    state = PacketPart.HEADER;
                                }
                            }
                            break;

                        case HEADER:
                            // The first HEADER byte comes one byte after the length. The 12-byte
                            // header is rebuilt from the version byte and both length bytes, then
                            // filled from stream bytes at indexes 3 to 11.
                            if (header == null) {
                                header = new byte[12];
                                header[0] = PacketCodec.protocolVersion;
                                header[1] = length[2];
                                header[2] = length[3];
                                length = null;
                                headerIndex = 3;
                            }

                            if (headerIndex < 12) {
                                header[headerIndex] = c;
                                headerIndex++;
                            }

                            if (headerIndex == 12) {
                                arcaneHeader = PacketHeader.decode(header);
                                int sequence = arcaneHeader.getSequence();
                                // Only sequences 1, 2, 3 and 8 with a non-negative body length are
                                // accepted; anything else goes back to scanning for the version
                                // byte.
                                if ((sequence != 1 && sequence != 2
                                        && sequence != 3
                                        && sequence != 8)
                                        || arcaneHeader.getBodyLength() < 0) {
                                    state = PacketPart.VOID_BYTE;
                                    header = null;
                                    arcaneHeader = null;
                                } else {
                                    state = PacketPart.BODY_START;
                                    header = null;
                                }
                                headerIndex = 0;
                            }
                            break;

                        case BODY_START:
                            // packetBegin points at the first body byte. If the whole body is in
                            // this read, it is processed now and packetBegin moves to its last
                            // byte, e.g. read 100, packetBegin 40 and length 30 take bytes 40 to
                            // 69, and the loop resumes at 70.
                            if ((packetBegin + arcaneHeader.getBodyLength()) <= read) {
                                byte[] body = Arrays.copyOfRange(read_buffer, packetBegin,
                                        packetBegin + arcaneHeader.getBodyLength());
                                processMessage(new EncryptedMessage(arcaneHeader, body));
                                packetBegin = packetBegin + arcaneHeader.getBodyLength() - 1;

                                state = PacketPart.VOID_BYTE;
                                arcaneHeader = null;
                            } else {
                                // Otherwise the tail is kept and the rest of this read is skipped;
                                // the next read enters BODY_REMAIN at index 0.
                                bodyReadLength = read - packetBegin;
                                bodyRemain = Arrays.copyOfRange(read_buffer, packetBegin, read);

                                packetBegin = read - 1;
                                state = PacketPart.BODY_REMAIN;
                            }
                            break;

                        case BODY_REMAIN:
                            // This needs bodyLength minus bodyReadLength more bytes from index 0.
                            // For example, length 3000 with 1000 bytes kept needs 2000, so a
                            // 2048-byte read supplies bytes 0 to 1999 and parsing resumes at 2000.
                            if ((arcaneHeader.getBodyLength() - bodyReadLength) <= read) {
                                byte[] body = Arrays.copyOfRange(read_buffer, packetBegin,
                                        packetBegin + arcaneHeader.getBodyLength() - bodyReadLength);
                                if (bodyRemain != null) {
                                    bodyRemain = HcTools.concatBytes(bodyRemain, body);
                                    processMessage(new EncryptedMessage(arcaneHeader, bodyRemain));
                                }

                                packetBegin = packetBegin + arcaneHeader.getBodyLength() - bodyReadLength - 1;
                                state = PacketPart.VOID_BYTE;
                                arcaneHeader = null;
                                bodyReadLength = 0;
                                bodyRemain = null;
                            } else {
                                // The whole read belongs to the body, so it is appended and the
                                // count grows by its size.
                                int remain = read - packetBegin;
                                bodyReadLength = bodyReadLength + remain;
                                byte[] body = Arrays.copyOfRange(read_buffer, packetBegin, read);
                                if (bodyRemain != null) {
                                    bodyRemain = HcTools.concatBytes(bodyRemain, body);
                                }

                                packetBegin = read - 1;
                            }
                            break;
                    }
                }
            }

            // End of stream is raised as a SocketException so it goes through the catch below; a
            // change of generation only logs and returns.
            if (read == -1) {
                ImLog.logDebug("NexusReader, Parser: Socket closed.");
                throw new SocketException("Socket closed.");
            } else {
                ImLog.logDebug("NexusReader, Parser: Over");
            }

        } catch (Throwable e) {
            if (stopped || connection.isShutdown()) {
                // The exception can be ignored if the the
                // connection is 'done'
                // or if the it was caused because the socket got
                // closed
            } else {
                connection.handleConnectionError(e);
            }
        }
    }

    /**
     * Runs on the reader thread, so messages are checked and routed in arrival order. A body that
     * fails the digest check is only logged and dropped. Otherwise the sequence picks the handler.
     * Every verified message, including sequence 8, which has no case here, is then queued on the
     * callback pool with the session current at that moment.
     */
    private void processMessage(EncryptedMessage connectorMessage) {
        PacketHeader header = connectorMessage.getKey();
        byte[] bodyBytes = connectorMessage.getData();

        // 校验body的摘要
        if (!isBodyVerified(header.getExtra(), bodyBytes)) {
            ImLog.logDebug("NexusReader, processArcane isBodyVerify: false, header: " + header.toString());
        } else {
            ImLog.logDebug("NexusReader, processArcane, biz: " + header.getSequence() + " len: " + header.getBodyLength());
            switch (header.getSequence()) {
                case 2:
                    processPushPacket(connectorMessage);
                    break;

                case 3:
                    processQimPacket(connectorMessage);
                    break;
                case 1:
                    processXmppPacket(connectorMessage);
                    break;
            }
            MessageListener session = connection.getSession();
            callbackPool.execute(new ArcaneReceiveTask(this, session, connectorMessage));
        }
    }

    /**
     * Passes when extra matches the last bytes of the body's MD5 digest, e.g. a 4-byte extra is
     * compared with digest bytes 12 to 15. A null value, or an extra longer than the digest,
     * fails.
     */
    private boolean isBodyVerified(byte[] extraMd5Bytes, byte[] bodyBytes) {
        // extra 须与 body 摘要的末尾字节一致
        byte[] bodyBytesDigest = HashUtils.md5Bytes(bodyBytes);
        if (extraMd5Bytes == null || bodyBytesDigest == null
                || extraMd5Bytes.length > bodyBytesDigest.length) {
            return false;
        }
        int MD5_HEAD_PADDING = extraMd5Bytes.length;
        int i;
        for (i = 0; i < MD5_HEAD_PADDING; i++) {
            if (extraMd5Bytes[i] != bodyBytesDigest[bodyBytesDigest.length - MD5_HEAD_PADDING + i]) {
                break;
            }
        }

        return i == MD5_HEAD_PADDING;
    }

    private void processPushPacket(EncryptedMessage connectorMessage) {
        if (connectorMessage != null && connectorMessage.getData() != null) {
            ImLog.logDebug("NexusReader, processPushArcane: " + connectorMessage.toString());
        } else {
            ImLog.logDebug("NexusReader, processPushArcane: conn msg is null or body is null.");
        }
    }

    /**
     * Parses the body as a protobuf message and offers it to every registered collector, each
     * applying its own filter; a parse failure is printed and the message dropped.
     */
    private void processQimPacket(EncryptedMessage connectorMessage) {
        if (connectorMessage != null && connectorMessage.getData() != null) {

            ProtoMessage connectionMessage = null;
            try {
                connectionMessage = ProtoMessage.parseFrom(connectorMessage.getData());
                ImLog.logReceivedMessage(connectionMessage);
                for (PacketCollector collector : connection.getCollectors()) {
                    collector.processResult(connectionMessage);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImLog.logDebug("NexusReader, processQimArcane: conn msg is null or body is null.");
        }
    }


    /**
     * Decodes the body as UTF-8 and runs it through assembleXml, logging when the result is empty.
     */
    private void processXmppPacket(EncryptedMessage connectorMessage) {
        if (connectorMessage != null && connectorMessage.getData() != null) {
            String bodyString = null;
            try {
                bodyString = new String(connectorMessage.getData(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ImLog.logDebug("NexusReader, processXmppArcane bodyString: " + bodyString);
            String xml = assembleXml(bodyString);
            if (!TextUtils.isEmpty(xml)) {

            } else {
                ImLog.logDebug("NexusReader, processXmppArcane bodyString is null or empty string");
            }
        } else {
            ImLog.logDebug("NexusReader, processXmppArcane bodyString: conn msg is null or body is null");
        }
    }

    /**
     * Must precede startup. It binds the connection, wraps its current input stream and clears
     * stopped, so a new read loop reports errors again.
     */
    ConnectionReader attachConnection(Nexus connection) {
        ImLog.logDebug("NexusReader newConnection");
        this.connection = connection;
        input = new BufferedInputStream(this.connection.inputStream);
        stopped = false;
        return this;
    }

    /**
     * Close listeners are told only on the first call after attachConnection, and a listener that
     * throws does not stop the rest. stopped is set before the task is cancelled and the stream
     * closed, so the exception this causes in readLoop is ignored.
     */
    public void shutdown() {
        ImLog.logDebug("NexusReader shutdown");
        if (!stopped) {
            for (ErrorListener listener : connection.getConnectionListeners()) {
                try {
                    listener.onClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        stopped = true;
        if (readerFuture != null) {
            ImLog.logDebug("NexusReader shutdown, readerFuture cancel");
            readerFuture.cancel(true);
        }

        IoUtils.closeQuietly(input);
        ImLog.logDebug("NexusReader shutdown, closeStream done");
    }

    /**
     * Synchronized so cancelling the old task and storing the new future happen as one step for
     * each caller.
     */
    synchronized void startup() {
        ImLog.logDebug("NexusReader startup");
        if (readerFuture != null) {
            ImLog.logDebug("NexusReader startup, readerFuture cancel");
            readerFuture.cancel(true);
        }

        readerFuture = processorPool.submit(new ReaderStartupTask(this));
    }
}
