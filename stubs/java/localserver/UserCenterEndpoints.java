/*
 * Stand-in for the app's user-profile servers (part usercenter): a user's profile with the counts worked
 * out from what FeedEndpoints holds (works, praise received), and the feeds a user has praised.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserCenterEndpoints {

    /** The about-us pages that cloud control serves, per app type: group name to items (name, shown text). */
    static final Map<String, Map<String, List<Map<String, Object>>>> ABOUT_US = new java.util.concurrent.ConcurrentHashMap<>();

    private UserCenterEndpoints() {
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

    public static void install(LocalServer server) {
        server.route("/user/api/v1/user/user", UserCenterEndpoints::userInfo);
        server.route("/feed/api/v1/feed/liked", UserCenterEndpoints::likedFeeds);
        server.route("/aggregate/3.0/about_us", UserCenterEndpoints::aboutUs);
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
