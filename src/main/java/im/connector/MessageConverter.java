/*
 * Converts between the SDK's entity objects (messages, receipts, commands, notices, errors, login
 * and client info) and the protocol objects used on the connection, in both directions. Outgoing
 * data goes through a toProto* converter and then toProto, which wraps it in a versioned
 * ProtoMessage envelope. Incoming protocol objects are turned back into entities by the fromProto*
 * methods. Outgoing objects get ids from nextId, whose random prefix and counter are static state
 * shared by all callers. Addresses come from buildJid and business falls back to the ImSdk login
 * config, so the SDK must be configured before anything is sent.
 */
package im.connector;

import android.text.TextUtils;

import app.im.runtime.AppTypeHelper;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.DeleteCommand;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.entity.NoGroupError;
import com.iqiyi.hcim.entity.NotInGroupError;
import com.iqiyi.hcim.entity.OfflineNotice;
import com.iqiyi.hcim.entity.OnlineNotice;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.SpeakingNotice;
import com.iqiyi.hcim.entity.TypingNotice;
import com.iqiyi.hcim.entity.UploadCommand;

import im.proto.DeviceInfo;
import im.proto.PingbackMessage;
import im.proto.ProtoMessage;
import im.proto.QAck;
import im.proto.QAction;
import im.proto.QCommand;
import im.proto.QCommandResponse;
import im.proto.QError;
import im.proto.QFixedHeader;
import im.proto.QJid;
import im.proto.QMessage;
import im.proto.QMessageType;
import im.proto.QNotice;
import im.proto.QNoticeResponse;
import im.proto.QPushOptions;
import im.proto.QReceipt;
import im.proto.QRoute;
import im.proto.QStatusRequest;
import im.proto.QStatusResponse;
import im.proto.QVariableHeader;
import im.proto.ReportInfo;

import im.util.HcTools;
import im.util.ImLog;
import im.util.NumberParser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QChat 的消息格式与执行层可理解的协议转换
 */
class MessageConverter {
    // 消息ID前缀
    private static String idPrefix;
    /**
     * Counter appended to idPrefix. Apart from the static initializer, it is only read and
     * advanced inside the synchronized nextId, so concurrent callers never get the same value
     * within one class load.
     */
    private static long idCounter;

    static {
        // The prefix is drawn once when the class loads, so ids from different class loads are
        // told apart by a fresh random prefix even though the counter restarts at zero.
        idPrefix = HcTools.randomString(5) + "-";
        idCounter = 0L;
    }

    // ----------------------------------------------
    // MessageType -> Code
    // ----------------------------------------------
    private static int typeToCode(BaseMessage.MessageType messageType) {
        // Outgoing type code table, the inverse of fromProtoType for the listed types: IMAGE gives
        // 5 and CUSTOM gives 1.
        switch (messageType) {
            case TEXT:
                return 2;
            case IMAGE:
                return 5;
            case AUDIO:
                return 4;
            case VIDEO:
                return 3;
            case FILE:
                return 6;
            case VCARD:
                return 7;
            case MIX:
                return 8;
            case WEBCAM:
                return 9;
            case GIF:
                return 10;
            case RECEIPT:
                return 11;
            case ALERT:
                return 12;
            case SIGHT:
                return 13;
            case CUSTOM:
                return 1;
        }
        // Any type not listed above, such as REDBAG or UNKNOWN, falls through to 0.
        return 0;
    }

