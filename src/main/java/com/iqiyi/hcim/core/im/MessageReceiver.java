package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.service.a.ConnStateManager;

import app.im.runtime.QuillHelper;
import im.connector.Connector;
import im.util.ImLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息接收管理类
 * <p>
 * <p/>
 * 主要承担接收消息的角色(接收消息后如果消息类型不是Upload或query, 则先交给外部处理, 外部确认后再按照msgId进行应答)
 */
public enum MessageReceiver implements Connector.QimMessageListener {

    /**
     * 消息接收管理类实例
     */
    INSTANCE;

    /**
     * 上下文
     */
    Context context;
    /**
     * 消息接收管理线程池
     */
    private ExecutorService executor;
    /**
     * 监听回调
     */
    Listener listener;
    /**
     * 最后一次成功ack的消息id
     */
    private String lastSuccessAck = "";
    /**
     * 应答重复的次数
     */
    private int repeatAckNum = 0;

    /**
     * 初始化方法
     */
    MessageReceiver() {
        // 首先从ImSDK中获取一下上下文
        this.context = ImSdk.INSTANCE.getContext();
        // 然后初始化执行器，提交的任务执行在一个单线程中
        this.executor = Executors.newSingleThreadExecutor(new ReceiverThreadFactory
                (this));
    }

    /**
     * 直接通过接受的消息类型的信息，来进行应答
     *
     * @param messageId   消息Id
     * @param sessionType 会话类型
     */
    private void acknowledge(final String messageId, final BaseMessage.SessionType sessionType) {
        // 与上次成功应答的messageId不同时，直接应答
        if (!TextUtils.equals(this.lastSuccessAck, messageId)) {
            // 直接通过接受的消息类型的信息，来进行应答
            ackMessage(messageId, sessionType);
        } else {
            // A repeat of the last acked id is counted. For example, after A is acked, the next
            // two deliveries of A are not acked and the third is. A successful ack resets the
            // count to 0.
            this.repeatAckNum++;
            // 同一消息重复超过2次时才再次应答
            if (this.repeatAckNum > 2) {
                ackMessage(messageId, sessionType);
            }
        }
    }

    /**
     * 如果错误为 ConflictError ，则更新连接状态
     *
     * @param error Error错误类描述
     */
    private void handleConflict(final BaseError error) {
        // instanceof 类型判断
        if (error instanceof ConflictError) {
            // Conflict state is updated before the listener is notified of the error.
            ConnStateManager.INSTANCE.setConnState(6000);
        }
    }

