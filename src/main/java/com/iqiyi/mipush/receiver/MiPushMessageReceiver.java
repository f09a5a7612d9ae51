/*
 * Receives Mi push SDK callbacks and turns them into broadcasts limited to this app's own package.
 * Command results are only logged, and a successful register result sends the registration id as a
 * token. Arrived notifications and pass-through messages are resolved into a message entity whose
 * id is checked against PushFilter before broadcasting, while clicks are broadcast directly. Every
 * broadcast carries the raw content under "msg" and the Mi push channel id as a string under
 * "type". When the SDK asks for permissions, PermissionActivity is opened in a new task to request
 * them.
 */
package com.iqiyi.mipush.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.push.PushManager;
import app.push.entity.PushMessageEntity;
import im.push.filter.PushFilter;
import app.push.log.PushLogger;
import app.push.type.MessageType;

import com.iqiyi.mipush.PermissionActivity;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * @see：MiPushMessageReceiver
 * describe： 小米推送消息接收类
 **/
public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushMessageReceiver";
    /**
     * This is the channel passed to message resolution; the broadcasts read PushChannel.MI_PUSH
     * directly for their type extra.
     */
    private static final PushChannel pushChannel = PushChannel.MI_PUSH;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage pullMsgResult) {
        PushLogger.logDebugTagged(TAG, "onCommandResult : " + pullMsgResult.toString());
        String command = pullMsgResult.getCommand();
        List<String> arguments = pullMsgResult.getCommandArguments();
        // This is the first command argument, or null when the list is null or empty.
        // onReceiveRegisterResult treats the same value as the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        PushLogger.logFormatted("TAG", "cmdArg1: ", cmdArg1);

        // Each known command logs either success with the first argument or failure with the SDK's
        // reason. Nothing else happens here; registration itself is acted on in
        // onReceiveRegisterResult.
        if ("register".equals(command)) {
            // A result code of 0 means success. Otherwise the reason from getReason() is logged.
            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_REGISTER success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_REGISTER failed: ", pullMsgResult.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_SET_ALIAS success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_SET_ALIAS failed: ", pullMsgResult.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_UNSET_ALIAS success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_UNSET_ALIAS failed: ", pullMsgResult.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_SET_ACCOUNT success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_SET_ACCOUNT failed: ", pullMsgResult.getReason());
            }
        } else if ("unset-account".equals(command)) {

            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_UNSET_ACCOUNT success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_UNSET_ACCOUNT failed: ", pullMsgResult.getReason());
            }

        } else if ("subscribe-topic".equals(command)) {
            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_SUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_SUBSCRIBE_TOPIC failed: ", pullMsgResult.getReason());
            }

        } else if ("unsubscibe-topic".equals(command)) {

            if (pullMsgResult.getResultCode() == 0) {
                PushLogger.logFormatted(TAG, "COMMAND_UNSUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_UNSUBSCRIBE_TOPIC failed: ", pullMsgResult.getReason());
            }
        } else if ("accept-time".equals(command)) {
            String log;
            if (pullMsgResult.getResultCode() == 0) {
                log = null;
                // The second argument is read only when at least two are present, so a success
                // logs the first argument, "~", then the second or null.
                if (arguments != null && arguments.size() > 1) {
                    log = arguments.get(1);
                }
                PushLogger.logFormatted(TAG, "COMMAND_SET_ACCEPT_TIME success: ", cmdArg1, "~", log);
            } else {
                PushLogger.logFormatted(TAG, "COMMAND_SET_ACCEPT_TIME failed: ", pullMsgResult.getReason());
            }
        } else {
            // Unrecognised commands log only the reason, whatever the result code.
            PushLogger.logFormatted(TAG, "else: ", pullMsgResult.getReason());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage registerMsgResult) {
        PushLogger.logDebugTagged(TAG, "onReceiveRegisterResult : " + registerMsgResult.toString());
        //获取回调结果
        String command = registerMsgResult.getCommand();
        List<String> arguments = registerMsgResult.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        //返回值为0就是注册成功  后面的代码是执行其他的命令 这里不详细写了
        if ("register".equals(command)) {
            long resultCode = registerMsgResult.getResultCode();
            // On success the first argument is broadcast as the token with the TOKEN_MSG action; a
            // failure is only logged and sends nothing.
            if (resultCode == 0) {
                String regId = cmdArg1;
                PushLogger.logDebugTagged(TAG, "onReceiveRegisterResult success regId : " + regId);
                sendToken(context, regId);
            } else {
                PushLogger.logDebugTagged(TAG, "onReceiveRegisterResult failure");
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        PushLogger.logDebugTagged(TAG, "onNotificationMessageArrived : " + miPushMessage.toString());
        if (miPushMessage == null) {
            return;
        }

        // The push manager is initialized with this context on every arrival, before PushTypeUtils
        // resolves the content as a notification-type message for the Mi channel.
        PushManager.INSTANCE.init(context, null);
        PushMessageEntity message = PushTypeUtils.INSTANCE.resolveMessage(miPushMessage.getContent(),
                pushChannel, MessageType.MESSAGE_TYPE_NOTIFICATION);
        // When the filter reports that this message id should be filtered, no arrival broadcast is
        // sent. The raw content, not the resolved entity, is what gets broadcast.
        if (!PushFilter.getInstance().shouldFilter(context, message.getMessageId())) {
            sendNotificationMsgArrived(context, miPushMessage.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        PushLogger.logDebugTagged(TAG, "onNotificationMessageClicked : " + miPushMessage.toString());
        // Clicks skip initialization, resolution and filtering and are broadcast straight away.
        sendNotificationMsgClick(context, miPushMessage.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        PushLogger.logDebugTagged(TAG, "onReceivePassThroughMessage : " + miPushMessage.toString());
        if (miPushMessage == null) {
            return;
        }

        PushManager.INSTANCE.init(context, null);
        // Follows the same resolve-and-filter path as arrived notifications, but typed as
        // pass-through and broadcast with the plain PUSH_MSG action.
        PushMessageEntity message = PushTypeUtils.INSTANCE.resolveMessage(miPushMessage.getContent(),
                pushChannel, MessageType.MESSAGE_TYPE_PASS_THROUGH);
        if (!PushFilter.getInstance().shouldFilter(context, message.getMessageId())) {
            sendPushMsg(context, miPushMessage.getContent());
        }
    }


    /**
     * 发送广播将消息的内容传出
     * param context  上下文
     * param message  消息的内容
     * return void 返回类型
     */
    public void sendPushMsg(Context context, String message) {
        PushLogger.writeTaggedLog(TAG, "sendPushMsg = " + message);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", message);
        // The channel id is sent as a decimal string, not an int, so receivers must read this
        // extra as a String.
        intent.putExtra("type", String.valueOf(PushChannel.MI_PUSH.getChannelId()));
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 在此如此message 是点击后兑现的消息体 其中包含了携带的数据
     * param context  上下文
     * param message  消息的内容
     * return void 返回类型
     */
    public void sendNotificationMsgClick(Context context, String message) {
        PushLogger.writeTaggedLog(TAG, "sendNotificationMsgClick = " + message);
        Intent intent = new Intent();
        // Differs from sendPushMsg only in the action, so receivers tell click events apart by
        // action alone.
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", message);
        intent.putExtra("type", String.valueOf(PushChannel.MI_PUSH.getChannelId()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendToken(Context context, String msg) {
        PushLogger.logDebugTagged(TAG, "sendToken = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        // Token broadcasts reuse the "msg" key to carry the registration id.
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushChannel.MI_PUSH.getChannelId()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendNotificationMsgArrived(Context context, String message) {
        PushLogger.writeTaggedLog(TAG, "sendNotificationMsgArrived = " + message);
        Intent intent = new Intent();
        // Only the action differs from the other senders; the payload is the raw notification
        // content.
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived");
        intent.putExtra("msg", message);
        intent.putExtra("type", String.valueOf(PushChannel.MI_PUSH.getChannelId()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // The permission list is joined only for the log line; the request itself is left to
        // PermissionActivity.
        String permissionResult = joinPermissions(permissions);
        Log.e("MiPushMessageReceiver", "onRequirePermissions is called. need permission" + permissionResult);
        // Runtime permissions apply only on M and above and only to apps targeting M or later, so
        // otherwise nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("permissions", permissions);
        // The activity is addressed explicitly by this package and its canonical class name, so no
        // intent filter is needed.
        ComponentName cn = new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName());
        intent.setComponent(cn);
        // NEW_TASK is required to start an activity from a receiver's non-activity context.
        // EXCLUDE_FROM_RECENTS keeps the permission screen out of the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts a space before the first name and after every name: ["a", "b"] gives " a b ", and an
     * empty array gives a single space. A null array throws when its length is read.
     */
    public String joinPermissions(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        int length = permissions.length;
        for (int i = 0; i < length; ++i) {
            String p = permissions[i];
            sb.append(p).append(" ");
        }
        return sb.toString();
    }
}
