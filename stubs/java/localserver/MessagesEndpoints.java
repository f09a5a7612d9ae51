/*
 * Stand-in for the app's message server (/message/api/v1/message/auth/...): each signed-in user's messages
 * (type 0 likes, 1 comments, 2 new followers, 3 and up operation messages), kept in memory under the
 * authCookie that the app sends. A message is posted with the recipient's authCookie and a JSON body
 * {"type": N, "itype": "...", "messageContent": {...}}; the server stamps each with its arrival time; the
 * lists page through them newest first and mark what they hand out as viewed; the overview page counts what is not viewed yet.
 * A user's follower and following lists come from the follow relations the feed server keeps (FeedEndpoints).
 * The chat SDK's HTTP hosts: the standard time (/t, this machine's clock in seconds) and the monitoring
 * pingback sink (/v5/ypt/im, each posted msg object kept); install() points snap.im.time.url and
 * snap.im.pingback.url at them.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MessagesEndpoints {

    private static final String MESSAGES = "/message/api/v1/message/auth/messages";
    /** The server's wording of likes, comments and new followers. */
    private static final String[] COPIES = {"赞了你的作品", "评论了你的作品", "关注了你"};

    private static final class Message {
        final int type;
        final JsonObject body;
        boolean viewed;

        Message(int type, JsonObject body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Each user's messages, oldest first, by authCookie. */
    private final Map<String, List<Message>> inboxes = new ConcurrentHashMap<>();

    /** The chat SDK's monitoring pingbacks, in the order they came. */
    public static final List<JsonObject> IM_PINGBACKS = java.util.Collections.synchronizedList(new ArrayList<JsonObject>());

    /** How often the standard time was asked for. */
    public static final java.util.concurrent.atomic.AtomicInteger TIME_ASKED = new java.util.concurrent.atomic.AtomicInteger();

    private MessagesEndpoints() {
    }

    public static void install(LocalServer server) {
        MessagesEndpoints messages = new MessagesEndpoints();
        server.route(MESSAGES, messages::messages);
        server.route(MESSAGES + "/page", messages::overview);
        server.route(MESSAGES + "/counts_sum", messages::unviewedCount);
        server.route("/user/api/v1/follow/follower/list", request -> followList(request, false));
        server.route("/user/api/v1/follow/following/list", request -> followList(request, true));
        server.route("/t", request -> {
            TIME_ASKED.incrementAndGet();
            return LocalServer.Reply.json("{\"t\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        });
        server.route("/v5/ypt/im", MessagesEndpoints::imPingback);
        System.setProperty("snap.im.time.url", server.url() + "t");
        System.setProperty("snap.im.pingback.url", server.url() + "v5/ypt/im");
    }

    /** POST msg=: one pingback object or an array of them. */
    private static LocalServer.Reply imPingback(LocalServer.Request request) {
        JsonElement msg = JsonParser.parseString(request.param("msg"));
        if (msg.isJsonArray()) {
            for (JsonElement item : msg.getAsJsonArray()) {
                IM_PINGBACKS.add(item.getAsJsonObject());
            }
        } else {
            IM_PINGBACKS.add(msg.getAsJsonObject());
        }
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    /** GET ?uid=&followTime=&size=: whom the user follows, or who follows them, each with the viewer's relation to them and their works and fans counts. */
    private static LocalServer.Reply followList(LocalServer.Request request, boolean following) {
        long uid = Long.parseLong(request.param("uid"));
        long viewer = FeedEndpoints.viewer(request);
        List<Long> uids = new ArrayList<>();
        if (following) {
            uids.addAll(FeedEndpoints.following(uid));
        } else {
            for (Map.Entry<Long, java.util.Set<Long>> follows : FeedEndpoints.FOLLOWS.entrySet()) {
                if (follows.getValue().contains(uid)) {
                    uids.add(follows.getKey());
                }
            }
        }
        int start = request.param("followTime").isEmpty() ? 0 : (int) Math.max(0, Long.parseLong(request.param("followTime")));
        int size = request.param("size").isEmpty() ? 20 : Integer.parseInt(request.param("size"));
        int end = Math.min(uids.size(), start + Math.max(size, 0));
        JsonArray content = new JsonArray();
        for (long other : uids.subList(Math.min(start, end), end)) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", other);
            user.addProperty("nickname", FeedEndpoints.nickname(other));
            user.addProperty("icon", FeedEndpoints.icon(other));
            user.addProperty("isFollow", FeedEndpoints.following(viewer).contains(other));
            JsonObject item = user.deepCopy();
            item.addProperty("isFollowMe", FeedEndpoints.following(other).contains(viewer));
            Map<String, Object> counts = new java.util.HashMap<>();
            UserCenterEndpoints.putCounts(counts, other, viewer);
            item.addProperty("feedCount", (Integer) counts.get("feedsCount"));
            item.addProperty("followed", (Integer) counts.get("followedCount"));
            item.add("messageContent", user);
            content.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("index", end);
        data.addProperty("hasMore", end < uids.size());
        data.add("content", content);
        return ok(data);
    }

    private List<Message> inbox(LocalServer.Request request) {
        String cookie = request.headers.get("authcookie");
        return inboxes.computeIfAbsent(cookie == null ? "" : cookie, key -> new ArrayList<>());
    }

    private static LocalServer.Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "A00000");
        reply.add("data", data);
        return LocalServer.Reply.json(reply.toString());
    }

    /** POST adds a message for the user; GET pages through the user's messages of one type. */
    private LocalServer.Reply messages(LocalServer.Request request) {
        List<Message> inbox = inbox(request);
        synchronized (inbox) {
            if ("POST".equals(request.method)) {
                JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
                // the server stamps each message with the time it arrived
                if (!body.has("messageContent")) {
                    body.add("messageContent", new JsonObject());
                }
                JsonObject content = body.getAsJsonObject("messageContent");
                content.addProperty("timestamp",
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                // and words it for the list: what the sender did
                int type = body.get("type").getAsInt();
                if (!content.has("copy") && type < COPIES.length) {
                    boolean reply = type == 1 && content.has("comment") && content.getAsJsonObject("comment").has("topCommentId");
                    content.addProperty("copy", reply ? "回复了你的评论" : COPIES[type]);
                }
                inbox.add(new Message(body.get("type").getAsInt(), body));
                return ok(new com.google.gson.JsonPrimitive(true));
            }
            int type = Integer.parseInt(request.param("type"));
            // start is where the last page ended; the app asks for the first page with -1
            int start = request.param("start").isEmpty() ? 0 : Math.max(0, Integer.parseInt(request.param("start")));
            int num = request.param("num").isEmpty() ? 20 : Integer.parseInt(request.param("num"));
            List<Message> ofType = new ArrayList<>();
            for (int i = inbox.size() - 1; i >= 0; i--) {
                if (inbox.get(i).type == type) {
                    ofType.add(inbox.get(i));
                }
            }
            JsonArray content = new JsonArray();
            int end = Math.min(ofType.size(), start + Math.max(num, 0));
            for (int i = start; i < end; i++) {
                ofType.get(i).viewed = true;
                content.add(ofType.get(i).body);
            }
            JsonObject data = new JsonObject();
            data.addProperty("index", end);
            data.addProperty("hasMore", end < ofType.size());
            data.add("content", content);
            return ok(data);
        }
    }

    /** Unviewed likes, comments and followers with the latest sender's icon, and each operation type's latest message. */
    private LocalServer.Reply overview(LocalServer.Request request) {
        List<Message> inbox = inbox(request);
        synchronized (inbox) {
            String[] names = {"like", "comment", "follow"};
            JsonObject data = new JsonObject();
            for (String name : names) {
                data.addProperty(name + "Count", 0);
            }
            Map<Integer, JsonObject> operations = new TreeMap<>();
            for (Message message : inbox) {
                JsonObject content = message.body.has("messageContent") ? message.body.getAsJsonObject("messageContent") : new JsonObject();
                String icon = content.has("icon") ? content.get("icon").getAsString() : "";
                if (message.type < names.length) {
                    String name = names[message.type];
                    data.addProperty(name + "LatestIcon", icon);
                    data.addProperty(name + "Count", data.get(name + "Count").getAsLong() + (message.viewed ? 0 : 1));
                } else {
                    JsonObject operation = operations.get(message.type);
                    long unviewed = operation == null ? 0 : operation.get("unViewCount").getAsLong();
                    operation = new JsonObject();
                    operation.addProperty("type", message.type);
                    operation.addProperty("icon", icon);
                    operation.addProperty("uid", content.has("uid") ? content.get("uid").getAsLong() : 0);
                    operation.addProperty("nickname", content.has("nickname") ? content.get("nickname").getAsString() : "");
                    operation.addProperty("unViewCount", unviewed + (message.viewed ? 0 : 1));
                    operation.add("imMessage", message.body);
                    operations.put(message.type, operation);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject operation : operations.values()) {
                list.add(operation);
            }
            data.add("operationMessages", list);
            return ok(data);
        }
    }

    private LocalServer.Reply unviewedCount(LocalServer.Request request) {
        List<Message> inbox = inbox(request);
        synchronized (inbox) {
            int count = 0;
            for (Message message : inbox) {
                count += message.viewed ? 0 : 1;
            }
            return ok(new com.google.gson.JsonPrimitive(count));
        }
    }
}
