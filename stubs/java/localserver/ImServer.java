/*
 * Stand-in for the app's chat connector (the long connection that snap.im.conn names, which the hcim SDK's
 * Connector keeps open): a socket server on this machine's loopback address speaking the client's own framing
 * (im.connector.PacketHeader: byte 7, a 12-byte header with the body's length and the tail of its MD5, then a
 * nano-protobuf im.proto.ProtoMessage; [7, 0, 0] is a bare heartbeat). It checks a login's auth cookie
 * against the passport stand-in, answers pings, stores each message sent (by a client, or posted to
 * /im/messages as the server's own sender) under its recipient, routes it to the recipient's connection once
 * that user is signed in, and marks it acknowledged when the client's ack (a route) comes back. It also stands
 * for the chat API host (snap.im.api): /apis/msg/send.action takes a message over HTTP, signed and authed by
 * the sender's cookie, and stores it the same way.
 */
package localserver;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.util.digest.HashUtils;
import im.connector.EncryptedMessage;
import im.connector.PacketHeader;
import im.proto.ProtoMessage;
import im.proto.QAck;
import im.proto.QJid;
import im.proto.QMessage;
import im.proto.QMessageType;
import im.proto.ReportInfo;

public final class ImServer {

    /** One stored message and what became of it. */
    private static final class Stored {
        final QMessage message;
        boolean delivered;
        boolean acked;

        Stored(QMessage message) {
            this.message = message;
        }
    }

