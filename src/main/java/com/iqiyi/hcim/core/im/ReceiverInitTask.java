/*
 * Runs on MessageReceiver's single thread when start() is called. It requires a listener, fetches
 * history commands through HttpActions using the receiver's context, and hands each one straight
 * to listener.onCommand. This skips the upload/query filter and the acknowledgement that
 * MessageReceiver.onCommand applies. Any exception, including a missing listener, is logged as a
 * warning and ends the replay.
 */
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.BaseCommand;

import app.im.domain.HttpActions;
import im.util.ImLog;
import im.util.IoUtils;

import java.util.List;

/**
 * Qim消息接收初始化任务
 *
 */
class ReceiverInitTask implements Runnable {

    /**
     * 消息接收对象
     */
    final MessageReceiver receiver;

    /**
     * 初始化方法
     *
     * @param receiver 消息接收对象
     */
    ReceiverInitTask(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            // 首先验证回调监听是否被初始化
            IoUtils.requireNonNull(this.receiver.listener, "OnReceiveListener is null.");
            // 获取历史Command
            List<BaseCommand> historyCommands = HttpActions.getHistoryCommands(this.receiver.context);
            // 非空判断
            if (historyCommands != null) {
                // 遍历历史Command
                for (final BaseCommand command : historyCommands) {
                    // Null entries are skipped. An exception from one command stops the commands
                    // after it.
                    if (command != null) {
                        // 交给回调处理
                        this.receiver.listener.onCommand(command);
                    }
                }
            }
        } catch (Exception e) {
            ImLog.logWarn("HCReceiver initReceiver, error: " + e.getMessage());
        }
    }
}
