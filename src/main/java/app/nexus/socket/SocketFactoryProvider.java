/*
 * Process-wide singleton that hands out the socket factory for the connection, which is the JDK
 * default from SocketFactory.getDefault.
 */
package app.nexus.socket;

import javax.net.SocketFactory;

/**
 * 长连接使用的 SocketFactory
 */
public class SocketFactoryProvider {

    private static final SocketFactoryProvider INSTANCE = new SocketFactoryProvider();

    public static SocketFactoryProvider getInstance() {
        return INSTANCE;
    }

    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }
}
