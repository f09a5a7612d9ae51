package com.iqiyi.webcontainer.conf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.webcontainer.webview.QYWebviewCore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 远程调试通道: a page that logs "IQIYIMobileContainerDebugTools" with a debug server's url and an
 * id opens a WebSocket to that server. The server sends {"type": name, "data": text, "seq": n};
 * the handler registered under name answers and the answer goes back under the same type and
 * seq. Console lines, bridge calls and their results are sent to the server while it is open.
 */
public class BridgeRegistry {

    private static final String TAG = "BridgeRegistry";

    public interface BridgeHandler {
        String handle(String js);
    }

    private static BridgeRegistry instance;

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private WebSocket socket;
    private String id;
    private volatile boolean connected;

    public static synchronized BridgeRegistry getInstance() {
        if (instance == null) {
            instance = new BridgeRegistry();
        }
        return instance;
    }

    /** Opens the channel to url; an earlier one is closed. The debug handlers are registered here. */
    public static void init(String url, String id, QYWebviewCore webviewCore) {
        BridgeRegistry registry = getInstance();
        registry.close();
        registry.id = id;
        if (url == null || url.length() == 0) {
            return;
        }
        DebugBridgeHelper.registerDebugHandlers();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "bad debug url: ", url);
            return;
        }
        registry.socket = new OkHttpClient().newWebSocket(request, registry.new Listener());
    }

    public boolean isEnabled() {
        return socket != null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Keeps the first handler under a name. */
    public boolean registerHandler(String name, BridgeHandler handler) {
        if (name == null || handler == null || handlers.containsKey(name)) {
            return false;
        }
        handlers.put(name, handler);
        return true;
    }

    public void sendResult(String result) {
        sendMessage("result", result, 0);
    }

    public void sendConsoleMessage(String msg) {
        sendMessage("console", msg, 0);
    }

    public void sendValues(String values) {
        sendMessage("values", values, 0);
    }

    public void sendNamedValues(String values) {
        sendMessage("namedValues", values, 0);
    }

    public void sendMessage(String type, String data, int seq) {
        WebSocket ws = socket;
        if (ws == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("id", id);
            message.put("seq", seq);
            message.put("data", data);
        } catch (JSONException e) {
            return;
        }
        ws.send(message.toString());
    }

    void close() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        connected = false;
    }

    /** Answers one message from the server; unknown types get no answer. */
    void dispatch(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            Logger.e(TAG, "not json: ", text);
            return;
        }
        String type = json.optString("type");
        BridgeHandler handler = handlers.get(type);
        if (handler != null) {
            sendMessage(type, handler.handle(json.optString("data")), json.optInt("seq"));
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connected = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            dispatch(text);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (socket == webSocket) {
                connected = false;
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.e(TAG, "debug channel failed", t);
            if (socket == webSocket) {
                connected = false;
                socket = null;
            }
        }
    }
}
