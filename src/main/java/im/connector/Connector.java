/*
 * Holds one process-wide connection to an IM server through a Nexus socket and turns login
 * requests, messages, commands and notices into serialized ProtoMessage packets. Outgoing bodies
 * are framed with a PacketHeader that carries an arcane number, the body length and an MD5 digest
 * of the body. Requests that expect a reply register a packet collector that waits for a response
 * matching both a numeric id and a request string. Incoming packets arrive through onMessage:
 * sequence 3 is parsed and routed to the QimMessageListener by type, sequence 1 is dropped, and
 * the rest go raw to the DataListener. Callers are expected to run init first, then connectSocket
 * or authenticate (which connects when needed) and optionally negotiate. The isQimConnected flag
 * is set by a successful login and cleared by kickoffs, conflict errors, connection errors and
 * close.
 */
package im.connector;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import android.content.Context;
import android.text.TextUtils;

import app.im.runtime.DomainManager;
import app.im.runtime.HeartbeatConfig;
import app.nexus.ErrorListener;
import app.nexus.Nexus;
import app.nexus.NexusConfiguration;
import app.nexus.NexusException;
import app.nexus.PacketCollector;
import app.nexus.filter.AndFilter;
import app.nexus.filter.IdFilter;
import app.nexus.filter.ProtoPacketFilter;
import app.nexus.filter.StringFilter;
import app.util.digest.HashUtils;

import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.a.ConnStateManager;

import im.proto.QCommand;
import im.proto.QNotice;
import im.proto.QVariableHeader;
import im.proto.QMessage;
import im.proto.QAck;
import im.proto.QFixedHeader;
import im.proto.PingbackMessage;
import im.proto.ProtoMessage;
import im.proto.ReportInfo;
import im.util.HcTools;
import im.util.ImLog;
import im.util.ImPrefs;
import im.util.IoUtils;

import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * As a single-constant enum, INSTANCE is the only Connector, so the connection, listeners and
 * login flag below are shared by every caller in the process.
 */
public enum Connector implements ErrorListener, MessageListener {

    INSTANCE;

    /**
     * Cached socket, set only by init; other methods go through getConnection, which builds a new,
     * unstored Nexus while this is null.
     */
    private Nexus connection;
    private DataListener dataListener;
    private QimMessageListener qimMessageListener;
    private Context context;

    /**
     * Counts failed connects since the last successful domain refresh; see onConnectError.
     */
    private int connectErrorCount;

    private String domain;
    /**
     * Set only by setQimConnected after an OK or REPEAT_LOGIN reply, and read by authenticate to
     * skip logging in again.
     */
    private boolean isQimConnected;

    private boolean mDebuggerEnable;

    /**
     * Optional; every use checks it for null first, so leaving it unset only drops the
     * notifications.
     */
    private ConnectorCallback connectorCallback;

    /**
     * Maps the server's report onto an AuthResult, where reportInfo.model holds the result code
     * and reportInfo.brand the message, and updates ConnStateManager to match. For example, model
     * "A00006" becomes BIND_ERROR, triggers onLoginTimeout and is returned as SESSION_TIMEOUT
     * carrying code "A00006".
     */
    private AuthResult handleAuthResponse(LoginInfo loginInfo, ClientInfo clientInfo, ReportInfo reportInfo) {
        AuthResult result = parseResultCode(reportInfo.model);
        switch (result) {
            case OK:
            // A repeat login is treated as success: the login state, stored credentials and
            // connected flag are all updated exactly as for OK.
            case REPEAT_LOGIN:
                ConnStateManager.getInstance().onLoginSuccess(loginInfo, clientInfo);
                saveCredentials(reportInfo.networkType, reportInfo.extra);
                setQimConnected();
                break;
            case BIND_ERROR:
            case SERVER_UNKNOWN:
                ConnStateManager.getInstance().onLoginTimeout();
                // The with-setters write into the enum constant itself, so these values stay on
                // SESSION_TIMEOUT for later callers until overwritten.
                result = AuthResult.SESSION_TIMEOUT.withCode(result.getCode()).withMessage(result.getMessage()).withMid(result.getMid());
                break;
            case NOT_LAST_DEVICE:
            // NOT_LAST_DEVICE and every unrecognised code (parsed as AUTH_FAILED) end here and get
            // the server's raw code and message attached.
            default:
                ConnStateManager.getInstance().onLoginIncorrect();
                result.withCode(reportInfo.model).withMessage(reportInfo.brand);
                break;
        }
        return result;
    }

