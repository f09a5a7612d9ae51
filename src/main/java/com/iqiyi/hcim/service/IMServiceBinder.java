/*
 * In-process Binder returned by onBind. It holds one message callback, one command callback and
 * one start callback, which IMService and StartInitTask read on each event. Each setter replaces
 * the previous callback and returns the binder for chaining.
 */
package com.iqiyi.hcim.service;

import android.os.Binder;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;

import java.util.List;

public class IMServiceBinder extends Binder {

    private MessageCallback messageCallback;
    private CommandCallback commandCallback;
    private StartCallback startCallback;

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public IMServiceBinder setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
        return this;
    }

    public IMServiceBinder setCommandCallback(CommandCallback commandCallback) {
        this.commandCallback = commandCallback;
        return this;
    }

    public IMServiceBinder setStartCallback(StartCallback startCallback) {
        this.startCallback = startCallback;
        return this;
    }

    public CommandCallback getCommandCallback() {
        return commandCallback;
    }

    public StartCallback getStartCallback() {
        return startCallback;
    }

    /**
     * IMService calls onMessage first and then offerMessage, whose result becomes the relay's
     * answer.
     */
    public interface MessageCallback {
        void onMessage(BaseMessage message);

        List<BaseMessage> pollMessages();

        boolean offerMessage(BaseMessage message);
    }

    /**
     * IMService returns the results of onCommand and onNotice unchanged; onError has no result.
     */
    public interface CommandCallback {
        void onError(BaseError error);

        boolean onCommand(BaseCommand command);

        boolean onNotice(BaseNotice notice);
    }

    /**
     * Fired after the first initialization, and again on each later onStartCommand once the
     * service has started.
     */
    public interface StartCallback {
        void onStart();
    }
}
