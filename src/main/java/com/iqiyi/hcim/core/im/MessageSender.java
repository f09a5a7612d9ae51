/*
 * Keeps outgoing messages in a FIFO queue and sends them in order through Connector while it
 * reports a connection, then records each returned id as awaiting a response until
 * onMessageResponse removes it. send enqueues a message and schedules a flush on its own
 * single-thread executor, while init runs a startup task on another. flushQueue is synchronized,
 * so flushes from both threads never interleave. A send that times out leaves its message at the
 * head for the next flush.
 */
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.BaseMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import app.im.runtime.QuillHelper;
import im.connector.Connector;

/**
 * Qim消息发送管理：待发送的消息排队，连接可用时按顺序经 Connector 发出；发出后等待服务端应答，
 * 收到应答（onMessageResponse）的消息不再等待。发送超时的消息留在队首，下次刷新时重发。
 */
public enum MessageSender {

    INSTANCE;

    /**
     * 提供启动时需要补发的消息
     */
    public interface Listener {
        List<BaseMessage> getPendingMessages();
    }

    Listener listener;

    private final Queue<BaseMessage> queue = new ConcurrentLinkedQueue<>();
    private final Map<String, BaseMessage> awaitingResponse = new ConcurrentHashMap<>();
    // 发送过程中先于登记到达的应答，由 awaitingResponse 的锁保护
    private final Set<String> earlyResponses = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new SenderThreadFactory(this));
    private final ExecutorService mqExecutor = Executors.newSingleThreadExecutor(new SenderMqThreadFactory(this));

    /**
     * Sets the source of pending messages and loads them into the queue on the sender thread.
     */
    public void init(Listener listener) {
        this.listener = listener;
        executor.execute(new SenderInitTask(this));
    }

    /**
     * Queues the message and flushes the queue on the queue thread.
     */
    public void send(BaseMessage message) {
        if (message == null) {
            return;
        }
        queue.offer(message);
        mqExecutor.execute(new SenderFlushTask(this));
    }

    void initMessageQueue(List messages) {
        for (Object message : messages) {
            if (message instanceof BaseMessage) {
                queue.offer((BaseMessage) message);
            }
        }
        flushQueue();
    }

    /**
     * Sends queued messages in order while the connection is up; stops at the first timeout.
     */
    synchronized void flushQueue() {
        // Nothing is sent while disconnected; queued messages wait for a later flush.
        if (!Connector.INSTANCE.isQimConnected()) {
            QuillHelper.log("Sender flushQueue, not connected, queue size: " + queue.size());
            return;
        }
        BaseMessage message;
        while ((message = queue.peek()) != null) {
            try {
                // Cleared before each send so that earlyResponses only holds responses that arrive
                // while this message is in flight.
                synchronized (awaitingResponse) {
                    earlyResponses.clear();
                }
                String messageId = Connector.INSTANCE.sendMessage(message);
                // Removed only after sendMessage returns, so a timeout leaves the message at the
                // head of the queue.
                queue.poll();
                if (messageId != null) {
                    synchronized (awaitingResponse) {
                        // If the response already arrived during the send, the id is consumed here
                        // and never registered as awaiting.
                        if (!earlyResponses.remove(messageId)) {
                            awaitingResponse.put(messageId, message);
                        }
                    }
                }
            } catch (TimeoutException e) {
                QuillHelper.log("Sender flushQueue, timeout: " + message.getMessageId());
                return;
            }
        }
    }

    public void onMessageResponse(String messageId) {
        if (messageId != null) {
            synchronized (awaitingResponse) {
                // No entry means the response came before flushQueue registered the id;
                // remembering it keeps that id from waiting forever.
                if (awaitingResponse.remove(messageId) == null) {
                    earlyResponses.add(messageId);
                }
            }
        }
    }

    public boolean isAwaitingResponse(String messageId) {
        return messageId != null && awaitingResponse.containsKey(messageId);
    }
}
