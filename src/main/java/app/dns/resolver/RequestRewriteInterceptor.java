/*
 * Adjusts each request before it goes down the OkHttp chain. It can drop the User-Agent, append
 * the local socket port and address as query parameters, and turn on TCP_NODELAY for HTTPS
 * sockets.
 */
package app.dns.resolver;

import java.io.IOException;
import java.net.Socket;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class RequestRewriteInterceptor implements Interceptor {
    final OkHttpNetwork manager;

    RequestRewriteInterceptor(OkHttpNetwork manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request req = chain.request();
        Request.Builder reqBuild = req.newBuilder();

        if (!this.manager.enabled && req.header("User-Agent").contains(OkHttpNetwork.userAgent)) {
            reqBuild.removeHeader("User-Agent");
        }

        // wsc_header only marks the request. When it is present, wsc_sp and wsc_iip are added to
        // the URL and the marker header is removed, so it is not sent to the server.
        if (req.header("wsc_header") != null) {
            int localPort;
            String localIp;
            Socket socket = null;
            // chain.connection() is null when running as an application interceptor; both
            // parameters are then added with empty values.
            if (chain.connection() != null) {
                socket = chain.connection().socket();
            }

            HttpUrl.Builder urlBuilder = req.url().newBuilder();
            if (socket != null) {
                localPort = chain.connection().socket().getLocalPort();
                localIp = chain.connection().socket().getLocalAddress().getHostAddress();
                urlBuilder.addQueryParameter("wsc_sp", String.valueOf(localPort));
            } else {
                localIp = "";
                urlBuilder.addQueryParameter("wsc_sp", "");
            }
            urlBuilder.addQueryParameter("wsc_iip", localIp);
            reqBuild.url(urlBuilder.build()).removeHeader("wsc_header");
        }

        // HTTPS 请求开启 TCP_NODELAY，关闭 Nagle 算法
        if (chain.connection() != null) {
            Socket socket = chain.connection().socket();
            if (socket != null) {
                if (!socket.getTcpNoDelay() && req.url().isHttps()) {
                    socket.setTcpNoDelay(true);
                }
            }
        }

        return chain.proceed(reqBuild.build());
    }
}
