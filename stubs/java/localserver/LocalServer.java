/*
 * Stand-in for the app's own servers (main API, cloud control, passport, upload, messages), which can't be
 * had: a small HTTP server on this machine. Each part of the app adds the endpoints that its jobs call, as
 * a class beside this one with a static install(LocalServer) listed in INSTALLERS; the endpoints keep their
 * data in memory and do the work the app asks of them. start() points the app's base-URL settings
 * (system properties snap.api.url, snap.cloud.url, snap.passport.url) at it.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServer {

    /** One request as an endpoint sees it: the query and form fields merged into params. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What an endpoint answers: a status and a body, JSON unless the type says otherwise. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        /** Further response headers (an object store's ETag, for one). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    /** The parts' endpoint sets; each names a class with a static install(LocalServer). */
    private static final String[] INSTALLERS = {
            "localserver.StartEndpoints",
            "localserver.PassportEndpoints",
            "localserver.NetEndpoints",
            "localserver.ShareStatsEndpoints",
            "localserver.MessagesEndpoints",
            "localserver.PublishEndpoints",
            "localserver.TemplateMediaEndpoints",
            "localserver.FeedEndpoints",
            "localserver.AccountUiEndpoints",
            "localserver.AccountSettingsEndpoints",
            "localserver.UserCenterEndpoints",
            "localserver.ImServer",
            "localserver.EditorEndpoints",
            "localserver.ModulesEndpoints",
            "localserver.WebEndpoints",
            "localserver.LoginUiEndpoints",
    };

    private static LocalServer running;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once, installs every part's endpoints and points the app's settings at it. */
    public static synchronized LocalServer start() throws Exception {
        if (running == null) {
            running = new LocalServer();
            for (String installer : INSTALLERS) {
                Class.forName(installer).getMethod("install", LocalServer.class).invoke(null, running);
            }
            String url = running.url();
            System.setProperty("snap.api.url", url);
            System.setProperty("snap.cloud.url", url);
            System.setProperty("snap.passport.url", url);
        }
        return running;
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Routes requests whose path is this one, or starts with it and a slash, to the endpoint; the longest wins. */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = find(path);
            if (endpoint == null) {
                reply = new Reply(404, "text/plain", ("no endpoint for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = readAll(exchange.getRequestBody());
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                Map<String, String> headers = new LinkedHashMap<>();
                for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                    headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
                }
                reply = endpoint.handle(new Request(exchange.getRequestMethod(), path, params, headers, body));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Endpoint find(String path) {
        String best = null;
        for (String key : endpoints.keySet()) {
            if ((path.equals(key) || path.startsWith(key.endsWith("/") ? key : key + "/"))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : endpoints.get(best);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