    /**
     * Exact string match; any code not listed, including an empty string, becomes AUTH_FAILED. A
     * null code would throw from the string switch, and authenticate's catch turns that into
     * SESSION_TIMEOUT.
     */
    private AuthResult parseResultCode(String resultCode) {
        switch (resultCode) {
            case "A00000":
                return AuthResult.OK;
            case "A00005":
                return AuthResult.NOT_LAST_DEVICE;
            case "A00006":
                return AuthResult.BIND_ERROR;
            case "A00007":
                return AuthResult.REPEAT_LOGIN;
            case "A10000":
                return AuthResult.SERVER_UNKNOWN;
            default:
                return AuthResult.AUTH_FAILED;
        }
    }

    /**
     * Sends one packet and blocks for the first reply the filter accepts. Returns null when the
     * send reports failure, when the collector yields nothing within the timeout, or when anything
     * throws, so callers treat null as a timeout.
     */
    private ProtoMessage sendAndWait(ProtoPacketFilter filter,
                                     ProtoMessage message,
                                     long timeout, TimeUnit unit) {
        PacketCollector collector = null;
        try {
            // The collector is registered before the packet goes out, so a reply that arrives
            // right after the send is still captured.
            collector = connection.createCollector(filter);
            if (this.sendProtoMessage(message)) {
                ImLog.logDebug("sendOne state: Success");
                return collector.pollResult(timeout, unit);
            } else {
                ImLog.logDebug("sendOne state: Fail");
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (collector != null) {
                // Runs on every path, including early returns, so no collector is left registered
                // on the connection.
                collector.cancel();
            }
        }
        return null;
    }

    /**
     * A reply must match both the numeric id and the request's string id; the id numbers used are
     * 5 for login, 9 for commands, 3 for messages, 7 for ping and 16 for negotiation.
     */
    private ProtoPacketFilter newRequest(int id, String rid) {
        return new AndFilter(new IdFilter(id), new StringFilter(rid));
    }

    /**
     * Notices are sent without waiting for a reply, and failure is reported by returning null
     * instead of throwing TimeoutException as the other send paths do.
     */
    private String processNotice(BaseNotice notice) {
        QNotice state = MessageConverter.toProtoNotice(notice);

        if (state == null) {
            return null;
        }

        ProtoMessage message = MessageConverter.toProto(state);
        try {
            if (!sendProtoMessage(message)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The returned id comes from the caller's notice, not from anything the server sent back.
        return notice.getMessageId();
    }

    /**
     * Both a KickoffCommand and a ConflictError clear the logged-in flag before listeners hear
     * about them, so a later authenticate logs in again instead of taking the already-connected
     * shortcut.
     */
    private void checkKickoff(Object object) {
        if (object == null) {
            return;
        }

        if (object instanceof KickoffCommand) {
            setQimDisconnected();
        }
        if (object instanceof ConflictError) {
            setQimDisconnected();
        }

    }

    /**
     * The login reply's networkType is stored as the session id and its extra as the token, in
     * that order.
     */
    private synchronized void saveCredentials(String sessionId, String secret) {
        ImPrefs.setSessionId(context, sessionId);
        ImPrefs.setHermesHydraToken(context, secret);
    }

    /**
     * Every proto packet goes out with arcane 3, the same sequence processQimPacket accepts on the
     * way in. The message is logged whether or not the send succeeded.
     */
    private boolean sendProtoMessage(ProtoMessage message) {
        byte[] bytes = MessageNano.toByteArray(message);
        boolean success = this.sendArcane(3, bytes);
        ImLog.logSentMessage(message);
        return success;
    }

    /**
     * Error codes: "C00001" when the wrapped cause's message contains "Connection refused",
     * "C00003" for any other NexusException, and "C00004" for everything else, including a null
     * throwable.
     */
    private ConnectResult buildErrorResult(Throwable throwable) {
        if (throwable == null) {
            return new ConnectResult(false, "C00004", "null throwable");
        }

        ImLog.logWarningThrowable(throwable);

        if (throwable instanceof NexusException) {
            NexusException nexusException = (NexusException) throwable;
            Throwable t = nexusException.getWrappedThrowable();
            // A missing cause or cause message turns into an empty string, so the contains check
            // never sees null.
            String message = t != null && t.getMessage() != null ? t.getMessage() : "";
            if (message.contains("Connection refused")) {
                return new ConnectResult(false, "C00001", message);
            } else {
                return new ConnectResult(false, "C00003", message);
            }
        }

        return new ConnectResult(false, "C00004", throwable.getMessage());
    }

    /**
     * Only sequence-3 packets with a body are parsed; a body that fails to parse is logged and
     * dropped. The listener is not checked for null, so setQimMessageListener must be called
     * before such packets arrive.
     */
    private void processQimPacket(EncryptedMessage qimArcane) {
        ImLog.logDebug("Connector processQimArcane");
        if (qimArcane.getKey().getSequence() == 3
                && qimArcane.getData() != null) {
            ProtoMessage protoMessage;
            try {
                protoMessage = ProtoMessage.parseFrom(qimArcane.getData());
            } catch (InvalidProtocolBufferNanoException e) {
                ImLog.logError("Connector processQimArcane, unreadable packet: " + e.getMessage());
                return;
            }
            int type = protoMessage.getType();
            ImLog.logDebug("Connector processQimArcane, parse one, case: " + type);
            BaseNotice notice;

            switch (type) {
                case 10: // Error
                    ImLog.logError("Connector, processQimArcane, parse error: " + protoMessage.toString());
                    BaseError error = MessageConverter.fromProtoError(protoMessage.getError());
                    checkKickoff(error);
                    qimMessageListener.onError(error);
                    break;
                case 2: // Msg
                    BaseMessage message = MessageConverter.fromProtoMessage(protoMessage.getMessage());
                    qimMessageListener.onMessage(message.setFromCloudStore(false));
                    break;
                case 8: // Command
                    BaseCommand command = MessageConverter.fromProtoCommand(protoMessage.getCommand());
                    checkKickoff(command);
                    qimMessageListener.onCommand(command);
                    break;
                case 13: // Notice
                    notice = MessageConverter.fromProtoNotice(protoMessage.getNotice());
                    qimMessageListener.onNotice(notice);
                    break;
                case 3:
                    String extra = MessageConverter.unwrapExtra(protoMessage.getText());
                    qimMessageListener.onText(extra);
                    break;
            }
            // Any parsed packet, whether or not its type is handled above, resets HeartbeatConfig
            // unless its type is 7.
            if (type != 7) {
                HeartbeatConfig.reset();
            }
        }
    }

    /**
     * The empty-body check sits outside the try, so that NullPointerException reaches the caller;
     * any failure during hashing or sending is only logged and yields false.
     */
    private boolean sendArcane(int arcane, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new NullPointerException("Message body is null or empty");
        }

        boolean success = false;
        try {
            byte[] md5b = HashUtils.md5Bytes(bytes);
            // The header records the arcane number, the body length in bytes and the MD5 of the
            // body, and is sent ahead of the body.
            PacketHeader key = PacketHeader.create(arcane, bytes.length, md5b);
            EncryptedMessage hermesArcane = new EncryptedMessage(key, bytes);
            return this.getConnection().sendPacket(new PacketCodecWrapper(hermesArcane));
        } catch (Throwable e) {
            ImLog.logThrowableLocation("Connector castArcane", e);
        }
        return success;
    }

    // Builds a fresh connection when none is held; the caller decides whether to keep it.
    private Nexus getConnection() {
        Nexus connection = this.connection;
        if (connection == null) {
            NexusConfiguration nexusConfiguration = new NexusConfiguration(domain);
            nexusConfiguration.setDebug(mDebuggerEnable);
            nexusConfiguration.setSecurityMode(NexusConfiguration.SecurityMode.disabled);

            nexusConfiguration.setReconnection(true);
            nexusConfiguration.setCompression(false);
            nexusConfiguration.setSaslEnabled(false);

            nexusConfiguration.setPort(ImSdk.INSTANCE.getConfig().getPort());

            return new Nexus(nexusConfiguration);
        }
        return connection;
    }

    /**
     * Returns false rather than throwing; when no connection is cached this checks a freshly
     * built, unconnected Nexus.
     */
    private boolean isNexusConnected() {
        try {
            return this.getConnection().isConnected();
        } catch (Exception e) {
            ImLog.logThrowableLocation("Connector isNexusConnected, check connected", e);
        }
        return false;
    }

    /**
     * Uses post-increment, so the first three failures (count 0, 1, 2) only count up. On the
     * fourth, count is 3 and a domain refresh runs; the count resets to 0 only if the refresh
     * reports success, otherwise each later failure tries again.
     */
    private synchronized void onConnectError() {
        if (connectErrorCount++ >= 3) {
            if (DomainManager.getInstance().refreshDomains()) {
                connectErrorCount = 0;
            }
        }
    }

    private void setQimConnected() {
        ImLog.logDebug("Connector, setQimConnected");
        isQimConnected = true;
    }

    private void setQimDisconnected() {
        ImLog.logDebug("Connector, setQimDisconnected");
        isQimConnected = false;
    }

    /**
     * Authenticate current connection to IM server. This method includes login process.
     *
     * @param loginInfo  login info
     * @param clientInfo client info
     * @return result
     */
    public synchronized AuthResult authenticate(LoginInfo loginInfo, ClientInfo clientInfo) {
        AuthResult result;
        try {
            // The shortcut needs both the local flag and ConnStateManager's state to be valid;
            // either alone still leads to a full login.
            if (isQimConnected && ConnStateManager.INSTANCE.isValid()) {
                ImLog.logDebug("Connector authenticate, already connected.");
                ConnStateManager.INSTANCE.onAlreadyLoggedIn();
                return AuthResult.ALREADY_CONNECTED;
            }
            // A failed socket connect ends the login here as SOCKET_TIMEOUT carrying the connect
            // error's code and message.
            if (!this.isNexusConnected()) {
                ImLog.logDebug("authenticate,isNexusConnected : false.");
                ConnectResult connectResult = this.connectSocket();
                if (!connectResult.isSuccess()) {
                    ConnStateManager.getInstance().onLoginTimeout();
                    return AuthResult.SOCKET_TIMEOUT
                            .withCode(connectResult.getCode())
                            .withMessage(connectResult.getMessage());
                }
            }

            PingbackMessage session = MessageConverter.toProtoSession(loginInfo, clientInfo);
            ProtoMessage message = MessageConverter.toProto(session);

            // The login reply is matched by id 5 and the session's appId, which is also attached
            // as mid to every result below.
            ProtoPacketFilter filter = this.newRequest(5, session.appId);

            ImLog.logDebug("ConnState is " + ConnStateManager.INSTANCE.readConnState());

            // Login waits up to 10 seconds, twice as long as the other requests.
            ProtoMessage protoResponse = this.sendAndWait(filter, message, 10L, TimeUnit.SECONDS);

            if (protoResponse == null) {
                ConnStateManager.getInstance().onLoginTimeout();
                return AuthResult.SESSION_TIMEOUT.withCode("C00002").withMessage("no response").withMid(session.appId);
            }

            ImLog.logDebug("Connector authenticate, recvOne type: " + protoResponse.getType());
            String response = "response: " + protoResponse.toString();
            ReportInfo reportInfo = protoResponse.getReport();
            // A reply with no report section counts as a failed login, and the whole reply text
            // becomes the message.
            if (reportInfo == null) {
                ConnStateManager.getInstance().onLoginIncorrect();
                return AuthResult.AUTH_FAILED.withMessage(response).withMid(session.appId);
            }

            ImLog.logDebug("Connector authenticate, message: " + "(" + reportInfo.model + ") " + reportInfo.brand);

            result = this.handleAuthResponse(loginInfo, clientInfo, reportInfo);
            result.withMid(session.appId);

        } catch (Throwable e) {
            // Any throwable during login becomes SESSION_TIMEOUT, with the exception's simple
            // class name as the code and its location plus message as the message.
            ConnStateManager.getInstance().onLoginTimeout();
            String className = e.getClass().getSimpleName();
            String message = HcTools.getCodeLocation(e) + e.getMessage();
            ImLog.logError("Connector authenticate, " + className + ": " + message);
            result = AuthResult.SESSION_TIMEOUT.withCode(className).withMessage(message);
        }
        return result;
    }

    /**
     * Blocks up to 5 seconds for a reply with id 9 and the command id; the reply's content is not
     * inspected, only whether one arrived.
     */
    public String sendCommand(BaseCommand qimCommand) throws TimeoutException {
        QCommand command = MessageConverter.toProtoCommand(qimCommand);
        ProtoMessage message = MessageConverter.toProto(command);
        ProtoPacketFilter filter = this.newRequest(9, command.id);

        ProtoMessage response = this.sendAndWait(filter, message, 5L, TimeUnit.SECONDS);
        if (response != null) {
            return qimCommand.getMessageId();
        }

        throw new TimeoutException("Command Timeout.");
    }

    /**
     * BaseCommand is checked before BaseNotice, so an object that is both is sent as a command.
     */
    public String sendMessage(BaseMessage qimMessage) throws TimeoutException {
        if (qimMessage instanceof BaseCommand) {
            return this.sendCommand((BaseCommand) qimMessage);
        }
        if (qimMessage instanceof BaseNotice) {
            return this.processNotice((BaseNotice) qimMessage);
        }
        return this.sendGeneralMessage(qimMessage);
    }

    /**
     * Passes data straight to sendArcane, so a null or empty array throws NullPointerException
     * while other send failures are silently dropped.
     */
    public void sendRaw(int arcane, byte[] data) {
        this.sendArcane(arcane, data);
    }


    /**
     * The debug flag only takes effect when a new Nexus is built, which happens on the first call
     * or when the domain changes.
     */
    public void init(Context context, String domainAddress, boolean enableDebug) {
        this.context = context;
        this.mDebuggerEnable = enableDebug;
        // A changed domain drops the cached connection so getConnection builds one for the new
        // address; an unchanged domain keeps the existing connection object.
        if (!TextUtils.equals(this.domain, domainAddress)) {
            this.domain = domainAddress;
            this.connection = null;
        }
        this.connection = this.getConnection();
    }

    @Override
    public void onMessage(EncryptedMessage hermesArcane) {
        // Without a DataListener every packet is dropped, including sequence-3 packets that would
        // otherwise go to the QimMessageListener.
        if (dataListener == null) {
            ImLog.logDebug("Connector onArcaneReceive: dataListener == null");
            return;
        }
        int type = hermesArcane.getKey().getSequence();
        ImLog.logDebug("Connector onArcaneReceive, biz: " + type);
        switch (type) {
            case 1: // ignored
                break;
            case 3:
                processQimPacket(hermesArcane);
                break;
            default:
                dataListener.onData(type, hermesArcane.getData());
                break;
        }
    }

    public void setConnectorCallback(ConnectorCallback connectorCallback) {
        this.connectorCallback = connectorCallback;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setQimMessageListener(QimMessageListener qimMessageListener) {
        this.qimMessageListener = qimMessageListener;
    }

    /**
     * Fire-and-forget: no reply is awaited, and both the send result and any exception are
     * swallowed.
     */
    public void sendEncoded(String dataBlock, BaseMessage.SessionType type) {
        try {
            Object encodedMessage = MessageConverter.toProtoRoute(dataBlock, type);
            ProtoMessage message = MessageConverter.toProto(encodedMessage);
            this.sendProtoMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the logged-in flag before notifying the callback, so a callback that calls
     * authenticate performs a full login.
     */
    @Override
    public void onError(Throwable throwable) {
        ImLog.logDebug("Connector, connectionClosedOnError");
        setQimDisconnected();
        ConnectorCallback callback = this.connectorCallback;
        if (callback != null) {
            callback.onFailure(throwable);
        }
        if (throwable instanceof SocketException) {
            throwable.printStackTrace();
        }
    }

    /**
     * Blocks up to 5 seconds for a reply with id 3 and the message id, then returns the caller's
     * message id or throws TimeoutException.
     */
    public String sendGeneralMessage(BaseMessage qimMessage) throws TimeoutException {
        QMessage request = MessageConverter.toProtoMessage(qimMessage);
        ProtoMessage message = MessageConverter.toProto(request);
        ProtoPacketFilter filter = this.newRequest(3, request.id);

        ProtoMessage response = this.sendAndWait(filter, message, 5L, TimeUnit.SECONDS);
        if (response != null)
            return qimMessage.getMessageId();
        throw new TimeoutException("Message Timeout.");
    }

    @Override
    public void onClose() {
        ImLog.logDebug("Connector, connectionClosed");
        setQimDisconnected();
        ConnectorCallback callback = this.connectorCallback;
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * Returns success at once if already connected; otherwise connects and checks again. Listeners
     * and the callback are only attached after a connect that took effect.
     */
    public synchronized ConnectResult connectSocket() {
        Throwable error = null;
        try {
            Nexus nexus = getConnection();
            if (nexus.isConnected()) {
                ImLog.logDebug("Connector, connectSocket, isConnected! Return True.");
                return new ConnectResult(true);
            } else {
                ImLog.logDebug("Connector, connectSocket, begin.");
                // If connect returns without connecting or throwing, error stays null and the
                // result is "C00004" with message "null throwable".
                nexus.connect();
                ImLog.logDebug("Connector, connectSocket, connection isConnected: " + nexus.isConnected());
                if (nexus.isConnected()) {
                    // Registers this object for close and error events and for incoming packets
                    // routed to onMessage.
                    nexus.addConnectionListener(this);
                    nexus.setSession(this);
                    if (connectorCallback != null) {
                        connectorCallback.onConnected();
                    }
                    return new ConnectResult(true);
                }
            }
        } catch (Throwable e) {
            error = e;
        }
        ConnectResult result = buildErrorResult(error);
        // Failures classed "C00003" are not counted toward the domain refresh; refused connections
        // and other errors are.
        if (!"C00003".equals(result.getCode())) {
            onConnectError();
        }
        return result;
    }

    /**
     * Failures are logged and swallowed. The login flag is not cleared here; that happens in
     * onClose or onError.
     */
    public synchronized void disconnect() {
        try {
            this.getConnection().disconnect();
        } catch (Exception e) {
            ImLog.logThrowableLocation("Connector disconnect", e);
        }
    }

    public boolean isQimConnected() {
        return this.isQimConnected;
    }

    /**
     * Uses the connection field directly, so init must have run; a null field throws inside the
     * try and yields false. A missing reply makes requireNonNull throw and also returns false.
     */
    public boolean negotiate() {
        try {
            QAck negotiateRequest = MessageConverter.toProtoAck(true);
            ProtoMessage message = MessageConverter.toProto(negotiateRequest);
            ProtoPacketFilter filter = this.newRequest(16, negotiateRequest.id);

            ProtoMessage response = this.sendAndWait(filter, message, 5L, TimeUnit.SECONDS);

            IoUtils.requireNonNull(response);
            QVariableHeader negResponse = response.getNegotiate();
            boolean needTls = negResponse != null && negResponse.needTls;
            ImLog.logDebug("Connector negotiate, negResponse needTls: " + needTls);

            if (needTls) {
                // TLS starts only when the reply has a negotiate section with needTls set;
                // otherwise the call still returns true.
                connection.startTls();
                ImLog.logDebug("Connector negotiate, start Tls successful!");
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ImLog.logError("Connector negotiate, error: " + e.getMessage());
        }
        return false;
    }

    /**
     * The heartbeat bypasses sendArcane, so it goes out with no PacketHeader or MD5, as the fixed
     * bytes of HeartbeatPacket.
     */
    public synchronized boolean sendHeartbeat() {
        try {
            HeartbeatPacket packet = new HeartbeatPacket();
            this.getConnection().sendPacket(new PacketCodecWrapper(packet));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Success means a matching reply with id 7 arrived within 5 seconds; its content is not
     * checked.
     */
    public synchronized boolean pingIm() {
        QFixedHeader pingRequest = MessageConverter.newProtoHeader();

        ProtoMessage request = MessageConverter.toProto(pingRequest);
        ProtoPacketFilter filter = this.newRequest(7, pingRequest.id);

        ImLog.logDebug("pingIm start");
        ProtoMessage response = this.sendAndWait(filter, request, 5L, TimeUnit.SECONDS);
        ImLog.logDebug("pingIm finish");

        return response != null;
    }

    /**
     * Like negotiate, this uses the connection field directly, so it returns false if init has not
     * run.
     */
    public boolean startTls() {
        try {
            connection.startTls();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each constant's toString returns its lowercase wire string rather than the constant name.
     */
    public enum AuthType {

        ATOKEN("atoken"), DEVICE("anonymous"),
        PASSPORT("passport_authcookie"), OPEN_APP("open_app"),
        DEMO("demo");

        private String value;

        AuthType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Constants built with a code start with that code; the others start with none. Values set
     * through the with-setters live on the shared constant and remain there for every later use.
     */
    public enum AuthResult {
        OK("A00000"), SESSION_TIMEOUT, SOCKET_TIMEOUT, AUTH_FAILED, STATE_ERROR, ALREADY_CONNECTED, NOT_LAST_DEVICE("A00005"), BIND_ERROR("A00006"), REPEAT_LOGIN("A00007"), SERVER_UNKNOWN("A10000"), OTHER_ERROR;

        String code, message, mid;

        AuthResult() {
        }

        AuthResult(String code) {
            this.code = code;
        }

        public AuthResult withCode(String code) {
            this.code = code;
            return this;
        }

        public AuthResult withMessage(String message) {
            this.message = message;
            return this;
        }

        public AuthResult withMid(String mid) {
            this.mid = mid;
            return this;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getMid() {
            return mid;
        }

        /**
         * For example, SESSION_TIMEOUT with mid "m1", code "C00002" and message "no response"
         * prints "[SESSION_TIMEOUT] <m1>(C00002) no response", and null parts are left out.
         */
        @Override
        public String toString() {
            String mids = mid == null ? "" : "<" + mid + ">";
            String codes = code == null ? "" : "(" + code + ")";
            String msgs = message == null ? "" : " " + message;
            return "[" + name() + "] " + mids + codes + msgs;
        }
    }

    /**
     * Receives every packet whose sequence is neither 1 nor 3, with that sequence as dataType and
     * the raw body.
     */
    public interface DataListener {

        void onData(int dataType, byte[] data);

    }

    /**
     * Callbacks run on the thread that delivered the packet, after the kickoff check has already
     * updated the login flag.
     */
    public interface QimMessageListener {

        void onMessage(BaseMessage message);

        void onCommand(BaseCommand command);

        void onError(BaseError error);

        void onNotice(BaseNotice notice);

        void onText(String text);

    }

    /**
     * onConnected fires only from connectSocket after a fresh connect; onFailure and onClosed come
     * from the connection's error and close events.
     */
    public interface ConnectorCallback {

        void onConnected();

        void onFailure(Throwable t);

        void onClosed();
    }

    /**
     * Failures always carry one of the "C0000x" codes or the fields set by authenticate; success
     * results leave code and message null.
     */
    public static class ConnectResult {

        private String code;
        private String message;
        private boolean success;

        ConnectResult(boolean success) {
            this.success = success;
        }

        ConnectResult(boolean success, String code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

    }

}
