package app.net.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

import app.net.NetLog;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

/**
 * Connection options that OkHttp's builder lacks, set over what it has: a health check of a connection
 * before its first exchange (a network interceptor), and for IPv6 addresses their own connect timeout and
 * whether a host whose IPv6 address just failed may be tried over IPv4 (a socket factory).
 */
public final class ConnectOptions {
    private static final long FALLBACK_WINDOW_MS = 60 * 1000L;

    public static void healthCheckForNewConnection(OkHttpClient.Builder builder, boolean enabled) {
        if (!enabled) {
            return;
        }
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Connection connection = chain.connection();
                if (connection instanceof RealConnection && ((RealConnection) connection).successCount == 0
                        && !((RealConnection) connection).isHealthy(true)) {
                    throw new IOException("new connection not healthy: " + connection.route());
                }
                return chain.proceed(chain.request());
            }
        });
    }

    public static void ipv6(OkHttpClient.Builder builder, int ipv6ConnectTimeout, boolean fallbackToIpv4) {
        if (ipv6ConnectTimeout > 0 || !fallbackToIpv4) {
            builder.socketFactory(new Ipv6SocketFactory(ipv6ConnectTimeout, fallbackToIpv4));
        }
    }

    static final class Ipv6SocketFactory extends SocketFactory {
        private final int ipv6ConnectTimeout;
        private final boolean fallbackToIpv4;
        // host -> time its IPv6 address last failed to connect
        private final Map<String, Long> ipv6Failures = new ConcurrentHashMap<>();

        Ipv6SocketFactory(int ipv6ConnectTimeout, boolean fallbackToIpv4) {
            this.ipv6ConnectTimeout = ipv6ConnectTimeout;
            this.fallbackToIpv4 = fallbackToIpv4;
        }

        @Override
        public Socket createSocket() {
            return new Socket() {
                @Override
                public void connect(SocketAddress endpoint, int timeout) throws IOException {
                    InetAddress address = endpoint instanceof InetSocketAddress ? ((InetSocketAddress) endpoint).getAddress() : null;
                    String host = endpoint instanceof InetSocketAddress ? ((InetSocketAddress) endpoint).getHostName() : null;
                    if (address instanceof Inet4Address && !fallbackToIpv4 && host != null) {
                        Long failed = ipv6Failures.get(host);
                        if (failed != null && System.currentTimeMillis() - failed < FALLBACK_WINDOW_MS) {
                            throw new ConnectException("ipv6 failed for " + host + ", no fallback to ipv4");
                        }
                    }
                    if (address instanceof Inet6Address) {
                        try {
                            super.connect(endpoint, ipv6ConnectTimeout > 0 ? ipv6ConnectTimeout : timeout);
                            return;
                        } catch (IOException e) {
                            if (host != null) {
                                ipv6Failures.put(host, System.currentTimeMillis());
                            }
                            NetLog.info("ipv6 connect failed %s: %s", endpoint, e);
                            throw e;
                        }
                    }
                    super.connect(endpoint, timeout);
                }
            };
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket socket = createSocket();
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket socket = createSocket();
            socket.bind(new InetSocketAddress(localHost, localPort));
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = createSocket();
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = createSocket();
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
            return socket;
        }
    }
}
