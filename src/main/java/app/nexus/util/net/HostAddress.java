/*
 * Host and port of a connection target, both fixed at construction, with a mutable slot for the
 * exception from a failed connect attempt.
 */
package app.nexus.util.net;

/**
 * 长连接服务器地址，连接失败时记下错误
 */
public class HostAddress {

    private final String host;
    private final int port;
    /**
     * Null until setError is called; calling setError(null) clears it again.
     */
    private Exception error;

    public HostAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
