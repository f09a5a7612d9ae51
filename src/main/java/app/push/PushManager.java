/*
 * Keeps a single enum instance that holds the app context and channel parameters and routes each
 * incoming StatsMessage. init stores the holder and a weak context, then registers the channel
 * table, the pingback store, the log file and the IM push service. dispatchMsg records the newest
 * global message id and asks PushExtManager whether the message belongs to the PEC path. It then
 * reports the message by pingback for PEC, or shows it through PushUtils on the TIGASE channel.
 * init must run before dispatchMsg, because context starts as null and dispatchMsg calls get() on
 * it.
 */
package app.push;

import android.content.Context;

import app.push.ext.PushExtManager;
import push.pingback.PingBackAgent;
import push.pingback.PingbackStore;
import app.protocol.text.StatsMessage;
import app.push.im.ImPushServiceManager;
import app.push.log.PushLogFile;
import app.push.log.PushLogger;
import app.push.core.settings.PushSettings;
import im.push.util.PushUtils;
import com.iqiyi.impush.receiver.ImPushServiceReceiver;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushChannelHolder;
import com.iqiyi.pushservice.PushListener;
import com.iqiyi.pushservice.PushSender;
import com.iqiyi.pushservice.PushTypeUtils;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * Push 管理类
 */
public enum PushManager implements PushListener, PushSender {

    INSTANCE;

    private static final String TAG = "KPush";
    /**
     * 参数
     */
    public PushChannelHolder basicPushParam;
    /**
     * Weak so this long-lived singleton does not keep the context alive; get() can return null
     * once it is collected.
     */
    private WeakReference<Context> context = null;
    /**
     * 是否启用通知栏推送
     */
    private boolean isEnableNotification = true;
    /**
     * 是否被用户停止
     */
    private boolean isStopByUser = false;

    /**
     * @param context 使用全局context
     */

    public void init(Context context, PushChannelHolder pushChannelHolder) {

        PushLogger.logTagged(TAG, "push init versionName: v3.1.4 buildDate: 190423-2048");

        // Both fields are assigned before the null check, so a null context still replaces
        // basicPushParam but skips all of the setup below.
        this.basicPushParam = pushChannelHolder;
        this.context = new WeakReference<Context>(context);
        if (this.context.get() == null) {
            return;
        }

        /** 参数设置 */
        if (pushChannelHolder != null) {
            StringBuilder xiaoMi = new StringBuilder();
            pushChannelHolder.getParams();
        }

        // Makes the static channel table from PushChannelRegistry available through PushTypeUtils.
        PushTypeUtils.INSTANCE.init(new PushChannelRegistry());
        PingbackStore.INSTANCE.init(context);
        PushLogFile.init(context);

        ImPushServiceManager.setProcessName(ImPushServiceReceiver.class.getCanonicalName());
        ImPushServiceManager.init(context);
    }

    /**
     * 处理msg
     */
    public void dispatchMsg(StatsMessage msgServiceMessage) {
        // Read again from settings on each message, so a change to the notification setting
        // applies to the next dispatch.
        isEnableNotification = PushSettings.isNotificationEnabled(context.get());
        PushLogger.logFormatted(TAG, "dispatchMsg, notify: %s, appId: %s, message: %s, msgId: %s, netTime: %s", isEnableNotification, msgServiceMessage.pushType, msgServiceMessage.detail, msgServiceMessage.timestamp, msgServiceMessage.duration);
        if (context.get() == null) {
            return;
        }
        // The message timestamp serves as the message id for the global-id check.
        long msgId = msgServiceMessage.timestamp;
        if (PushUtils.isType6(msgId)) {
            PushLogger.logFormatted(TAG, "dispatchMsg, msgId(%s) is a global message", msgId);
            long lastMsgId = PushSettings.getGlobalMsgId(context.get());
            // The stored global id only ever grows: with 100 stored, an incoming 90 leaves 100 and
            // an incoming 120 replaces it.
            if (msgId > lastMsgId) {
                PushLogger.logDebugTagged(TAG, "update the global msgID in SP");
                PushSettings.setGlobalMsgId(context.get(), msgId);
            }
        }

        /** 检查是二开的特殊情况 */
        boolean isBigPush = PushExtManager.processMessage(context.get(), msgServiceMessage.detail);

        boolean hasBigPush = false;
        boolean hasTigasePush = false;

        // Sets the two flags from the configured channel list, which getPushTypes takes from its
        // cache or from settings.
        for (PushChannel pushType : getPushTypes()) {
            if (pushType.getChannelId() == PushChannel.PEC.getChannelId()) {
                hasBigPush = true;
            } else if (pushType.getChannelId() == PushChannel.TIGASE_PUSH.getChannelId()) {
                hasTigasePush = true;
            }
        }

        // If PushExtManager claims the message but no PEC channel is configured, this is skipped
        // and the TIGASE branch is skipped too because isBigPush is true, so nothing is shown or
        // reported.
        if (hasBigPush && isBigPush) {
            // 优先大PUSHSDK
            PingBackAgent.sendMessageStatistics(context.get(), 105, PushChannel.PEC, "SUCCESS");
            return;
        }

        // 否则走Tigase+系统通知
        if (isEnableNotification && hasTigasePush && !isBigPush) {
            // Reached only when notifications are enabled, TIGASE is configured and PushExtManager
            // did not claim the message.
            PushUtils.sendMessage(context.get(), msgServiceMessage.detail, msgServiceMessage.pushType, msgServiceMessage.timestamp);
            PingBackAgent.sendMessageStatistics(context.get(), 105, PushChannel.TIGASE_PUSH, "code:0");
        }
    }


    /**
     * 获取初始化的类型与优先级，用于本地处理
     */
    public List<PushChannel> getPushTypes() {
        // A null or empty cache falls back to the list stored in settings, and the method returns
        // null when the context has been collected.
        if (pushTypes != null && pushTypes.size() > 0) {
            return pushTypes;
        }
        Context contexc = context.get();
        if (contexc == null) return null;
        return PushSettings.getPushTypes(contexc);
    }

    /**
     * Cache checked first by getPushTypes.
     */
    private List<PushChannel> pushTypes;
}
