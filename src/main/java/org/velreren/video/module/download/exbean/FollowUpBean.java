/*
 * Mutable holder for a URL, a server IP, a timestamp and a redirect order, each read and written
 * through its own accessor, with a toString that prints all four.
 */
package org.velreren.video.module.download.exbean;

public class FollowUpBean {

    private String url;
    private String serverIP;
    /**
     * No unit is fixed here; setTimestamp stores whatever long it is given.
     */
    private long timestamp;
    /**
     * Stays 0 until setRedirectOrder is called, and no range is enforced.
     */
    private int redirectOrder;


    public int getRedirectOrder() {
        return redirectOrder;
    }

    public void setRedirectOrder(int redirectOrder) {
        this.redirectOrder = redirectOrder;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FollowUpBean{" +
                "url='" + url + '\'' +
                ", serverIP='" + serverIP + '\'' +
                ", timestamp=" + timestamp +
                ", redirectOrder=" + redirectOrder +
                '}';
    }
}
