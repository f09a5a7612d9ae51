/*
 * Stand-in for the app's user-profile servers (part usercenter): a user's profile with the counts worked
 * out from what FeedEndpoints holds (works, praise received), and the feeds a user has praised; and the
 * passport's profile-editing services: the province and city table, avatar pictures (kept in
 * NetEndpoints.FILES and read back by URL) and the account's icon, on the user PassportEndpoints signed in;
 * and a user's background picture, kept the same way; the avatar pendants on offer (pictures kept the same way)
 * and the pendant each account chose with its icon.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserCenterEndpoints {

    /** The about-us pages that cloud control serves, per app type: group name to items (name, shown text). */
    static final Map<String, Map<String, List<Map<String, Object>>>> ABOUT_US = new java.util.concurrent.ConcurrentHashMap<>();

    /** The regions the profile can name: province code to name, and each province's cities (code to name). */
    static final Map<String, String> PROVINCES = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> CITIES = new LinkedHashMap<>();

    /** The avatar pendants on offer, in their order (id, sample_url, zip_url, seq). */
    static final List<Map<String, Object>> PENDANTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private UserCenterEndpoints() {
    }

    /**
     * Offers one avatar pendant, as the passport's console would: its sample picture and the pendant picture
     * (packed in a zip) are kept in NetEndpoints.FILES; answers the pendant's zip_url.
     */
    public static String putPendant(LocalServer server, String id, byte[] sample, byte[] picture) throws Exception {
        String base = server.url().replaceAll("/+$", "") + "/files/pendants/" + id;
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(id + ".png"));
            out.write(picture);
            out.closeEntry();
        }
        NetEndpoints.FILES.put("/files/pendants/" + id + "-sample.png", sample);
        NetEndpoints.FILES.put("/files/pendants/" + id + ".zip", zip.toByteArray());
        Map<String, Object> pendant = new LinkedHashMap<>();
        pendant.put("id", id);
        pendant.put("sample_url", base + "-sample.png");
        pendant.put("zip_url", base + ".zip");
        pendant.put("seq", PENDANTS.size() + 1);
        PENDANTS.add(pendant);
        return base + ".zip";
    }

    /** Adds a city (and its province) to the region table that the passport serves. */
    public static synchronized void putCity(String provinceCode, String province, String cityCode, String city) {
        PROVINCES.put(provinceCode, province);
        CITIES.computeIfAbsent(provinceCode, code -> new LinkedHashMap<>()).put(cityCode, city);
    }

    /** Puts one about-us item on the cloud-control server, as its console would. */
    public static void putAboutUsItem(String appType, String group, String itemName, String showData) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemName", itemName);
        item.put("showData", showData);
        item.put("type", "text");
        ABOUT_US.computeIfAbsent(appType, type -> new LinkedHashMap<>())
                .computeIfAbsent(group, name -> new ArrayList<>()).add(item);
    }

    /**
     * Puts one about-us item that holds child items (type 4) on the cloud-control server; each child
     * (name, text) shows its text in a dialog (type 3).
     */
    public static void putAboutUsFolder(String appType, String group, String itemName, String... childNamesAndTexts) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (int i = 0; i + 1 < childNamesAndTexts.length; i += 2) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("itemName", childNamesAndTexts[i]);
            child.put("showData", childNamesAndTexts[i + 1]);
            child.put("type", "3");
            children.add(child);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemName", itemName);
        item.put("type", "4");
        item.put("itemList", children);
        ABOUT_US.computeIfAbsent(appType, type -> new LinkedHashMap<>())
                .computeIfAbsent(group, name -> new ArrayList<>()).add(item);
    }

    public static void install(LocalServer server) {
        server.route("/user/api/v1/user/user", UserCenterEndpoints::userInfo);
        server.route("/feed/api/v1/feed/liked", UserCenterEndpoints::likedFeeds);
        server.route("/aggregate/3.0/about_us", UserCenterEndpoints::aboutUs);
        server.route("/apis/user/setting_conf.action", UserCenterEndpoints::regions);
        server.route("/passport_headpic_upload", request -> avatarUpload(server, request));
        server.route("/apis/user/modify_icon.action", UserCenterEndpoints::modifyIcon);
        server.route("/ext/icon/pendant_list.action", request -> passportReply("A00000", "", PENDANTS));
        server.route("/ext/icon/pendant_conf.action", UserCenterEndpoints::pendantConf);
        server.route("/user/api/v1/user/auth/background_image", request -> backgroundImage(server, request));
    }

    /**
     * POST /user/api/v1/user/auth/background_image (authCookie header, multipart file, width, height): keeps the
     * picture under /files/backgrounds/ and makes it the signed-in user's background (bgUrl); data true.
     */
    private static LocalServer.Reply backgroundImage(LocalServer server, LocalServer.Request request) throws Exception {
        if (PassportEndpoints.userByCookie(request.headers.get("authcookie")) == null) {
            return LocalServer.Reply.json(FeedEndpoints.ok(false));
        }
        long uid = FeedEndpoints.viewer(request);
        byte[] picture = multipart(request).get("file");
        if (picture == null || picture.length == 0) {
            return LocalServer.Reply.json(FeedEndpoints.ok(false));
        }
        String path = "/files/backgrounds/" + uid + "-" + NetEndpoints.FILES.size() + ".jpg";
        NetEndpoints.FILES.put(path, picture);
        FeedEndpoints.USERS.get(uid).put("bgUrl", server.url().replaceAll("/+$", "") + path);
        return LocalServer.Reply.json(FeedEndpoints.ok(true));
    }

    private static LocalServer.Reply passportReply(String code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return LocalServer.Reply.json(FeedEndpoints.GSON.toJson(reply));
    }

    /** POST setting_conf.action (authcookie): the province and city table, for a signed-in user. */
    private static synchronized LocalServer.Reply regions(LocalServer.Request request) {
        if (PassportEndpoints.userByCookie(request.param("authcookie")) == null) {
            return passportReply("P00001", "not signed in", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("province", new LinkedHashMap<>(PROVINCES));
        data.put("city", new LinkedHashMap<>(CITIES));
        return passportReply("A00000", "", data);
    }

    /**
     * POST passport_headpic_upload (multipart: icon file, authcookie): keeps the picture under /files/avatars/
     * and answers its URL as picurl; the account's icon changes only through modify_icon.
     */
    private static LocalServer.Reply avatarUpload(LocalServer server, LocalServer.Request request) throws Exception {
        Map<String, byte[]> parts = multipart(request);
        org.json.JSONObject user = PassportEndpoints.userByCookie(parts.containsKey("authcookie")
                ? new String(parts.get("authcookie"), "UTF-8") : null);
        if (user == null) {
            return passportReply("P00001", "登录态已失效，请重新登录", null);
        }
        byte[] icon = parts.get("icon");
        if (icon == null || icon.length == 0) {
            return passportReply("P00101", "保存用户头像，头像为空", null);
        }
        String path = "/files/avatars/" + user.getString("uid") + "-" + NetEndpoints.FILES.size() + ".jpg";
        NetEndpoints.FILES.put(path, icon);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("picurl", server.url().replaceAll("/+$", "") + path);
        return passportReply("A00000", "", data);
    }

    /**
     * POST modify_icon.action (authcookie, icon, original_icon, type, pendant): the picture URL becomes the
     * account's icon; with type 1 the account keeps the original picture and the pendant (a JSON array of the
     * pendant's id, type, zip_url and parts), with type 0 it has none.
     */
    private static LocalServer.Reply modifyIcon(LocalServer.Request request) throws Exception {
        org.json.JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
        if (user == null) {
            return passportReply("P00001", "登录态已失效，请重新登录", null);
        }
        user.put("icon", java.net.URLDecoder.decode(request.param("icon"), "UTF-8"));
        if ("1".equals(request.param("type"))) {
            user.put("original_icon", java.net.URLDecoder.decode(request.param("original_icon"), "UTF-8"));
            user.put("pendant", new org.json.JSONArray(java.net.URLDecoder.decode(request.param("pendant"), "UTF-8")));
        } else {
            user.remove("original_icon");
            user.remove("pendant");
        }
        return passportReply("A00000", "", null);
    }

    /** pendant_conf.action (authcookie): the account's icon, its original picture and its pendant (empty without). */
    private static LocalServer.Reply pendantConf(LocalServer.Request request) throws Exception {
        org.json.JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
        if (user == null) {
            return passportReply("P00001", "登录态已失效，请重新登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("icon", user.optString("icon"));
        data.put("original_icon", user.optString("original_icon"));
        org.json.JSONArray pendant = user.optJSONArray("pendant");
        data.put("pendant", FeedEndpoints.GSON.fromJson(pendant == null ? "[]" : pendant.toString(), List.class));
        return passportReply("A00000", "", data);
    }

    /** The fields of a multipart/form-data body by name (files as their bytes). */
    static Map<String, byte[]> multipart(LocalServer.Request request) throws Exception {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(request.body, "ISO-8859-1");
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            parts.put(name.group(1), content.getBytes("ISO-8859-1"));
        }
        return parts;
    }

    /** GET /aggregate/3.0/about_us?app_type=: the groups put for that app type (code 0). */
    private static LocalServer.Reply aboutUs(LocalServer.Request request) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group
                : ABOUT_US.getOrDefault(request.param("app_type"), new LinkedHashMap<>()).entrySet()) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupName", group.getKey());
            data.put("itemList", group.getValue());
            groups.add(data);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("data", groups);
        return LocalServer.Reply.json(FeedEndpoints.GSON.toJson(reply));
    }

    /** GET /user/api/v1/user/user/{uid}: the profile, or a deleted user for an unknown uid. */
    private static LocalServer.Reply userInfo(LocalServer.Request request) {
        long uid = Long.parseLong(request.path.substring("/user/api/v1/user/user/".length()));
        Map<String, Object> user = FeedEndpoints.USERS.get(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("tags", new ArrayList<String>());
        if (user == null) {
            info.put("deleted", true);
            return LocalServer.Reply.json(FeedEndpoints.ok(info));
        }
        info.putAll(user);
        int works = 0;
        int liked = 0;
        for (Map<String, Object> feed : FeedEndpoints.FEEDS) {
            if (((Long) feed.get("uid")) == uid) {
                works++;
                liked += FeedEndpoints.likes((Long) feed.get("feedId")).size();
            }
        }
        info.put("feedsCount", works);
        info.put("likedCount", liked);
        info.put("followedCount", 0);
        info.put("followingCount", 0);
        info.put("isFollow", FeedEndpoints.following(FeedEndpoints.viewer(request)).contains(uid));
        info.put("deleted", false);
        return LocalServer.Reply.json(FeedEndpoints.ok(info));
    }

    /** GET /feed/api/v1/feed/liked: the feeds that the signed-in user (X-Snap-Uid or userId) has praised. */
    private static LocalServer.Reply likedFeeds(LocalServer.Request request) {
        long viewer = FeedEndpoints.viewer(request);
        List<Map<String, Object>> liked = new ArrayList<>();
        for (Map<String, Object> feed : FeedEndpoints.FEEDS) {
            if (FeedEndpoints.likes((Long) feed.get("feedId")).contains(viewer)) {
                liked.add(feed);
            }
        }
        return LocalServer.Reply.json(FeedEndpoints.ok(FeedEndpoints.pageData(
                FeedEndpoints.page(liked, request, viewer), liked.size(), request)));
    }
}
