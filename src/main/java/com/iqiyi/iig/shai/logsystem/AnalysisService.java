/*
 * Uploads queued log messages from a background thread in two separate loops, one for start
 * messages and one for QoS messages. start sets up the shared network engine if it is not yet
 * running, starts a HandlerThread and posts one message of each kind. Each handled message pulls a
 * payload from QueueManager and posts it to that loop's URL. When the request ends, fails or is
 * skipped, the same message is posted again 10000 ms later. stop clears isStarted and quits the
 * looper, which ends both loops.
 */
package com.iqiyi.iig.shai.logsystem;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.iig.shai.logsystem.queue.QueueManager;
import com.iqiyi.iig.shai.util.LogUtil;
import com.velreren.net.core.NetEngine;

import app.net.adapter.HttpClientBuilder;
import app.net.adapter.HttpStackAdapter;
import app.net.HttpRequest;
import net.jalvovia.listener.ResponseListener;
import app.net.body.StringRequestBody;
import app.net.error.NetError;

public class AnalysisService {

    private static volatile AnalysisService instance;
    private static final String mServerUrl ="http://msg.stats.example/b";
    private static final String mQoSServerUrl ="http://msg.stats.example/qos";

    /**
     * Double-checked lazy creation: the volatile field lets the unlocked first check skip the lock
     * once the instance exists.
     */
    public static AnalysisService getInstance() {
        if (instance == null) {
            synchronized (AnalysisService.class) {
                if (instance == null) {
                    instance = new AnalysisService();
                }
            }
        }
        return instance;
    }

    private static final int WORKER_MSG_WHAT_UP = 2;
    private static final int WORKER_QOS_WHAT_UP = 3;

    private HandlerThread workerThread;
    private Handler workerHandler;

    /**
     * Gates both start and the rescheduling in sendWorkMessage, so clearing it in stop ends each
     * loop after its current upload.
     */
    private boolean isStarted = false;

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * A second call while started returns at once. The engine is configured only when nothing has
     * initialised it, so an engine started elsewhere keeps its own timeouts.
     */
    public void start(Context context) {
        if(isStarted) {
            return;
        }
        if (!NetEngine.getInstance().isInitialized()) {
            HttpClientBuilder.Factory factory = new HttpClientBuilder.Factory();
            factory.setConnectTimeout(2, 4).setReadTimeout(2, 4);

            NetEngine.getInstance()
                    .setStackAdapter(new HttpStackAdapter())
                    .setClientBuilder(factory.build())
                    .start(context);
        }

        isStarted = true;

        workerThread = new HandlerThread("worker");
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
        //发送start数据
        workerHandler.sendEmptyMessageDelayed(WORKER_MSG_WHAT_UP,2);
        workerHandler.sendEmptyMessageDelayed(WORKER_QOS_WHAT_UP,2);
    }

    /**
     * Quitting the looper drops every pending message. A later start builds a fresh thread and
     * handler, because isStarted is false again.
     */
    public void stop() {
        isStarted = false;
        if(workerThread != null) {
            workerHandler.getLooper().quit();
            workerThread.interrupt();
        }
    }

    /**
     * Nothing is posted once stopped, so a response arriving after stop cannot restart a loop.
     */
    private void sendWorkMessage(int what, int delayTime) {
        if(isStarted) {
            workerHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    /**
     * Payloads that are null, empty or shorter than 20 characters are not sent. Either way the
     * same what is posted again after 10000 ms, so each loop runs once per response plus 10 s.
     */
    public void upload(String msg,int what,String server) {
        if (!TextUtils.isEmpty(msg) && msg.length() >= 20) {
            LogUtil.LogD("QYAR","upload = " + msg);
            HttpRequest<String> request = new HttpRequest.Builder<String>()
                    .method(HttpRequest.HttpMethod2.POST)
                    .body(new StringRequestBody(msg))
                    .url(server)
                    .enableDebug()
                    .timeout(3)
                    .build(String.class);

            // The callbacks compare this captured handler with the current one. After a stop and
            // restart, a late response from the old handler cannot add a second loop to the new
            // one.
            final Handler handler = workerHandler;
            request.send(new ResponseListener<String>() {
                @Override
                public void onErrorResponse(NetError error) {
                    // A failed payload is not resent here. The next round sends whatever the queue
                    // returns at that time.
                    if (handler == workerHandler) {
                        sendWorkMessage(what, 10000);
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (handler == workerHandler) {
                        sendWorkMessage(what, 10000);
                    }
                }
            });
        } else {
            sendWorkMessage(what, 10000);
        }
    }

    /**
     * Runs on the worker thread and maps each what to its queue type and server URL.
     */
    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WORKER_MSG_WHAT_UP://start
                    upload(QueueManager.getInstance().getUploadMsg(QueueManager.QUEUE_TYPE.START),
                            WORKER_MSG_WHAT_UP,
                            mServerUrl);
                    break;
                case WORKER_QOS_WHAT_UP:
                    upload(QueueManager.getInstance().getUploadMsg(QueueManager.QUEUE_TYPE.QOS),
                    WORKER_QOS_WHAT_UP, mQoSServerUrl);
                    break;
                default:
                    break;
            }
        }
    }

}