    /**
     * 通知监听消息应答已收到
     *
     * @param message 消息Id
     */
    private void notifyResponse(final String message) {
        // 容错机制
        try {
            // A missing listener throws NullPointerException here, which is caught like any other
            // listener failure.
            this.listener.onMessageResponse(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过消息Id生产一个响应
     *
     * @param messageId 消息Id
     * @param type      会话类型
     */
    private void ackMessage(final String messageId, final BaseMessage.SessionType type) {
        try {
            // 通过连接器发送应答
            Connector.INSTANCE.sendEncoded(messageId, type);
            // 保存最新的ACK
            this.lastSuccessAck = messageId;
            // 清空应答重复的次数
            this.repeatAckNum = 0;
        } catch (Exception e) {
            // On failure, lastSuccessAck and the counter stay unchanged, so the next delivery of
            // the same id is acked directly.
            e.printStackTrace();
        }
    }

    /**
     * 判断是否上传或者查询
     *
     * @param command 命令
     * @return 判断结果
     */
    private boolean isUploadOrQuery(final BaseCommand command) {
        // Only these two command types bypass the listener and the ack.
        if (command instanceof UploadCommand) {
            return true;
        } else {
            return command instanceof QueryCommand;
        }
    }

    /**
     * 派发消息
     *
     * @param message 消息
     * @return 派发结果
     */
    private boolean dispatchMessage(final BaseMessage message) {
        // 默认是已接收
        boolean received = true;

        // Stays true if the listener throws or is null, so the message is still acknowledged.
        try {
            // 消息监听
            received = this.listener.onMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return received;
    }

    /**
     * 派发通知
     *
     * @param notice 通知对象
     * @return 通知接收结果
     */
    private boolean dispatchNotice(final BaseNotice notice) {
        // 默认是接收
        boolean received = true;

        // The result is ignored by onNotice, because notices are never acknowledged.
        try {
            // 通过监听回调对Notice数据进行分发
            received = this.listener.onNotice(notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return received;
    }

    /**
     * 派发IM服务错误信息
     *
     * @param error 错误信息对象
     */
    private void dispatchError(final BaseError error) {
        // 容错机制
        try {
            // 通过监听回调对Error数据进行分发
            this.listener.onError(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 派发命令
     *
     * @param command 命令
     * @return 命令是否已经接收
     */
    private boolean dispatchCommand(final BaseCommand command) {
        // 默认是接收
        boolean received = true;

        // 容错机制
        try {
            // 通过监听回调对Command数据进行分发
            received = this.listener.onCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return received;
    }

    /**
     * 设置消息监听
     *
     * @param listener 消息接收设置监听
     */
    public void setListener(final Listener listener) {
        // 设置消息监听
        this.listener = listener;
        // 对Connector设置消息接收
        Connector.INSTANCE.setQimMessageListener(this);
    }

    /**
     * 当接收到新的命令时触发回调
     *
     * @param command 命令
     */
    @Override
    public void onCommand(final BaseCommand command) {
        // 打印日志
        ImLog.logDebug("HCReceiver, onCommandReceived, command: " + command);
        QuillHelper.log("Receiver command -> " + command.getMessageId());

        // upload和query命令不需要回调
        if (isUploadOrQuery(command)) {
            // Upload and query commands are neither dispatched to the listener nor acknowledged.
            return;
        }

        // 获取回调监听是否已经接收, 如果已接收就进行应答
        if (dispatchCommand(command)) {
            // A listener returning false leaves the command unacknowledged.
            acknowledge(command.getMessageId(), command.getSessionType());
        }
    }

    /**
     * 当收到错误信息时触发回调
     *
     * @param error 错误信息对象
     */
    @Override
    public void onError(final BaseError error) {
        // 打印日志
        ImLog.logDebug("HCReceiver, onErrorReceived, error: " + error.toString());
        // Runs before dispatchError so the listener sees the updated connection state.
        QuillHelper.log("Receiver error -> " + error.getErrorInfo());

        // 处理冲突
        handleConflict(error);

        // 通知回调
        dispatchError(error);
    }

    /**
     * 当接收到基础消息对象时触发回调
     *
     * @param message 基础消息对象
     */
    @Override
    public void onMessage(final BaseMessage message) {
        // 打印日志
        ImLog.logDebug("HCReceiver, onMessageReceived, baseMessage: " + message.toString
                ());
        QuillHelper.log("Receiver msg -> " + message.getMessageId());

        // 获取回调监听是否已经接收, 如果已接收就进行应答
        if (dispatchMessage(message)) {
            // A listener returning false leaves the message unacknowledged.
            acknowledge(message.getMessageId(), message.getSessionType());
        }
    }

    /**
     * 当收到Notice时触发回调
     *
     * @param notice 通知对象
     */
    @Override
    public void onNotice(final BaseNotice notice) {
        // 打印日志
        ImLog.logDebug("HCReceiver, onNoticeReceived, notice: " + notice.toString());
        QuillHelper.log("Receiver notice -> " + notice.getMessageId());

        // 通知不需要应答，所以直接透传就好
        dispatchNotice(notice);
    }

    /**
     * 当收到消息应答时触发回调
     *
     * @param messageId 消息Id
     */
    @Override
    public void onText(final String messageId) {
        ImLog.logDebug("HCReceiver, onMessageResponseReceived, messageId: " + messageId);

        // The sender is updated before the listener is notified.
        MessageSender.INSTANCE.onMessageResponse(messageId);
        notifyResponse(messageId);
    }

    /**
     * Qim消息接收管理类启动
     */
    public void start() {
        // 初始化消息接收管理类
        this.executor.execute(new ReceiverInitTask(this));
    }

    /**
     * Qim消息接收监听回调
     */
    public interface Listener {
        /**
         * Qim异常回调方法
         *
         * @param error 错误信息对象
         */
        void onError(BaseError error);

        /**
         * Qim消息应答接收
         *
         * @param messageId 消息Id
         */
        void onMessageResponse(String messageId);

        /***
         * Qim命令接收
         *
         * @param command 命令
         * @return 命令接收结果
         */
        boolean onCommand(BaseCommand command);

        /**
         * Qim通知接收
         *
         * @param notice 通知对象
         * @return 通知接收结果
         */
        boolean onNotice(BaseNotice notice);

        /**
         * Qim消息接收接口
         *
         * @param message 消息对象
         * @return 消息是否已经被接收
         */
        boolean onMessage(BaseMessage message);
    }
}