    /**
     * 转换成 Session
     *
     * @param loginInfo 登陆信息
     * @param clientInfo 客户端信息
     * @return 协议Session消息
     */
    protected static PingbackMessage toProtoSession(LoginInfo loginInfo, ClientInfo clientInfo) {
        DeviceInfo deviceInfo = toProtoDeviceInfo(clientInfo);
        PingbackMessage session = new PingbackMessage();
        session.appId = nextId();
        // Login data is carried in PingbackMessage slots whose names differ from their content.
        // The password goes in pageName, the SASL type in appVersion, the account in sessionId,
        // the token in userId, the login mode in eventName and the client token in errorCode. The
        // receiving side has to read them from these same slots.
        session.pageName = loginInfo.getPassword();
        session.appVersion = loginInfo.getSaslType().toString();
        session.sessionId = loginInfo.getAccount();
        session.userId = loginInfo.getToken();
        session.eventName = loginInfo.getLoginBy().toString();
        session.errorCode = loginInfo.getClientToken();
        session.deviceInfo = deviceInfo;
        // Client id and extra are only set when non-empty; otherwise those slots keep their
        // defaults.
        if(hasText(loginInfo.getClientId())){
            session.eventParams = loginInfo.getClientId();
        }
        if(hasText(loginInfo.getExtra())){
            session.errorMessage = loginInfo.getExtra();
        }
        return  session;
    }

