/*
 * Thread that performs one PingbackSender.sendPingback call with the tag, content, device id and
 * force flag captured at construction.
 */
package push.pingback;

final class PingbackSendThread extends Thread {

    final String tag;
    final String content;
    final boolean flag;
    final String sourceId;

    PingbackSendThread(String tag, String content, String deviceId, boolean force) {
        this.tag = tag;
        this.content = content;
        this.sourceId = deviceId;
        this.flag = force;
    }

    @Override
    public void run() {
        PingbackSender.sendPingback(tag, content, sourceId, flag);
    }
}
