/*
 * Socket callback for the push manager. A connected socket triggers
 * ImPushServiceManager.selfStart, and incoming bytes go to the manager's onMsgArrived with any
 * exception logged. Errors and closes are ignored.
 */
package app.push.im;

import app.push.log.PushLogger;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.service.SocketBinder;

/* package */ class ImSocketListener implements SocketBinder.SocketCallback {

    final ImPushServiceManager manager;

    ImSocketListener(ImPushServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSocketConnected() {
        PushLogger.logDebugTagged("ImPushServiceManager", "onSocketConnected connect");

        ImPushServiceManager.selfStart(ImSdk.INSTANCE.getContext(), true, false);
    }

    @Override
    public void onSocketError(Throwable t) {
    }

    @Override
    public void onSocketClosed() {
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        try {
            manager.onMsgArrived(bytes);
        }
        catch (Exception e) {
            PushLogger.logError("onDataReceived msg broadcast error = " + e.toString());
        }
    }

    /**
     * Returns 2, the same value ImPushMessageManager passes to Connector.sendRaw.
     */
    @Override
    public int getType() {
        return 2;
    }

}
