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

    /** The region table the passport serves: province code, province, its cities; a city's code is its province's and its place. */
    private static final String[] REGIONS = {
            "11 北京市 北京市",
            "12 天津市 天津市",
            "13 河北省 石家庄市 唐山市 秦皇岛市 邯郸市 邢台市 保定市 张家口市 承德市 沧州市 廊坊市 衡水市",
            "14 山西省 太原市 大同市 阳泉市 长治市 晋城市 朔州市 晋中市 运城市 忻州市 临汾市 吕梁市",
            "15 内蒙古自治区 呼和浩特市 包头市 乌海市 赤峰市 通辽市 鄂尔多斯市 呼伦贝尔市 巴彦淖尔市 乌兰察布市 兴安盟 锡林郭勒盟 阿拉善盟",
            "21 辽宁省 沈阳市 大连市 鞍山市 抚顺市 本溪市 丹东市 锦州市 营口市 阜新市 辽阳市 盘锦市 铁岭市 朝阳市 葫芦岛市",
            "22 吉林省 长春市 吉林市 四平市 辽源市 通化市 白山市 松原市 白城市 延边朝鲜族自治州",
            "23 黑龙江省 哈尔滨市 齐齐哈尔市 鸡西市 鹤岗市 双鸭山市 大庆市 伊春市 佳木斯市 七台河市 牡丹江市 黑河市 绥化市 大兴安岭地区",
            "31 上海市 上海市",
            "32 江苏省 南京市 无锡市 徐州市 常州市 苏州市 南通市 连云港市 淮安市 盐城市 扬州市 镇江市 泰州市 宿迁市",
            "33 浙江省 杭州市 宁波市 温州市 嘉兴市 湖州市 绍兴市 金华市 衢州市 舟山市 台州市 丽水市",
            "34 安徽省 合肥市 芜湖市 蚌埠市 淮南市 马鞍山市 淮北市 铜陵市 安庆市 黄山市 滁州市 阜阳市 宿州市 六安市 亳州市 池州市 宣城市",
            "35 福建省 福州市 厦门市 莆田市 三明市 泉州市 漳州市 南平市 龙岩市 宁德市",
            "36 江西省 南昌市 景德镇市 萍乡市 九江市 新余市 鹰潭市 赣州市 吉安市 宜春市 抚州市 上饶市",
            "37 山东省 济南市 青岛市 淄博市 枣庄市 东营市 烟台市 潍坊市 济宁市 泰安市 威海市 日照市 临沂市 德州市 聊城市 滨州市 菏泽市",
            "41 河南省 郑州市 开封市 洛阳市 平顶山市 安阳市 鹤壁市 新乡市 焦作市 濮阳市 许昌市 漯河市 三门峡市 南阳市 商丘市 信阳市 周口市 驻马店市 济源市",
            "42 湖北省 武汉市 黄石市 十堰市 宜昌市 襄阳市 鄂州市 荆门市 孝感市 荆州市 黄冈市 咸宁市 随州市 恩施土家族苗族自治州 仙桃市 潜江市 天门市 神农架林区",
            "43 湖南省 长沙市 株洲市 湘潭市 衡阳市 邵阳市 岳阳市 常德市 张家界市 益阳市 郴州市 永州市 怀化市 娄底市 湘西土家族苗族自治州",
            "44 广东省 广州市 韶关市 深圳市 珠海市 汕头市 佛山市 江门市 湛江市 茂名市 肇庆市 惠州市 梅州市 汕尾市 河源市 阳江市 清远市 东莞市 中山市 潮州市 揭阳市 云浮市",
            "45 广西壮族自治区 南宁市 柳州市 桂林市 梧州市 北海市 防城港市 钦州市 贵港市 玉林市 百色市 贺州市 河池市 来宾市 崇左市",
            "46 海南省 海口市 三亚市 三沙市 儋州市",
            "50 重庆市 重庆市",
            "51 四川省 成都市 自贡市 攀枝花市 泸州市 德阳市 绵阳市 广元市 遂宁市 内江市 乐山市 南充市 眉山市 宜宾市 广安市 达州市 雅安市 巴中市 资阳市 阿坝藏族羌族自治州 甘孜藏族自治州 凉山彝族自治州",
            "52 贵州省 贵阳市 六盘水市 遵义市 安顺市 毕节市 铜仁市 黔西南布依族苗族自治州 黔东南苗族侗族自治州 黔南布依族苗族自治州",
            "53 云南省 昆明市 曲靖市 玉溪市 保山市 昭通市 丽江市 普洱市 临沧市 楚雄彝族自治州 红河哈尼族彝族自治州 文山壮族苗族自治州 西双版纳傣族自治州 大理白族自治州 德宏傣族景颇族自治州 怒江傈僳族自治州 迪庆藏族自治州",
            "54 西藏自治区 拉萨市 日喀则市 昌都市 林芝市 山南市 那曲市 阿里地区",
            "61 陕西省 西安市 铜川市 宝鸡市 咸阳市 渭南市 延安市 汉中市 榆林市 安康市 商洛市",
            "62 甘肃省 兰州市 嘉峪关市 金昌市 白银市 天水市 武威市 张掖市 平凉市 酒泉市 庆阳市 定西市 陇南市 临夏回族自治州 甘南藏族自治州",
            "63 青海省 西宁市 海东市 海北藏族自治州 黄南藏族自治州 海南藏族自治州 果洛藏族自治州 玉树藏族自治州 海西蒙古族藏族自治州",
            "64 宁夏回族自治区 银川市 石嘴山市 吴忠市 固原市 中卫市",
            "65 新疆维吾尔自治区 乌鲁木齐市 克拉玛依市 吐鲁番市 哈密市 昌吉回族自治州 博尔塔拉蒙古自治州 巴音郭楞蒙古自治州 阿克苏地区 克孜勒苏柯尔克孜自治州 喀什地区 和田地区 伊犁哈萨克自治州 塔城地区 阿勒泰地区",
            "71 台湾省 台湾",
            "81 香港特别行政区 香港",
            "82 澳门特别行政区 澳门",
    };

    static {
        for (String region : REGIONS) {
            String[] names = region.split(" ");
            for (int i = 2; i < names.length; i++) {
                putCity(names[0], names[1], names[0] + String.format("%02d", i - 1), names[i]);
            }
        }
    }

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

    /** Puts one about-us item on the cloud-control server, as its console would: its text shows in a dialog (type 3). */
    public static void putAboutUsItem(String appType, String group, String itemName, String showData) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemName", itemName);
        item.put("showData", showData);
        item.put("type", "3");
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
        // the signed-in viewer is known from here on, so the own profile is found
        long viewer = FeedEndpoints.viewer(request);
        Map<String, Object> user = FeedEndpoints.USERS.get(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("tags", new ArrayList<String>());
        if (user == null) {
            info.put("deleted", true);
            return LocalServer.Reply.json(FeedEndpoints.ok(info));
        }
        info.putAll(user);
        putCounts(info, uid, viewer);
        info.put("deleted", false);
        return LocalServer.Reply.json(FeedEndpoints.ok(info));
    }

    /** Puts a user's counts (works, praise received, fans, follows) and whether the viewer follows the user. */
    static void putCounts(Map<String, Object> info, long uid, long viewer) {
        int works = 0;
        int liked = 0;
        for (Map<String, Object> feed : FeedEndpoints.FEEDS) {
            if (((Long) feed.get("uid")) == uid) {
                works++;
                liked += FeedEndpoints.likes((Long) feed.get("feedId")).size();
            }
        }
        int fans = 0;
        for (java.util.Set<Long> followed : FeedEndpoints.FOLLOWS.values()) {
            fans += followed.contains(uid) ? 1 : 0;
        }
        info.put("feedsCount", works);
        info.put("likedCount", liked);
        info.put("followedCount", fans);
        info.put("followingCount", FeedEndpoints.following(uid).size());
        info.put("isFollow", FeedEndpoints.following(viewer).contains(uid));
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
