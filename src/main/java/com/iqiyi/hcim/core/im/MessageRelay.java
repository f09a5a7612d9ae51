package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.BaseMessage;

import java.util.List;

/**
 * Links MessageSender with the host service: the messages waiting in the app's store are taken
 * through the callback when the sender starts.
 */
public enum MessageRelay implements MessageSender.Listener {

    INSTANCE;

    public interface Callback {
        List<BaseMessage> pollMessages();

        boolean offerMessage(BaseMessage message);
    }

    private volatile Callback callback;

    /**
     * Sets the callback and starts the sender, which then loads the pending messages.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        MessageSender.INSTANCE.init(this);
    }

    @Override
    public List<BaseMessage> getPendingMessages() {
        Callback current = callback;
        return current == null ? null : current.pollMessages();
    }
}