    /** One client's connection and the user it signed in as. */
    private final class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile String uid;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        void send(ProtoMessage message) throws IOException {
            byte[] body = MessageNano.toByteArray(message);
            write(new EncryptedMessage(PacketHeader.create(3, body.length, HashUtils.md5Bytes(body)), body).toBytes());
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    if (in.readByte() != 7) {
                        continue;
                    }
                    int sequence = in.readUnsignedShort();
                    if (sequence == 0) {
                        // a bare heartbeat is answered in kind
                        write(new byte[]{7, 0, 0});
                        continue;
                    }
                    byte[] header = new byte[12];
                    header[0] = 7;
                    header[1] = (byte) (sequence >> 8);
                    header[2] = (byte) sequence;
                    in.readFully(header, 3, 9);
                    byte[] body = new byte[PacketHeader.decode(header).getBodyLength()];
                    in.readFully(body);
                    if (sequence == 3) {
                        handle(this, ProtoMessage.parseFrom(body));
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                if (uid != null) {
                    online.remove(uid, this);
                }
            }
        }
    }

    private static ImServer running;

    private final ServerSocket server;
    private final Map<String, Client> online = new ConcurrentHashMap<>();
    private final Map<String, List<Stored>> inboxes = new ConcurrentHashMap<>();
    private final Map<String, Integer> pings = new ConcurrentHashMap<>();
    private final AtomicLong storeIds = new AtomicLong();

    private ImServer() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Thread reader = new Thread(new Client(server.accept()), "ImServer-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ImServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the connector and points the app's connector host setting (host:port) at it. */
    public static void install(LocalServer server) throws IOException {
        running = new ImServer();
        System.setProperty("snap.im.conn", running.server.getInetAddress().getHostAddress() + ":" + running.server.getLocalPort());
        server.route("/im/messages", running::messages);
        System.setProperty("snap.im.api", server.url().replaceAll("^http://|/$", ""));
        server.route("/apis/msg/send.action", running::sendAction);
    }

    /** Whether this user is signed in on a connection. */
    public static boolean isOnline(String uid) {
        return running.online.containsKey(uid);
    }

    /** How many pings this user's connections sent. */
    public static int pingsFrom(String uid) {
        Integer count = running.pings.get(uid);
        return count == null ? 0 : count;
    }

    /** POST {"from", "to", "body"} sends a text message from the server's side; GET ?to= lists that user's messages. */
    private LocalServer.Reply messages(LocalServer.Request request) throws Exception {
        if ("POST".equals(request.method)) {
            JSONObject posted = new JSONObject(request.text());
            QMessage message = new QMessage();
            message.id = UUID.randomUUID().toString();
            message.messageId = message.id;
            message.type = new QMessageType();
            message.type.code = 2;
            message.type.name = "text";
            message.from = jid(posted.getString("from"));
            message.to = jid(posted.getString("to"));
            message.body = posted.getString("body");
            message.business = posted.optString("business", "vlog");
            return LocalServer.Reply.json(new JSONObject().put("code", "A00000")
                    .put("data", new JSONObject().put("storeId", store(message))).toString());
        }
        JSONArray list = new JSONArray();
        for (Stored stored : inbox(request.param("to"))) {
            synchronized (stored) {
                list.put(new JSONObject().put("messageId", stored.message.messageId).put("from", stored.message.from.node)
                        .put("body", stored.message.body).put("storeId", stored.message.storeId)
                        .put("delivered", stored.delivered).put("acked", stored.acked));
            }
        }
        return LocalServer.Reply.json(new JSONObject().put("code", "A00000").put("data", list).toString());
    }

    /**
     * POST from, to, content, msgid, date, itype, atoken, business, sign (and uid in the query): a message sent
     * over HTTP. The sign is the MD5 of the sorted fields (without sign) as key=value| and the client's key; the
     * auth cookie must belong to uid and from. Answers code 0 once stored, else a positive code.
     */
    private LocalServer.Reply sendAction(LocalServer.Request request) throws Exception {
        java.util.TreeMap<String, String> fields = new java.util.TreeMap<>(request.params);
        fields.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('|');
        }
        JSONObject user = PassportEndpoints.userByCookie(request.param("atoken"));
        int code = !HashUtils.md5Hex(signed + "YOUR_SIGN_KEY").equals(request.param("sign")) ? 403
                : user == null || !user.optString("uid").equals(request.param("uid"))
                || !request.param("uid").equals(request.param("from")) ? 401 : 0;
        if (code == 0) {
            QMessage message = new QMessage();
            message.id = request.param("msgid");
            message.messageId = message.id;
            message.type = new QMessageType();
            message.type.name = request.param("itype");
            message.type.code = "txt".equals(message.type.name) ? 2 : 0;
            message.from = jid(request.param("from"));
            message.to = jid(request.param("to"));
            message.body = request.param("content");
            message.business = request.param("business");
            store(message);
        }
        return LocalServer.Reply.json(new JSONObject().put("code", code).toString());
    }

    private static QJid jid(String uid) {
        QJid jid = new QJid();
        jid.node = uid;
        jid.domain = "vlog";
        return jid;
    }

    private List<Stored> inbox(String uid) {
        return inboxes.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** Keeps the message under its recipient with a store id and the time, and routes it if they are online. */
    private long store(QMessage message) {
        message.storeId = storeIds.incrementAndGet();
        message.date = System.currentTimeMillis();
        Stored stored = new Stored(message);
        List<Stored> inbox = inbox(message.to.node);
        synchronized (inbox) {
            inbox.add(stored);
        }
        Client client = online.get(message.to.node);
        if (client != null) {
            deliver(client, stored);
        }
        return message.storeId;
    }

    private void deliver(Client client, Stored stored) {
        try {
            client.send(new ProtoMessage().setMessage(stored.message));
            synchronized (stored) {
                stored.delivered = true;
            }
        } catch (IOException e) {
            // stays undelivered until the user signs in again
        }
    }

    private void handle(Client client, ProtoMessage request) throws IOException {
        switch (request.getType()) {
            case 1: // login: account, auth cookie
                login(client, request);
                break;
            case 11: { // ping
                if (client.uid != null) {
                    pings.merge(client.uid, 1, Integer::sum);
                }
                QAck ack = new QAck();
                ack.id = request.fixedHeader.id;
                ack.ok = client.uid != null;
                client.send(new ProtoMessage().setAck(ack));
                break;
            }
            case 2: { // a message from the signed-in user
                if (client.uid == null) {
                    break;
                }
                QMessage message = request.message;
                message.from = jid(client.uid);
                store(message);
                ProtoMessage response = new ProtoMessage();
                response.type = 3;
                response.requestId = message.id;
                response.text = "{\"messageId\":\"" + message.messageId + "\",\"storeId\":" + message.storeId + "}";
                client.send(response);
                break;
            }
            case 6: // the client's ack of a delivered message
                if (client.uid != null) {
                    for (Stored stored : new ArrayList<>(inbox(client.uid))) {
                        synchronized (stored) {
                            stored.acked |= stored.message.messageId.equals(request.route.target);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void login(Client client, ProtoMessage request) throws IOException {
        String account = request.pingback.sessionId;
        JSONObject user = PassportEndpoints.userByCookie(request.pingback.userId);
        ReportInfo report = new ReportInfo();
        if (user == null || !account.equals(user.optString("uid"))) {
            report.model = "A00001";
            report.brand = "auth cookie does not belong to " + account;
        } else {
            report.model = "A00000";
            report.brand = "ok";
            report.networkType = UUID.randomUUID().toString();
            report.extra = UUID.randomUUID().toString();
            client.uid = account;
            online.put(account, client);
        }
        ProtoMessage response = new ProtoMessage().setReportInfo(report);
        response.requestId = request.pingback.appId;
        client.send(response);
        if (client.uid != null) {
            List<Stored> waiting = new ArrayList<>();
            List<Stored> inbox = inbox(account);
            synchronized (inbox) {
                for (Stored stored : inbox) {
                    if (!stored.acked) {
                        waiting.add(stored);
                    }
                }
            }
            for (Stored stored : waiting) {
                deliver(client, stored);
            }
        }
    }
}
