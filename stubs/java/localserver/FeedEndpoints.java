/*
 * Stand-in for the app's feed, comment, like and user-search servers (part feed-home): feeds, users,
 * comments and likes kept in memory. A feed or user added here (addUser, addFeed: what a publish or a
 * sign-up puts on the server) is what the recommend list, the feed detail and the search answer; a
 * comment, like, report or turned-down feed posted by the app, or a feed deleted by its author, is read
 * back by the next request; and the marketing server that books an advert event's text-message reminder
 * (it sets snap.act.url).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedEndpoints {

    static final Gson GSON = new Gson();
    static final Map<Long, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> FEEDS = new CopyOnWriteArrayList<>();
    static final Map<Long, List<Map<String, Object>>> COMMENTS = new ConcurrentHashMap<>();
    static final Map<Long, Set<Long>> LIKES = new ConcurrentHashMap<>();
    /** Who each user follows. */
    static final Map<Long, Set<Long>> FOLLOWS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private FeedEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/feed/api/v1/feed", FeedEndpoints::feed);
        // the followed list, reports and deletes: the paths under the one where PublishEndpoints takes the feed posts
        server.route("/feed/api/v1/feed/auth/", FeedEndpoints::feed);
        server.route("/comment/api/v1/comment", FeedEndpoints::comment);
        server.route("/like/api/v1/like/auth/like", request -> like(request, true));
        server.route("/like/api/v1/like/auth/dislike", request -> like(request, false));
        server.route("/user/api/v1/user/search_user", FeedEndpoints::searchUser);
        server.route("/user/api/v1/follow/auth/relation", FeedEndpoints::follow);
        server.route("/user/api/v1/user/auth/report", FeedEndpoints::report);
        server.route("/recommend/api/v1/recommend/auth/rec_feed_response", FeedEndpoints::dislikeFeed);
        server.route("/recommend/api/v1/recommend/rec_center_aggregation_data", FeedEndpoints::recommendBloggers);
        server.route("/recommend/api/v1/recommend/rec_search_user", FeedEndpoints::recommendSearchUsers);
        server.route("/api/process.action", FeedEndpoints::subscribeBySms);
        System.setProperty("snap.act.url", server.url() + "api/process.action");
    }

    /** The phones that booked each advert event's text-message reminder: interfaceCode -> phones. */
    static final Map<String, Set<String>> SMS_SUBSCRIBERS = new ConcurrentHashMap<>();

    /** The phones booked for this event's text-message reminder. */
    public static Set<String> smsSubscribers(String interfaceCode) {
        return SMS_SUBSCRIBERS.getOrDefault(interfaceCode, java.util.Collections.emptySet());
    }

    /** GET /api/process.action?interfaceCode=&uid=PHONE: books the event's reminder for the phone; Q00382 if it was booked. */
    private static LocalServer.Reply subscribeBySms(LocalServer.Request request) {
        String code = request.param("interfaceCode");
        if (!SMS_SUBSCRIBERS.computeIfAbsent(code, k -> ConcurrentHashMap.newKeySet()).add(request.param("uid"))) {
            return LocalServer.Reply.json("{\"code\":\"Q00382\",\"msg\":\"already subscribed\"}");
        }
        return LocalServer.Reply.json("{\"code\":\"A00000\",\"msg\":\"\",\"data\":{\"ruleId\":" + GSON.toJson(code) + "}}");
    }

    /** A user as the server knows it. */
    public static void addUser(long uid, String nickname, String icon) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickName", nickname);
        user.put("icon", icon);
        user.put("selfIntro", "");
        user.put("tags", new ArrayList<>());
        USERS.put(uid, user);
    }

    /** A published feed of a known user; returns its id. */
    public static long addFeed(long uid, String title, String description, String coverUrl, long qipuId) {
        long id = IDS.incrementAndGet();
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("feedId", id);
        feed.put("uid", uid);
        feed.put("title", title);
        feed.put("description", description);
        feed.put("coverUrl", coverUrl);
        feed.put("qipuId", qipuId);
        feed.put("createTime", now());
        FEEDS.add(0, feed);
        return id;
    }

    /** A comment by a known user on a feed, the newest of its comments. */
    public static void addComment(long feedId, long uid, String content) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("uname", nickname(uid));
        user.put("icon", icon(uid));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", IDS.incrementAndGet());
        comment.put("feedId", feedId);
        comment.put("userInfo", user);
        comment.put("addTime", now());
        comment.put("content", content);
        comment.put("replyCount", 0);
        comment.put("replies", new ArrayList<>());
        COMMENTS.computeIfAbsent(feedId, id -> new CopyOnWriteArrayList<>()).add(0, comment);
    }

    /** The time now as the server writes its times (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static Map<String, Object> findFeed(long id) {
        for (Map<String, Object> feed : FEEDS) {
            if (((Long) feed.get("feedId")) == id) {
                return feed;
            }
        }
        return null;
    }

    static String ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "A00000");
        reply.addProperty("message", "");
        reply.add("data", GSON.toJsonTree(data));
        return reply.toString();
    }

    static LocalServer.Reply fail(String code, String message) {
        return LocalServer.Reply.json("{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}");
    }

    static long longParam(LocalServer.Request request, String name, long otherwise) {
        try {
            return Long.parseLong(request.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * The signed-in user: the passport user of the request's authCookie header (known here from then
     * on by its passport uid, with the nickname, icon and intro that its passport profile has now),
     * else the one named in X-Snap-Uid; 0 for none.
     */
    static long viewer(LocalServer.Request request) {
        try {
            org.json.JSONObject signedIn = PassportEndpoints.userByCookie(request.headers.get("authcookie"));
            if (signedIn != null) {
                long uid = signedIn.getLong("uid");
                if (!USERS.containsKey(uid)) {
                    addUser(uid, "", "");
                }
                USERS.get(uid).put("nickName", signedIn.optString("nickname"));
                USERS.get(uid).put("icon", signedIn.optString("icon"));
                USERS.get(uid).put("selfIntro", signedIn.optString("self_intro"));
                return uid;
            }
            return Long.parseLong(request.headers.getOrDefault("x-snap-uid", "0"));
        } catch (NumberFormatException | org.json.JSONException e) {
            return 0;
        }
    }

    static String nickname(long uid) {
        Map<String, Object> user = USERS.get(uid);
        return user == null ? "" : (String) user.get("nickName");
    }

    static String icon(long uid) {
        Map<String, Object> user = USERS.get(uid);
        return user == null ? "" : (String) user.get("icon");
    }

    /** The user likes the feed, as a like posted by that user would. */
    public static void addLike(long feedId, long uid) {
        likes(feedId).add(uid);
    }

    static Set<Long> likes(long feedId) {
        return LIKES.computeIfAbsent(feedId, id -> ConcurrentHashMap.newKeySet());
    }

    static Set<Long> following(long uid) {
        return FOLLOWS.computeIfAbsent(uid, id -> ConcurrentHashMap.newKeySet());
    }

    /** A feed in the shape of the list beans (FeedBean): file, user and interaction parts. */
    static Map<String, Object> feedBean(Map<String, Object> feed, long viewer) {
        long id = (Long) feed.get("feedId");
        long uid = (Long) feed.get("uid");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("feedId", id);
        bean.put("uid", uid);
        bean.put("title", feed.get("title"));
        bean.put("description", feed.get("description"));
        // passed review ("0") and public (privacy 3), as every feed here is
        bean.put("audit", "0");
        bean.put("privacy", 3);
        bean.put("createTime", feed.get("createTime"));
        bean.put("updateTime", feed.get("createTime"));
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", id);
        file.put("feedId", id);
        file.put("uid", uid);
        file.put("qipuId", feed.get("qipuId"));
        file.put("staticCoverUrl", feed.get("coverUrl"));
        file.put("width", 720);
        file.put("height", 1280);
        file.put("duration", 15);
        bean.put("file", file);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickname", nickname(uid));
        user.put("icon", icon(uid));
        user.put("followed", following(viewer).contains(uid));
        bean.put("user", user);
        Map<String, Object> interaction = new LinkedHashMap<>();
        List<Map<String, Object>> comments = COMMENTS.getOrDefault(id, new ArrayList<>());
        interaction.put("feedId", id);
        interaction.put("uid", uid);
        interaction.put("likeCount", likes(id).size());
        interaction.put("isLiked", likes(id).contains(viewer));
        interaction.put("commentCount", comments.size());
        if (!comments.isEmpty()) {
            Map<String, Object> latest = comments.get(0);
            interaction.put("latestComment", latest.get("content"));
            interaction.put("commentUid", ((Map<?, ?>) latest.get("userInfo")).get("uid"));
        }
        bean.put("interaction", interaction);
        return bean;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> feeds, LocalServer.Request request, long viewer) {
        long index = firstPage(request);
        long size = longParam(request, "size", 10);
        List<Map<String, Object>> content = new ArrayList<>();
        for (long i = index * size; i < feeds.size() && i < (index + 1) * size; i++) {
            content.add(feedBean(feeds.get((int) i), viewer));
        }
        return content;
    }

    /** The page asked for: index, where the app's -1 (a list's start, as the user centre's works ask) is the first. */
    static long firstPage(LocalServer.Request request) {
        return Math.max(0, longParam(request, "index", 0));
    }

    static Map<String, Object> pageData(List<Map<String, Object>> content, int total, LocalServer.Request request) {
        long index = firstPage(request);
        long size = longParam(request, "size", 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        // the index to ask for next: the app keeps it as its cursor
        data.put("index", index + 1);
        data.put("size", size);
        data.put("totalElements", total);
        data.put("hasMore", (index + 1) * size < total);
        return data;
    }

    /** /feed/api/v1/feed/recommend, /feed/auth/following (feeds of the users the viewer follows), /feed/auth/{id}[/report], /feed/{id}, /feed/user/{uid}, /feed/remove_from_history. */
    private static LocalServer.Reply feed(LocalServer.Request request) throws Exception {
        String rest = request.path.substring("/feed/api/v1/feed".length());
        long viewer = viewer(request);
        if (rest.equals("/recommend")) {
            List<Map<String, Object>> shown = new ArrayList<>(FEEDS);
            shown.removeIf(feed -> dislikedBy(viewer).contains((Long) feed.get("feedId")));
            return LocalServer.Reply.json(ok(pageData(page(shown, request, viewer), shown.size(), request)));
        }
        if (rest.equals("/auth/following")) {
            List<Map<String, Object>> followed = new ArrayList<>();
            for (Map<String, Object> feed : FEEDS) {
                if (following(viewer).contains((Long) feed.get("uid"))) {
                    followed.add(feed);
                }
            }
            return LocalServer.Reply.json(ok(pageData(page(followed, request, viewer), followed.size(), request)));
        }
        if (rest.matches("/auth/\\d+(/report)?")) {
            return feedByViewer(request, Long.parseLong(rest.split("/")[2]), viewer);
        }
        if (rest.equals("/remove_from_history")) {
            return LocalServer.Reply.json(ok(true));
        }
        if (rest.startsWith("/user/") && !rest.startsWith("/user/other/")) {
            long uid = Long.parseLong(rest.substring("/user/".length()));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> feed : FEEDS) {
                if (((Long) feed.get("uid")) == uid) {
                    mine.add(feed);
                }
            }
            return LocalServer.Reply.json(ok(pageData(page(mine, request, viewer), mine.size(), request)));
        }
        String[] parts = rest.split("/");
        if (parts.length >= 2 && parts[1].matches("\\d+")) {
            Map<String, Object> feed = findFeed(Long.parseLong(parts[1]));
            if (feed == null) {
                return fail("E00404", "feed not found");
            }
            if (parts.length == 3 && parts[2].equals("share")) {
                // the feed's share page on this server, and its cover
                Map<String, Object> share = new LinkedHashMap<>();
                share.put("h5Url", LocalServer.start().url() + "h5/feed/" + parts[1]);
                share.put("coverUrl", feed.get("coverUrl"));
                return LocalServer.Reply.json(ok(share));
            }
            return LocalServer.Reply.json(ok(feedBean(feed, viewer)));
        }
        return fail("E00400", "unknown feed request " + rest);
    }

    /** GET /comment/api/v1/comment/{feedId}: the feed's comments, newest first; POST .../auth/publish adds one. */
    private static LocalServer.Reply comment(LocalServer.Request request) {
        String rest = request.path.substring("/comment/api/v1/comment".length());
        if (rest.equals("/auth/publish")) {
            JsonObject body = GSON.fromJson(request.text(), JsonObject.class);
            long feedId = body.get("feedId").getAsLong();
            String content = body.has("content") ? body.get("content").getAsString() : "";
            if (findFeed(feedId) == null || content.trim().isEmpty()) {
                return LocalServer.Reply.json("{\"code\":\"E00400\",\"message\":\"bad comment\",\"data\":false}");
            }
            addComment(feedId, viewer(request), content);
            return LocalServer.Reply.json(ok(true));
        }
        String[] parts = rest.split("/");
        long feedId = Long.parseLong(parts[1]);
        List<Map<String, Object>> comments = COMMENTS.getOrDefault(feedId, new ArrayList<>());
        if (parts.length > 2) {
            return LocalServer.Reply.json(ok(pageData(new ArrayList<>(), 0, request)));
        }
        long index = longParam(request, "index", 0);
        long size = longParam(request, "size", 20);
        List<Map<String, Object>> content = new ArrayList<>();
        for (long i = index * size; i < comments.size() && i < (index + 1) * size; i++) {
            content.add(comments.get((int) i));
        }
        return LocalServer.Reply.json(ok(pageData(content, comments.size(), request)));
    }

    /** POST /like/api/v1/like/auth/like or dislike with feedId and userId. */
    private static LocalServer.Reply like(LocalServer.Request request, boolean like) {
        long feedId = longParam(request, "feedId", -1);
        long userId = longParam(request, "userId", -1);
        if (findFeed(feedId) == null) {
            return LocalServer.Reply.json("{\"code\":\"E00404\",\"msg\":\"feed not found\",\"data\":false}");
        }
        boolean changed = like ? likes(feedId).add(userId) : likes(feedId).remove(userId);
        return LocalServer.Reply.json("{\"code\":\"A00000\",\"msg\":\"\",\"data\":" + changed + "}");
    }

    /** PUT (follow) or DELETE (unfollow) /user/api/v1/follow/auth/relation with a JSON array of uids; signed in only. */
    private static LocalServer.Reply follow(LocalServer.Request request) {
        long viewer = viewer(request);
        if (viewer == 0) {
            return LocalServer.Reply.json("{\"code\":\"E00401\",\"message\":\"not signed in\",\"data\":false}");
        }
        for (long uid : GSON.fromJson(request.text(), long[].class)) {
            if ("DELETE".equals(request.method)) {
                following(viewer).remove(uid);
            } else {
                following(viewer).add(uid);
            }
        }
        return LocalServer.Reply.json(ok(true));
    }

    /** The feeds each user said they don't want recommended: uid -> feed ids. */
    static final Map<Long, Set<Long>> DISLIKED = new ConcurrentHashMap<>();

    /** The feeds this user turned down; the recommend list leaves them out. */
    public static Set<Long> dislikedBy(long uid) {
        return DISLIKED.getOrDefault(uid, java.util.Collections.emptySet());
    }

    /** GET .../auth/rec_feed_response/{rec_uid}/{rec_feed_id}/{reason}: the signed-in user turns a recommended feed down. */
    private static LocalServer.Reply dislikeFeed(LocalServer.Request request) {
        long viewer = viewer(request);
        String[] parts = request.path.split("/");
        if (viewer == 0 || parts.length < 3) {
            return LocalServer.Reply.json("{\"code\":\"E00401\",\"message\":\"not signed in\",\"data\":false}");
        }
        DISLIKED.computeIfAbsent(viewer, k -> ConcurrentHashMap.newKeySet()).add(Long.parseLong(parts[parts.length - 2]));
        return LocalServer.Reply.json(ok(true));
    }

    /** Who reported each user: reported uid -> the signed-in reporters' uids. */
    static final Map<Long, List<Long>> REPORTS = new ConcurrentHashMap<>();

    /** The uids of the signed-in users who reported this user. */
    public static List<Long> reportsOf(long uid) {
        return REPORTS.getOrDefault(uid, new ArrayList<>());
    }

    /** POST /user/api/v1/user/auth/report?reportedUid=&reason=: the signed-in user reports a user. */
    private static LocalServer.Reply report(LocalServer.Request request) {
        long viewer = viewer(request);
        if (viewer == 0) {
            return LocalServer.Reply.json("{\"code\":\"E00401\",\"message\":\"not signed in\",\"data\":false}");
        }
        REPORTS.computeIfAbsent(longParam(request, "reportedUid", 0), k -> new ArrayList<>()).add(viewer);
        return LocalServer.Reply.json(ok(true));
    }

    /** Who reported each feed: feed id -> the signed-in reporters' uids. */
    static final Map<Long, List<Long>> FEED_REPORTS = new ConcurrentHashMap<>();

    /** The uids of the signed-in users who reported this feed. */
    public static List<Long> reportsOfFeed(long feedId) {
        return FEED_REPORTS.getOrDefault(feedId, new ArrayList<>());
    }

    /** POST .../feed/auth/{feedId}/report: the signed-in user reports the feed; DELETE .../feed/auth/{feedId}: its author deletes it. */
    private static LocalServer.Reply feedByViewer(LocalServer.Request request, long feedId, long viewer) {
        Map<String, Object> feed = findFeed(feedId);
        if (viewer == 0) {
            return LocalServer.Reply.json("{\"code\":\"E00401\",\"message\":\"未登录\",\"data\":false}");
        }
        if (feed == null) {
            return LocalServer.Reply.json("{\"code\":\"E00404\",\"message\":\"作品不存在\",\"data\":false}");
        }
        if (request.path.endsWith("/report")) {
            FEED_REPORTS.computeIfAbsent(feedId, k -> new CopyOnWriteArrayList<>()).add(viewer);
            return LocalServer.Reply.json(ok(true));
        }
        if (!"DELETE".equals(request.method) || (Long) feed.get("uid") != viewer) {
            return LocalServer.Reply.json("{\"code\":\"E00403\",\"message\":\"只能删除自己的作品\",\"data\":false}");
        }
        FEEDS.remove(feed);
        return LocalServer.Reply.json(ok(true));
    }

    /** GET /user/api/v1/user/search_user?keyword=&nextPageParam=: users whose nickname holds the keyword, with their counts, a page at a time. */
    private static LocalServer.Reply searchUser(LocalServer.Request request) {
        String keyword = request.param("keyword").trim().toLowerCase();
        long viewer = viewer(request);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : USERS.values()) {
            String nickname = String.valueOf(user.get("nickName"));
            if (!keyword.isEmpty() && nickname.toLowerCase().contains(keyword)) {
                Map<String, Object> hit = new LinkedHashMap<>(user);
                hit.put("hlNickName", nickname);
                UserCenterEndpoints.putCounts(hit, (Long) user.get("uid"), viewer);
                found.add(hit);
            }
        }
        // pages of 10; nextPageParam is where the next page starts
        String from = request.param("nextPageParam");
        int start = from == null || from.isEmpty() ? 0 : Integer.parseInt(from);
        int end = Math.min(found.size(), start + 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", found.subList(Math.min(start, end), end));
        data.put("count", end - Math.min(start, end));
        data.put("total", found.size());
        data.put("hasMore", end < found.size());
        data.put("nextPageParam", end < found.size() ? String.valueOf(end) : "");
        return LocalServer.Reply.json(ok(data));
    }

    /** GET .../rec_center_aggregation_data: users with works, the one named in uidToRankFirst first, each with its feeds. */
    private static LocalServer.Reply recommendBloggers(LocalServer.Request request) {
        long first = longParam(request, "uidToRankFirst", -1);
        long viewer = viewer(request);
        List<Map<String, Object>> bloggers = new ArrayList<>();
        for (Map<String, Object> user : USERS.values()) {
            long uid = (Long) user.get("uid");
            List<Map<String, Object>> feeds = new ArrayList<>();
            for (Map<String, Object> feed : FEEDS) {
                if (((Long) feed.get("uid")) == uid) {
                    feeds.add(feedBean(feed, viewer));
                }
            }
            if (feeds.isEmpty()) {
                continue;
            }
            Map<String, Object> blogger = new LinkedHashMap<>();
            blogger.put("uid", uid);
            blogger.put("nickname", user.get("nickName"));
            blogger.put("icon", user.get("icon"));
            blogger.put("selfIntro", user.get("selfIntro"));
            blogger.put("feedNumber", feeds.size());
            blogger.put("recFeeds", feeds);
            bloggers.add(uid == first ? 0 : bloggers.size(), blogger);
        }
        long index = longParam(request, "index", 0);
        long size = longParam(request, "size", 10);
        List<Map<String, Object>> content = new ArrayList<>();
        for (long i = index * size; i < bloggers.size() && i < (index + 1) * size; i++) {
            content.add(bloggers.get((int) i));
        }
        return LocalServer.Reply.json(ok(pageData(content, bloggers.size(), request)));
    }

    /** GET .../rec_search_user: the nicknames of at most 10 users with works, the latest to publish first. */
    private static LocalServer.Reply recommendSearchUsers(LocalServer.Request request) {
        Set<String> names = new java.util.LinkedHashSet<>();
        for (Map<String, Object> feed : FEEDS) {
            if (names.size() < 10) {
                names.add(nickname((Long) feed.get("uid")));
            }
        }
        return LocalServer.Reply.json(ok(names));
    }
}
