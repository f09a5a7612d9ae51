/*
 * Static HTTP helpers for the IM client: reading server time, sending a message, pulling history
 * commands and uploading pingback JSON. sendMessage reads the context, stored token and user id
 * and hands them, with the login config's business and version, to buildAndSendMessage. That
 * method builds form parameters, signs a sorted copy of them and posts the result to the API host.
 * getHistoryCommands goes through HistoryServiceImpl via fetchHistory and stores the returned date
 * tag in prefs, so the next call continues from that point. Caught failures come back as an
 * ErrorCode, zero or false.
 */
package app.im.domain;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.im.business.ChannelType;
import app.im.runtime.AppTypeHelper;
import app.im.runtime.DomainManager;
import app.im.runtime.QuillHelper;
import im.util.HcTools;
import im.util.ImLog;
import im.util.ImPrefs;
import app.net.http.HttpUtils;
import app.push.core.util.json.JsonUtils;

import com.iqiyi.hcim.core.im.ErrorCode;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.MessageRecord;
import com.iqiyi.hcim.entity.SyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpActions {

    // The time server's and the pingback server's fixed hosts follow the settings snap.im.time.url and
    // snap.im.pingback.url when they are set.
    private static final String standardTimeUrl = System.getProperty("snap.im.time.url", "http://data.video.example/t");

    /**
     * 获取服务器时间
     * @return 服务器时间，失败时返回零
     */
    public static long getStandardTime() {
        // The reply is logged with IP addresses masked. Any exception, whether from the request or
        // from parsing, is caught below.
        ImLog.logDebug("HCHttpActions getStandardTime, URL: " + standardTimeUrl);
        try {
            String back = HttpUtils.httpGet(standardTimeUrl);
            ImLog.logDebug("HCHttpActions getStandardTime, RES: " + HcTools.maskIp(back));
            return JsonUtils.parseTimestampMillis(back);
        } catch (Exception e) {
            ImLog.logThrowableLocation("HCHttpActions getStandardTime", e);
            return 0L;
        }
    }


    /**
     * 获取历史消息。
     *
     * @param auth 用户信息依据
     * @return 新的时间标记及历史消息列表
     */
    private static Pair<String, List<BaseCommand>> fetchHistory(String auth, String dateTag) {
        ApiResponse<SyncResult> fetchResult =
                HistoryServiceImpl.getInstance().fetchOfflineMessages(auth, dateTag);
        SyncResult syncResult = fetchResult.getPayload();
        // A missing payload gives a null tag and an empty list, so the caller keeps the tag it
        // already has stored.
        if (syncResult == null) {
            return new Pair<String, List<BaseCommand>>(null, new ArrayList<BaseCommand>());
        }
        List<MessageRecord> messages = syncResult.getMessages();
        List<BaseCommand> commands = new ArrayList<>();
        // Only records whose message is a BaseCommand are kept; other message types in the sync
        // are dropped.
        for (MessageRecord item : messages) {
            BaseMessage message = item.getMessage();
            if (message instanceof BaseCommand) {
                commands.add((BaseCommand) message);
            }
        }
        // The returned tag comes from the server's sync result, not from the request that was
        // sent.
        return Pair.create(syncResult.getDateTag(), commands);
    }

    public static ErrorCode sendMessage(BaseMessage message) {
        Context context = ImSdk.getInstance().getContext();
        ErrorCode.requireNonNull(context, ErrorCode.NULL_CONTEXT);

        // Sends with the login config's business as domain and the message's own business as
        // audience, using the auth type and the token and user id from prefs.
        int ut = HcTools.getAuthType();
        // 鉴权
        String userAuth = ImPrefs.getImAuthToken(context);

        String uid = ImPrefs.getHermesUserId(context);

        LoginConfig config = ImSdk.INSTANCE.getConfig();
        return buildAndSendMessage(
                message, config.getBusiness(), message.getBusiness(), ut, userAuth, uid, config.getClientVersion()
        );
    }


    /**
     * 通过HTTP调用后台发送消息。<p>
     * @return 错误码，不可为 null 。
     */
    public static ErrorCode buildAndSendMessage(
            BaseMessage message,
            String domain,
            String audience,
            Integer ut,
            String userAuth,
            String uid,
            String ver
    ) {
        // 先做参数检查
        ErrorCode.checkParams(
                userAuth, uid, message.getTo(),
                message.getBody(), message.getMessageId(),
                ver
        );

        // A message with a group id is sent as groupchat and any other as chat; the enum name
        // becomes the chattype value.
        BaseMessage.SessionType sessionType = message.hasGroupId()
                ? BaseMessage.SessionType.groupchat
                : BaseMessage.SessionType.chat
        ;

        String time = String.valueOf(message.getDate());

        String msgId = message.getMessageId();

        // A null auth type is sent as "1".
        String ut_ = ut == null ? "1" : String.valueOf(ut);

        BaseMessage.MessageType msgType = message.getType();
        // A null message type sends an empty itype; otherwise the custom type string is sent.
        String imType = msgType == null ? "" : message.getType().getCustomType();

        BaseMessage.PrivacyType privacyType = message.getPrivacyType();
        // Privacy is sent in upper case and only when the message sets it; an empty value leaves
        // the parameter out below.
        String privacy = "";
        if (privacyType != null) {
            privacy = message.getPrivacyType().name().toUpperCase();
        }

        String receiptType = String.valueOf(message.getRequestType());

        // 组装参数（Bundle）
        Bundle params = new Bundle();
        params.putString("from", uid); // mine.
        params.putString("to", message.getTo());
        params.putString("chattype", sessionType.name());
        params.putString("date", time);
        params.putString("msgid", msgId);
        params.putString("atype", ut_);
        // The token always goes under atoken here, whereas the history request picks its key from
        // the auth type.
        params.putString("atoken", userAuth);
        params.putString("ver", ver);
        params.putString("content", message.getBody()); // content for sending.

        params.putString("itype", imType);

        params.putString("receiptType", receiptType);

        if (!TextUtils.isEmpty(privacy)) {
            params.putString("privacy", privacy);
        }

        // domain and business are added only when non-empty, so an empty value also drops out of
        // the signature.
        if (!TextUtils.isEmpty(domain)) {
            params.putString("domain", domain);
        }

        if (!TextUtils.isEmpty(audience)) {
            params.putString("business", audience);
        }

        // 将参数排序备用
        Map<String, String> sign_param_data = new TreeMap<>();
        // The signature covers uid plus every bundle parameter in key order, since TreeMap sorts
        // its keys. uid itself travels in the URL query, not in the form body.
        sign_param_data.put("uid", uid);
        for (String key : params.keySet()) {
            String value = params.getString(key);
            sign_param_data.put(key, value);
            // 不在日志中输出鉴权令牌
            ImLog.logDebug("HCHttpActions sendMessage param, " + key + ":" + ("atoken".equals(key) ? "***" : value));
        }
        // sign is added to the bundle only after signing, so it is not part of its own input.
        String sign = HttpUtils.signParams(sign_param_data, "YOUR_SIGN_KEY");

        params.putString("sign", sign);
        ImLog.logDebug("HCHttpActions sendMessage param, sign:" + sign);

        // 根据 host 决定是否使用 https
        String host = DomainManager.getInstance().getApiHost();
        String scheme = HcTools.isIpAddress(host) ? "http" : "https";
        String sendMsgUrl = String.format("%s://%s/apis/msg/send.action?uid=%s", scheme, host, uid);
        ImLog.logDebug("HCHttpActions sendMessage URL: " + sendMsgUrl);
        String back = HttpUtils.postForString(sendMsgUrl, params);
        ImLog.logDebug("HCHttpActions sendMessage RES: " + back);
        ErrorCode.requireNotEmpty(back, ErrorCode.NO_RESPONSE);
        long val;
        try {
            JSONObject res = new JSONObject(back);
            // Any reply that has a code, success or not, returns HTTP_SERVER_CODE carrying that
            // code as its detail, so callers must read the detail code. A reply that is not JSON,
            // or that has no code key, raises JSONException and goes to the branch below.
            val = res.getLong("code");
            return ErrorCode.HTTP_SERVER_CODE.setDetailCode(val);
        } catch (JSONException e) {
            // send failed.
            Bundle logParams = new Bundle(params);
            logParams.remove("atoken");
            QuillHelper.log("ImHttp sending failed: " + back + "\n" + logParams.toString());
            return ErrorCode.BAD_JSON.setMessage("Res: " + back);
        }
    }



    /**
     * 根据用户角色（业务方），获取相应的历史消息。<p>
     *
     * @param context 上下文，用于传参
     * @return 历史消息列表，可能为 null
     */
    public static List<BaseCommand> getHistoryCommands(Context context)
    {
        ImPrefs.getHermesUserId(context);
        final String authToken = ImPrefs.getImAuthToken(context);
        // The stored tag marks where the last fetch ended and may be empty on the first fetch.
        String dateTag = ImPrefs.getCmdTimestamp(context);

        // 判断当前类型，使用不同的方法获取历史消息
        ChannelType chatMode = AppTypeHelper.getInstance().getChatMode();
        // Only HOTCHAT fetches. PAOPAO and every other mode return null, so callers must handle
        // null as well as an empty list.
        switch (chatMode) {
            case PAOPAO:
                return null;
            case HOTCHAT: {
                Pair<String, List<BaseCommand>> res = fetchHistory(authToken, dateTag);
                String newDateTag = res.first;
                // The stored tag moves forward only when the server returns a non-empty one, so a
                // failed fetch retries from the same point.
                if (!TextUtils.isEmpty(newDateTag)) {
                    ImPrefs.setCmdTimestamp(context, newDateTag);
                }
                return res.second;
            }
        }
        return null;
    }

    private static boolean uploadPingback(String json) {
        // Null or empty input has nothing to send and counts as success.
        if (json == null || json.isEmpty()) {
            return true;
        }
        try {
            ImLog.logDebug("HCHttpActions uploadPingback, msg: " + HcTools.maskIp(json));
            Bundle bundle = new Bundle();
            bundle.putString("msg", json);
            String url = System.getProperty("snap.im.pingback.url", "https://msg.example/v5/ypt/im");
            int res = HttpUtils.postForResponseCode(url, bundle);
            ImLog.logDebug("HCHttpActions uploadPingback, code: " + res);
            // Only HTTP 200 counts as success; any other code or any throwable gives false.
            return res == 200;
        } catch (Throwable e) {
            ImLog.logThrowableLocation("HCHttpAction uploadPingback", e);
        }
        return false;
    }

    /**
     * Both overloads serialize their JSON and share the private upload path.
     */
    public static boolean uploadPingback(JSONArray array) {
        return uploadPingback(array.toString());
    }

    public static boolean uploadPingback(JSONObject object) {
        return uploadPingback(object.toString());
    }

}