    protected static DeviceInfo toProtoDeviceInfo(ClientInfo clientInfo) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // appId is copied as is. Each optional string below is copied only when non-empty, so
        // blank values leave the DeviceInfo default in place.
        deviceInfo.appId = clientInfo.getAppId();
        if (hasText(clientInfo.getAppVersion()))
            deviceInfo.appVersion = clientInfo.getAppVersion();
        if (hasText(clientInfo.getOsVersion()))
            deviceInfo.osVersion = clientInfo.getOsVersion();
        if (hasText(clientInfo.getDeviceBrand()))
            deviceInfo.deviceBrand = clientInfo.getDeviceBrand();
        if (hasText(clientInfo.getSdkVersion()))
            deviceInfo.sdkVersion = clientInfo.getSdkVersion();
        if (hasText(clientInfo.getChannel()))
            deviceInfo.channel = clientInfo.getChannel();
        if (hasText(clientInfo.getDeviceModel()))
            deviceInfo.deviceModel = clientInfo.getDeviceModel();
        return deviceInfo;
    }
    /**
     * @param baseCommand BaseCommand
     * @return QCommand
     */
    protected static QCommand toProtoCommand(BaseCommand baseCommand) {
        // The config is read for the business fallback. buildJid below throws first if the SDK has
        // no config, before config.getBusiness() is reached.
        LoginConfig config = ImSdk.INSTANCE.getConfig();

        QCommand qCommand = new QCommand();
        qCommand.id = nextId();
        qCommand.from = buildJid(baseCommand.getFrom(), false);
        // The target address uses the group domain whenever the command carries a group id.
        qCommand.to = buildJid(baseCommand.getTo(), baseCommand.hasGroupId());
        qCommand.body = baseCommand.getBody();
        qCommand.messageId = baseCommand.getMessageId();
        qCommand.business = TextUtils.isEmpty(baseCommand.getBusiness()) ? config.getBusiness() : baseCommand.getBusiness();

        // Only RevokeCommand sets a command type here (2); for any other command, commandType is
        // left untouched.
        if (baseCommand instanceof RevokeCommand) {
            qCommand.commandType = 2;
        }
        return qCommand;
    }

    /**
     * 转换成消息
     *
     * @param baseMessage BaseMessage
     * @return QMessage
     */
    protected static QMessage toProtoMessage(BaseMessage baseMessage) {
        LoginConfig config = ImSdk.INSTANCE.getConfig();

        QMessage qMessage = new QMessage();
        qMessage.id = nextId();
        qMessage.messageId = baseMessage.getMessageId();
        // The group id is a string on the entity and is converted to a long for the wire by
        // NumberParser.
        qMessage.groupId = NumberParser.toLong(baseMessage.getGroupId());
        qMessage.date = baseMessage.getDate();
        qMessage.storeId = baseMessage.getStoreId();
        qMessage.type = toProtoType(baseMessage.getType(), baseMessage.getPrivacyType());
        qMessage.from = buildJid(baseMessage.getFrom(), false);
        qMessage.to = buildJid(baseMessage.getTo(), baseMessage.hasGroupId());
        qMessage.encryptType = baseMessage.getEncryptType();
        // Session type 1 marks a group message and 0 a direct one; chatTypeFromCode maps these
        // back on receipt.
        qMessage.sessionType = (baseMessage.hasGroupId() ? 1 : 0);
        // Push options are null when there is no hint, no push switch and no @ list.
        qMessage.pushOptions = toProtoPushOptions(baseMessage.getHint(), baseMessage.getPushSwitch(), baseMessage.getAtList());
        qMessage.business = TextUtils.isEmpty(baseMessage.getBusiness())?
                config.getBusiness(): baseMessage.getBusiness();

        // 回执消息和普通消息不一样
        if (baseMessage instanceof ReceiptMessage) {
            // Receipts carry their data in the receipt sub-object and always send an empty body.
            qMessage.receipt = toProtoReceipt((ReceiptMessage) baseMessage);
            qMessage.body = "";
        } else {
            qMessage.body = baseMessage.getBody();
            // Any non-zero request type is sent as an action of type 2, so the exact value is not
            // transmitted. fromProtoMessageWithGroup restores requestType from the action type,
            // which gives 2.
            if (baseMessage.getRequestType() != 0) {
                QAction qAction = new QAction();
                qAction.type = 2;
                qMessage.action = qAction;
            }
        }
        return qMessage;
    }

    private static QPushOptions toProtoPushOptions(String hint, String mode, List<String> atList) {
        // The options object is built only if at least one of hint, mode or a non-empty @ list is
        // present.
        boolean hasAt = atList != null && !atList.isEmpty();
        if (!(hasText(hint) || hasText(mode) || hasAt)) {
            return null;
        }
        QPushOptions pushOptions = new QPushOptions();
        if (hasText(hint)) {
            pushOptions.hint = hint;
        }
        if (hasText(mode)) {
            // Only the exact string "on" turns push on; "off" or any other non-empty text turns it
            // off.
            pushOptions.pushOn = "on".equals(mode);
        }
        if (hasAt) {
            // Ids are joined with a leading comma, which substring(1) drops: ["a","b"] builds
            // ",a,b" and sends "a,b".
            StringBuilder ids = new StringBuilder();
            for (String mid : atList) {
                ids.append(",").append(mid);
            }
            pushOptions.atList = ids.substring(1, ids.length());
        }
        return pushOptions;
    }

    /**
     * 转换成消息
     *
     * @param receiptMessage 回执消息
     * @return 回执消息
     */
    private static QReceipt toProtoReceipt(ReceiptMessage receiptMessage) {
        QReceipt receipt = new QReceipt();
        // The receipt fields refer to the message being acknowledged, not to this message.
        // receiptType is set to 2 for every outgoing receipt.
        receipt.messageId = receiptMessage.getReceiptMessageId();
        receipt.storeId = receiptMessage.getReceiptStoreId();
        receipt.receiptType = 2;
        receipt.groupId = NumberParser.toLong(receiptMessage.getReceiptGroupId());
        return receipt;
    }

    /**
     * SessionType 转换成 Route Type
     * 
     * @param messageId 目标ID
     * @param sessionType 聊天的的类型
     * @return QRoute
     */
    static QRoute toProtoRoute(String messageId, BaseMessage.SessionType sessionType) {
        // Each route gets a fresh id. target holds the id passed in, which fromProtoMessageType
        // reads back.
        QRoute qRouteInfo = new QRoute();
        qRouteInfo.id = nextId();
        qRouteInfo.target = messageId;
        // A null session type leaves routeType unset. chat gives 0 and sync gives 2; groupchat and
        // any other value share the default branch and give 1.
        if (sessionType != null) {
            switch (sessionType) {
                case chat:
                    qRouteInfo.routeType = 0;
                    break;
                case groupchat:
                default:
                    qRouteInfo.routeType = 1;
                    break;
                case sync:
                    qRouteInfo.routeType = 2;
                    break;
            }
        }
        return qRouteInfo;
    }

    /**
     * 转换成消息类型
     *
     * @param messageType MessageType
     * @param privacyType PrivacyType
     * @return QMessageType
     */
    protected static QMessageType toProtoType(BaseMessage.MessageType messageType, BaseMessage.PrivacyType privacyType) {
        // A null message type yields a null QMessageType rather than a default one.
        if (messageType == null) {
            return null;
        }
        QMessageType qMessageType = new QMessageType();
        qMessageType.code = typeToCode(messageType);
        // The name is the custom type when set, otherwise the lowercase enum name. IMAGE with no
        // custom type becomes code 5, name "image".
        qMessageType.name = hasText(messageType.getCustomType()) ? messageType.getCustomType(): messageType.name().toLowerCase();
        // Only PRIVATE maps to privacy 1; any other or a null privacy type sends 0, mirroring
        // privacyFromCode.
        if (privacyType != null) {
            switch (privacyType) {
                case PRIVATE:
                    qMessageType.privacy = 1;
                    break;
                default:
                    qMessageType.privacy = 0;
                    break;
            }
        } else {
            qMessageType.privacy = 0;
        }
        return qMessageType;
    }

    /**
     * Each ack gets its own id; ok carries the caller's result.
     */
    protected static QAck toProtoAck(boolean ok) {
        QAck ack = new QAck();
        ack.ok = ok;
        ack.id = nextId();
        return ack;
    }

    /**
     * 转换成 QNotice
     *
     * @param baseNotice BaseNotice
     * @return QNotice
     */
    protected static QNotice toProtoNotice(BaseNotice baseNotice) {
        LoginConfig config = ImSdk.INSTANCE.getConfig();

        QNotice qNotice = new QNotice();
        qNotice.id = nextId();
        qNotice.date = baseNotice.getDate();
        qNotice.business = TextUtils.isEmpty(baseNotice.getBusiness()) ? config.getBusiness() : baseNotice.getBusiness();
        qNotice.groupId = NumberParser.toLong(baseNotice.getGroupId());
        qNotice.from = buildJid(baseNotice.getFrom(), false);
        qNotice.to = buildJid(baseNotice.getTo(), baseNotice.hasGroupId());
        // The body is set from the notice here and replaced below by its wrapped form for generic
        // notices.
        qNotice.body = baseNotice.getBody();
        qNotice.messageId = baseNotice.getMessageId();
        // Subclass checks pick the notice type: typing gives 4 and speaking gives 5. Online and
        // offline notices cannot be sent and throw IllegalArgumentException; fromProtoNotice
        // builds them from types 2 and 3.
        if (baseNotice instanceof TypingNotice) {
            qNotice.noticeType = 4;
        } else if (baseNotice instanceof SpeakingNotice) {
            qNotice.noticeType = 5;
        } else if (baseNotice instanceof OfflineNotice) {
            throw new IllegalArgumentException("OfflineNotice can not convert to QNotice.");
        } else if (baseNotice instanceof OnlineNotice) {
            throw new IllegalArgumentException("OnlineNotice can not convert to QNotice.");
        } else {
            // Any other notice is sent as type 1 with its custom type. Its body is wrapped by
            // wrapExtra so that fromProtoNotice can unwrap it.
            qNotice.noticeType = 1;
            qNotice.customType = baseNotice.getCustomType();
            qNotice.body = wrapExtra(baseNotice.getBody());
        }
        return qNotice;
    }

    /**
     * 创新新的 QFixedHeader
     *
     * @return QFixedHeader
     */
    static QFixedHeader newProtoHeader() {
        QFixedHeader header = new QFixedHeader();
        // Only the id is filled here.
        header.id = nextId();
        return header;
    }

    /**
     * 转换成 QJid
     *
     * @param uid 用户ID
     * @param isGroup 是否为群组
     * @return QJid
     */
    private static QJid buildJid(String uid, boolean isGroup) {
        // The command, message and notice converters call this, so sending before ImSdk has a
        // config fails here with a NullPointerException.
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        if (config == null) {
            throw new NullPointerException("IM-SDK 未初始化");
        }
        QJid jid = new QJid();
        jid.node = uid;
        jid.domain = config.getServiceName();
        // Group targets use a separate domain: service name S becomes muc.S, and the node stays
        // the uid.
        if (isGroup) {
            jid.domain = "muc." + jid.domain;
        }
        return jid;
    }

    // ----------------------------------------------
    // 转换成消息体
    // ----------------------------------------------
    static ProtoMessage toProto(Object object) {
        // 版本标识
        final String version = "0.1";
        // Wraps exactly one converted object in an envelope stamped with version "0.1". The first
        // matching instanceof wins, and an unrecognised object, including null, yields an envelope
        // with no payload set.
        ProtoMessage message = new ProtoMessage();
        message.version = version;
        if (object instanceof QMessage) {
            message.setMessage((QMessage) object);
        } else if(object instanceof QRoute) {
            message.setRoute((QRoute) object);
        } else if(object instanceof PingbackMessage) {
            message.setPingback((PingbackMessage) object);
        } else if (object instanceof ReportInfo) {
            message.setReportInfo((ReportInfo) object);
        } else if (object instanceof QFixedHeader) {
            message.setFixedHeader((QFixedHeader) object);
        } else if (object instanceof QVariableHeader) {
            message.setVariableHeader((QVariableHeader) object);
        } else if (object instanceof QCommand) {
            message.setCommand((QCommand) object);
        } else if (object instanceof QCommandResponse) {
            message.setCommandResponse((QCommandResponse) object);
        } else if (object instanceof QError) {
            message.setError((QError) object);
        } else if (object instanceof QStatusRequest) {
            message.setStatusRequest((QStatusRequest) object);
        } else if (object instanceof QStatusResponse) {
            message.setStatusResponse((QStatusResponse) object);
        } else if (object instanceof QAck) {
            message.setAck((QAck) object);
        } else if (object instanceof QNotice) {
            message.setNotice((QNotice) object);
        } else if (object instanceof QNoticeResponse) {
            message.setNoticeResponse((QNoticeResponse) object);
        }
        return message;
    }

    /**
     * 从 QCommand 转换成 BaseCommand
     *
     * @param qCommand QCommand
     * @return BaseCommand
     */
    protected static BaseCommand fromProtoCommand(QCommand qCommand) {
        // 解析数据
        JSONObject object = null;
        // A body that is not valid JSON is logged and leaves object null. The JSON-based types 2,
        // 3 and 5 then fall through to the generic command below.
        try {
            object = new JSONObject(qCommand.body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseCommand baseCommand = null;
        if (object != null) {
            // Revoke (2), kickoff (3) and query (5) commands are parsed from the JSON body.
            switch (qCommand.commandType) {
                case 2:
                    baseCommand = RevokeCommand.parse(object);
                    break;
                case 3:
                    baseCommand = KickoffCommand.parse(object);
                    break;
                case 5:
                    baseCommand = QueryCommand.parse(object);
                    break;
            }
        }
        // Types 4 and 6 do not need JSON and are built even when parsing failed; type 6 keeps the
        // raw body.
        switch (qCommand.commandType) {
            case 4:
                baseCommand = new UploadCommand();
                break;
            case 6:
                baseCommand = new DeleteCommand(qCommand.body);
                break;
        }
        // Any other type, a failed parse, or a parse that returned null gives a plain BaseCommand
        // of type CUSTOM carrying the wire's customType.
        if (baseCommand == null) {
            baseCommand = new BaseCommand(qCommand.body);
            BaseMessage.MessageType type = BaseMessage.MessageType.CUSTOM.setCustomType(qCommand.customType);
            baseCommand.setType(type);
        }
        // Common fields are copied onto every result. A null from or to becomes an empty string
        // through jidOf, and the group id is only set when positive.
        baseCommand.setBusiness(qCommand.business);
        baseCommand.setMessageId(qCommand.messageId);
        baseCommand.setEncryptType(qCommand.encryptType);
        baseCommand.setFrom(jidOf(qCommand.from));
        baseCommand.setTo(jidOf(qCommand.to));
        if (qCommand.groupId > 0L) {
            baseCommand.setGroupId(String.valueOf(qCommand.groupId));
        }
        return baseCommand;
    }

    /**
     * @param qError QError
     * @return BaseError
     */
    protected static BaseError fromProtoError(QError qError) {
        // Codes 2, 3 and 4 select specific error types parsed from info. Any other code gives a
        // generic BaseError holding the raw info.
        switch (qError.code) {
            case 2: return NotInGroupError.parse(qError.info);
            case 3: return NoGroupError.parse(qError.info);
            case 4: return ConflictError.parse(qError.info);
            default: return new BaseError().setErrorInfo(qError.info);
        }
    }

    /**
     * 私聊类型转换
     *
     * @param code int
     * @return PrivacyType
     */
    private static BaseMessage.PrivacyType privacyFromCode(int code) {
        // Only 1 is private; 0 and any unknown code default to PUBLIC.
        switch (code) {
            case 0:
                return BaseMessage.PrivacyType.PUBLIC;
            case 1:
                return BaseMessage.PrivacyType.PRIVATE;
        }
        return BaseMessage.PrivacyType.PUBLIC;
    }

    /**
     * 从 QMessageType 转换成 MessageType
     *
     * @param qMessageType QMessageType
     * @return MessageType
     */
    protected static BaseMessage.MessageType fromProtoType(QMessageType qMessageType) {
        BaseMessage.MessageType messageType;
        // Inverse of typeToCode, plus 14 for REDBAG, which typeToCode does not emit. Unknown codes
        // become UNKNOWN.
        switch (qMessageType.code) {
            case 2:
                messageType = BaseMessage.MessageType.TEXT;
                break;
            case 3:
                messageType = BaseMessage.MessageType.VIDEO;
                break;
            case 4:
                messageType = BaseMessage.MessageType.AUDIO;
                break;
            case 5:
                messageType = BaseMessage.MessageType.IMAGE;
                break;
            case 6:
                messageType = BaseMessage.MessageType.FILE;
                break;
            case 7:
                messageType = BaseMessage.MessageType.VCARD;
                break;
            case 8:
                messageType = BaseMessage.MessageType.MIX;
                break;
            case 9:
                messageType = BaseMessage.MessageType.WEBCAM;
                break;
            case 10:
                messageType = BaseMessage.MessageType.GIF;
                break;
            case 11:
                messageType = BaseMessage.MessageType.RECEIPT;
                break;
            case 12:
                messageType = BaseMessage.MessageType.ALERT;
                break;
            case 13:
                messageType = BaseMessage.MessageType.SIGHT;
                break;
            case 14:
                messageType = BaseMessage.MessageType.REDBAG;
                break;
            case 1:
                messageType = BaseMessage.MessageType.CUSTOM;
                break;
            default:
                messageType = BaseMessage.MessageType.UNKNOWN;
        }
        // The wire name is stored as the custom type on every result, so a code 1 message named
        // "poll" comes back as CUSTOM with custom type "poll".
        messageType.setCustomType(qMessageType.name);
        return messageType;
    }

    /**
     * 从 QMessage 转换成 BaseMessage
     *
     * @param qMessage QMessage
     * @return BaseMessage
     */
    protected static BaseMessage fromProtoMessage(QMessage qMessage) {
        // Same as the group variant with no muc address, so the recipient always comes from the
        // message's own to field.
        return fromProtoMessageWithGroup(qMessage, null);
    }

    protected static BaseMessage fromProtoMessageWithGroup(QMessage qMessage, String muc) {
        BaseMessage baseMessage;
        // Messages without a receipt are regular messages: body, type, group, action and push
        // options are read here.
        if (qMessage.receipt == null) {
            baseMessage = new BaseMessage(qMessage.body);
            baseMessage.setType(fromProtoType(qMessage.type));
            if (qMessage.groupId > 0L) {
                baseMessage.setGroupId(String.valueOf(qMessage.groupId));
                // For group messages a non-null muc replaces the recipient, which keeps the to
                // field below from overwriting it.
                if (muc != null) {
                    baseMessage.setTo(muc);
                }
            }
            QAction qAction = qMessage.action;
            if(qAction != null) {
                // Restores requestType from the action type, which toProtoMessage sends as 2.
                baseMessage.setRequestType(qAction.type);
            }
            QPushOptions pushOption = qMessage.pushOptions;
            if(pushOption != null) {
                baseMessage.setHint(pushOption.hint);
                boolean on = pushOption.pushOn;
                // pushOn is a boolean on the wire, so the switch comes back only as "on" or "off",
                // whatever text the sender used.
                baseMessage.setPushSwitch(on ? "on" : "off");
                if(!TextUtils.isEmpty(pushOption.atList)) {
                    // "a,b" becomes ["a","b"]; the list from Arrays.asList has a fixed size.
                    baseMessage.setAtList(Arrays.asList(pushOption.atList.split(",")));
                }
            }
        } else { // 回执消息
            // Receipts are built from the receipt sub-object, and the body, type, action and push
            // options are not read.
            baseMessage = fromProtoReceipt(qMessage.receipt);
        }
        // The recipient is taken from the wire only if nothing set it yet, so a muc given for a
        // group message takes precedence.
        if (TextUtils.isEmpty(baseMessage.getTo())) {
            baseMessage.setTo(jidOf(qMessage.to));
        }
        baseMessage.setMessageId(qMessage.messageId);
        baseMessage.setEncryptType(qMessage.encryptType);
        baseMessage.setFrom(jidOf(qMessage.from));
        baseMessage.setStoreId(qMessage.storeId);
        baseMessage.setDate(qMessage.date);
        // qMessage.type is read for every message, receipts included, so it must be present.
        baseMessage.setPrivacyType(privacyFromCode(qMessage.type.privacy));
        // Session types 0, 1 and 2 map to chat, groupchat and sync; other values default to chat.
        baseMessage.setSessionType(chatTypeFromCode(qMessage.sessionType));
        baseMessage.setBusiness(qMessage.business);
        return baseMessage;
    }

    /**
     * 从 QReceipt 转换成 BaseMessage
     *
     * @param qReceipt QReceipt
     * @return BaseMessage
     */
    static BaseMessage fromProtoReceipt(QReceipt qReceipt) {
        // Totals are copied as received. The group id is set only when positive, so 0 means no
        // group.
        ReceiptMessage receiptMessage = new ReceiptMessage(qReceipt.receiptType, qReceipt.messageId, qReceipt.storeId);
        receiptMessage.setTotal(qReceipt.total);
        receiptMessage.setSendTotal(qReceipt.sendTotal);
        receiptMessage.setReadTotal(qReceipt.readTotal);
        if (qReceipt.groupId > 0L) {
            receiptMessage.setReceiptGroupId(String.valueOf(qReceipt.groupId));
        }
        return receiptMessage;
    }

    /**
     * QNotice 转换成 BaseNotice
     *
     * @param qNotice QNotice
     * @return BaseNotice
     */
    protected static BaseNotice fromProtoNotice(QNotice qNotice) {
        // The body is parsed as JSON only for online (2) and offline (3) notices; typing (4) and
        // speaking (5) ignore it.
        String json = qNotice.body;
        BaseNotice baseNotice = null;
        try {
            switch (qNotice.noticeType) {
                case 2:
                    baseNotice = OnlineNotice.parse(new JSONObject(json));
                    break;
                case 3:
                    baseNotice = OfflineNotice.parse(new JSONObject(json));
                    break;
                case 4:
                    baseNotice = new TypingNotice();
                    break;
                case 5:
                    baseNotice = new SpeakingNotice();
                    break;
                default:
                    // Type 1 and any unknown type become a generic notice with its extra
                    // unwrapped, reversing toProtoNotice.
                    baseNotice = new BaseNotice(unwrapExtra(json));
                    baseNotice.setCustomType(qNotice.customType);
            }
            baseNotice.setBusiness(qNotice.business);
            baseNotice.setMessageId(qNotice.messageId);
            baseNotice.setDate(qNotice.date);
            baseNotice.setFrom(jidOf(qNotice.from));
            baseNotice.setTo(jidOf(qNotice.to));
            if (qNotice.groupId > 0L) {
                baseNotice.setGroupId(String.valueOf(qNotice.groupId));
            }
        } catch (Exception e) {
            // Any failure, such as a malformed online or offline body, is only logged. The caller
            // then gets null, or a partly filled notice if the failure came after construction.
            ImLog.logError("Converter, convert QNotice, error: " + e.getMessage());
        }
        return baseNotice;
    }

    /**
     * 取出路由的目标ID
     * 
     * @param qRouteInfo QRoute
     * @return 目标ID
     */
    protected static String fromProtoMessageType(QRoute qRouteInfo) {
        // Returns the route target set by toProtoRoute; the route type is not read.
        return qRouteInfo.target;
    }

    /**
     * QJid 转换成地址
     *
     * @param qJid QJid
     * @return String
     */
    private static String jidOf(QJid qJid) {
        // A missing jid becomes an empty string rather than null. Only the node is kept and the
        // domain is dropped.
        return qJid == null ? "" : qJid.node;
    }

    /**
     * 获取扩展信息
     *
     * @param body String
     * @return String
     */
    static String unwrapExtra(String body) {
        // Empty or null input gives an empty string.
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        try {
            // The body is parsed in every mode, so a non-JSON body returns an empty string even
            // when no extra wrapper is in use.
            JSONObject json = new JSONObject(body);
            // When AppTypeHelper reports isHotChat, the body {"extra":"hi"} returns "hi". Without
            // that key, or in any other mode, the body is returned unchanged.
            if (AppTypeHelper.getInstance().isHotChat() && json.has("extra")) {
                return json.optString("extra");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return body;
    }

    /**
     * @param value int
     * @return SessionType
     */
    private static BaseMessage.SessionType chatTypeFromCode(int value) {
        // This is the inverse of the sessionType set by toProtoMessage, which only sends 0 or 1.
        switch (value) {
            case 0:
                return BaseMessage.SessionType.chat;
            case 1:
                return BaseMessage.SessionType.groupchat;
            case 2:
                return BaseMessage.SessionType.sync;
        }
        return BaseMessage.SessionType.chat;
    }

    /**
     * 生成唯一ID
     *
     * @return String
     */
    private synchronized static String nextId() {
        // Synchronized so that reading and incrementing the counter happen as one step across
        // threads; with prefix P- the calls return P-0, P-1, P-2 in turn.
        return idPrefix + Long.toString(idCounter++);
    }

    /**
     * 包装扩展信息
     *
     * @param body String
     * @return String
     */
    private static String wrapExtra(String body) {
        // Empty input stays empty, matching unwrapExtra.
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            // The body is only wrapped in the isHotChat mode, where "hi" becomes {"extra":"hi"}.
            if (AppTypeHelper.getInstance().isHotChat()) {
                json.put("extra", body);
                return json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached outside that mode or after a JSONException, returning the body as is.
        return body;
    }

    private static boolean hasText(String value) {
        // True for a non-null, non-empty string; whitespace counts as text.
        return !TextUtils.isEmpty(value);
    }
}
