/*
 * Builds and resolves in-app deep-link strings of the form schemePrefix + host + optional query.
 * Each target has a host string, held in a static field or returned as a literal, and one or more
 * builder methods that append query keys by plain string concatenation. Key names are fixed
 * strings inside the builders, so a builder and whatever parses its link must agree on them.
 * resolveIntent and resolveFragment pass a finished string to the application's component factory,
 * which parses it into a Uri and builds the target. encodeUrl/decodeUrl and
 * joinEncodedParams/splitEncodedParams keep a value inside a single query parameter.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activity.ListJoinUtils;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeepLinkUrls {

    /**
     * Host names, each appended directly after schemePrefix. They are non-final statics, so
     * reassigning one changes every URL built afterward. Some, such as feedListHost, listDemoHost
     * and templateSelectMediaHost, keep mixed case exactly as written.
     */
    private static String worksHost ="works";
    private static String draftHost ="draft";
    private static String homeHost = "home";
    private static String homeTabHost = "hometab";
    private static String feedDetailHost = "feeddetail";
    private static String feedBossDetailHost = "feedbossdetail";
    private static String feedListHost = "feedListhost";
    private static String recommendBloggerHost = "recommendbloggerhost";
    private static String homeMessageHost = "homemessage";
    private static String newAttentionMessageHost = "newattentionmessage";
    private static String receivedPraiseMessageHost = "receivedpraisemessage";
    private static String commentMessageHost = "commentmessage";
    private static String operationMessageHost = "operationmessage";
    private static String attentionMessageHost = "attentionmessage";
    private static String userCenterHost = "usercenterhost";
    private static String userCenterInfoEditHost = "usercenterinfoedithost";
    private static String personalInfoEditHost = "personalinfoedithost";
    private static String praisedFeedHost = "praisedfeedhost";
    private static String subtitleEditHost = "subtitleedithost";
    private static String pasterHost = "pasterhost";
    private static String textPasterHost = "textpasterhost";
    private static String listDemoHost = "listDemohost";
    private static String searchUserResultHost = "searchuserresulthost";
    private static String videoPublishHost = "videopublish";
    private static String musesVideoPublishHost = "musesvideopublishhost";
    private static String searchFragmentHost = "searchfragment";
    /**
     * Prefix used by every builder. It is public and non-final, but videoEditBase copies its value
     * once during class initialisation, so a later reassignment does not reach videoEditBase.
     */
    public static String schemePrefix = "iqiyisnap://";
    private static String devModeHost = "devmode";
    private static String splashInternalHost = "splashinternal";
    private static String startGuideHost = "startguide";
    private static String checkPermissionHost = "checkpermission";
    private static String webViewHost = "webview";
    private static String cameraHost = "camera";
    private static String cameraActivityHost = "cameraactivity";
    private static String mediaUploadHost = "mediaupload";
    private static String templateListHost = "templatelist";
    private static String templatePreviewHost = "templatepreview";
    private static String templateEditHost = "templateedit";
    private static String selectSysImageHost = "selectsysimage";
    private static String selectSysVideoHost = "selectsysvideo";
    private static String templateSelectMediaHost = "templateSelectMediaHost";
    private static String templateLocalMediaHost = "templateLocalMediaHost";
    private static String videoCutHost = "videocut";
    private static String presentHotMusicHost = "presenthotmusic";
    private static String presentSearchMusicHost = "presentsearchmusic";
    private static String videoClipHost = "videoclip";
    private static String publishClipHost = "publishclip";
    private static String cameraPreviewHost = "camerapreview";
    private static String videoPreviewHost = "videopreview";
    private static String photoPreviewHost = "photopreview";
    private static String worksPreviewHost = "workspreview";
    private static String editGenerateHost = "editgenerate";
    private static String worksAndDraftHost = "worksanddraft";

    private static final String videoEditBase = schemePrefix + "videoedit";

    /**
     * Many targets come as a getter for the host plus a url method that prepends schemePrefix. The
     * url method calls the getter, so changing a host field changes both.
     */
    public static String getMusesVideoPublishHost() {
        return musesVideoPublishHost;
    }
    public static String musesVideoPublishUrl(long templateId) {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getMusesVideoPublishHost() + "?template_id=" + templateId;
    }

    public static String getVideoPublishHost() {
        return videoPublishHost;
    }
    public static String videoPublishUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getVideoPublishHost();
    }

    public static String getHomeTabHost() {
        return homeTabHost;
    }
    public static String homeTabUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getHomeTabHost();
    }

    public static String getSearchFragmentHost() {
        return searchFragmentHost;
    }
    public static String searchFragmentUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getSearchFragmentHost();
    }

    public static String getRecommendBloggerHost() {
        return recommendBloggerHost;
    }
    /**
     * The int is written in decimal after blogger_type=, and its range is not checked here.
     */
    public static String recommendBloggerUrl(int type) {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getRecommendBloggerHost() + "?blogger_type=" + type;
    }

    public static String getPraisedFeedHost() {
        return praisedFeedHost;
    }
    public static String praisedFeedUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getPraisedFeedHost();
    }

    /**
     * Unlike most hosts, the demo, music edit and about-us hosts are literal returns rather than
     * fields.
     */
    public static String homeDemoHost() {
        return "homedemo";
    }
    public static String homeDemoUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.homeDemoHost();
    }

    public static String kotlinDemoHost() {
        return "kotlindemo";
    }
    public static String getWebViewHost() {
        return webViewHost;
    }
    public static String kotlinDemoUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.kotlinDemoHost();
    }
    public static String webViewUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getWebViewHost();
    }

    public static String videoClipDemoUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.videoClipDemoHost();
    }

    public static String getListDemoHost() { return listDemoHost; };
    public static String getWorksAndDraftHost() { return worksAndDraftHost; };

    public static String listDemoUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getListDemoHost();
    }
    public static String worksAndDraftUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getWorksAndDraftHost();
    }

    public static String getMediaUploadHost() {
        return mediaUploadHost;
    }
    public static String videoPlayHost() {
        return "videoplaydemo";
    }

    public static String getWorksHost() {
        return worksHost;
    }

    public static String getDraftHost() {
        return draftHost;
    }
    public static String draftUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getDraftHost();
    }

    public static String getDevModeHost() {
        return devModeHost;
    }
    public static String devModeUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getDevModeHost();
    }

    public static String getSplashInternalHost() {
        return splashInternalHost;
    }

    public static String getStartGuideHost() {
        return startGuideHost;
    }

    public static String musicEditHost() {
        return "musicedithost";
    }
    public static String musicEditUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.musicEditHost();
    }

    public static String getNewAttentionMessageHost() {
        return newAttentionMessageHost;
    }
    public static String getOperationMessageHost() {
        return operationMessageHost;
    }
    public static String getPersonalInfoEditHost() {
        return personalInfoEditHost;
    }
    public static String personalInfoEditUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getPersonalInfoEditHost();
    }
    public static String getPhotoPreviewHost() {
        return photoPreviewHost;
    }
    public static String getPresentHotMusicHost() {
        return presentHotMusicHost;
    }
    public static String presentHotMusicUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getPresentHotMusicHost();
    }

    public static String getPresentSearchMusicHost() {
        return presentSearchMusicHost;
    }
    public static String presentSearchMusicUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getPresentSearchMusicHost();
    }

    public static String getPublishClipHost() {
        return publishClipHost;
    }
    public static String getReceivedPraiseMessageHost() {
        return receivedPraiseMessageHost;
    }

    public static String getSearchUserResultHost() {
        return searchUserResultHost;
    }

    /**
     * Returns null when the factory cannot parse the string, before any Intent is created.
     * Otherwise the result is whatever createIntent returns for this context and Uri.
     */
    public static Intent resolveIntent(Context context, String url){
        Uri uri = SnapApplication.getInstance().getComponentFactory().parseUri(url);
        if (uri == null) {
            return null;
        }
        return SnapApplication.getInstance().getComponentFactory().createIntent(context, uri);
    }

    /**
     * The parsed Uri is passed to createFragment whether or not it is null, so the factory decides
     * what an unparseable string yields.
     */
    public static Fragment resolveFragment(String url) {
        Uri uri = SnapApplication.getInstance().getComponentFactory().parseUri(url);
        return SnapApplication.getInstance().getComponentFactory().createFragment(uri);
    }

    /**
     * msg_type carries the int as given. newAttentionMessageUrl and receivedPraiseMessageUrl
     * follow the same pattern on their own hosts.
     */
    public static String commentMessageUrl(int type) {
        return schemePrefix + getCommentMessageHost() + "?msg_type=" + type;
    }

    /**
     * nickname is appended as given. Only the builders that call encodeUrl escape their values.
     */
    public static String operationMessageUrl(int type, String nickname) {
        return schemePrefix + getOperationMessageHost() + "?msg_type=" + type + "&msg_operation_nickname=" + nickname;
    }

    /**
     * The boolean is written as true or false. For example, (2, true) gives
     * ?selected_index=2&template_has_more=true.
     */
    public static String templatePreviewUrl(int selected_index, boolean template_has_more) {
        return schemePrefix + getTemplatePreviewHost()+ "?selected_index=" + selected_index + "&template_has_more=" + template_has_more;
    }

    /**
     * from_type and video_duration are written as decimal ints. mediaUploadUrlByType below builds
     * the same link without the duration.
     */
    public static String mediaUploadUrlWithDuration(int from_type, int duration) {
        return schemePrefix + getMediaUploadHost() + "?from_type=" + from_type + "&video_duration=" + duration;
    }

    /**
     * Delegates with isComment false, both ids -1 and no video info. This still emits video_info=
     * with an empty value rather than omitting the key.
     */
    public static String feedDetailUrl(long feedId) {
        return feedDetailUrlWithComment(feedId, false, -1, -1, null);
    }
    /**
     * Defaults isHomeTab to false.
     */
    public static String userCenterUrl(long userId, boolean isSelf) {
        return userCenterUrl(userId, isSelf, false);
    }
    /**
     * All five keys are written unconditionally and in this order; -1 is what feedDetailUrl passes
     * for absent ids. A non-null videoInfo is serialised with JsonUtil and then URL-encoded, so
     * its JSON quotes, braces and commas stay inside one parameter.
     */
    public static String feedDetailUrlWithComment(long feedId, boolean isComment, long commentId, long controllerId, FeedDetailFragment.InputVideoInfo videoInfo) {
        return schemePrefix
                + getFeedDetailHost()
                + "?"
                + "feed_id"
                + "="
                + feedId
                + "&"
                + "is_comment"
                + "="
                + isComment
                + "&"
                + "comment_id"
                + "="
                + commentId
                + "&"
                + "video_play_controller_id"
                + "="
                + controllerId
                + "&"
                + "video_info"
                + "="
                + (videoInfo != null ? encodeUrl(JsonUtil.toJson(videoInfo)) : "");
    }

    /**
     * Uses the userCenterHost field directly rather than its getter. All three values are always
     * written; for example, (7, true, false) gives ?isSelf=true&uid=7&is_home_tab=false.
     */
    public static String userCenterUrl(long userId, boolean isSelf, boolean isHomeTab) {
        return schemePrefix
                + userCenterHost
                + "?"
                + "isSelf"
                + "="
                + isSelf
                + "&"
                + "uid"
                + "="
                + userId
                + "&"
                + "is_home_tab"
                + "="
                + isHomeTab;
    }

    /**
     * override_style is fixed here. style becomes preview_mode, and externalQueryParams is
     * appended as given after media_path.
     */
    public static String photoPreviewUrl(String externalQueryParams, int style) {
        String webViewUrl = schemePrefix + getPhotoPreviewHost();
        webViewUrl += "?override_style=" + "3";
        webViewUrl += "&preview_mode=" + style;
        webViewUrl += "&media_path=" + externalQueryParams;
        return webViewUrl;
    }

    /**
     * The target URL always goes through encodeUrl, so its own '?' and '&' do not merge into this
     * link's query. A null title omits webview_title entirely. A null webViewUrl becomes an empty
     * value, because encodeUrl returns "" for null.
     */
    public static String webViewUrlWithTitle(String webViewUrl, String title) {
        String str = webViewUrl() + "?webview_url="+ encodeUrl(webViewUrl);
        if (title!= null){
            str += "&webview_title=" + encodeUrl(title);
        }
        return str;
    }

    /**
     * Uses textPasterHost directly. text and filePath are appended as given, and color is the
     * int's decimal form, so a colour with the high alpha bit set appears with a leading minus
     * sign.
     */
    public static String textPasterUrl(String text, String filePath, int color) {
        return schemePrefix
                + textPasterHost
                + "?paster_text_content="
                + text
                + "&file_path="
                + filePath
                + "&paster_color_value="
                + color;
    }
    /**
     * Only one source key is written, chosen in priority order: tvid, then url, then video_path.
     * If StringUtil.isEmpty holds for all three, the bare host is returned with no query.
     */
    public static String videoPlayUrl(String tvid, String url, String localpath) {
        String playUrl = schemePrefix + videoPlayHost();
        if (!StringUtil.isEmpty(tvid)) {
            playUrl += "?" + "tvid=" + tvid;
        } else if (!StringUtil.isEmpty(url)) {
            playUrl += "?" + "url=" + url;
        } else if (!StringUtil.isEmpty(localpath)) {
            playUrl += "?" + "video_path=" + localpath;
        }
        return playUrl;
    }

    /**
     * Packs the three statistics values into a StatisticParent, serialises it to JSON and appends
     * it as one encoded statistic_parent value. The separator is '&' when url already contains '?'
     * and '?' otherwise. url must not be null, because contains is called on it.
     */
    public static String appendStatisticParent(String url, String rPage, String block, String rSeat) {
        BaseFragment.StatisticParent info = new BaseFragment.StatisticParent();
        info.rpage = rPage;
        info.block = block;
        info.rseat = rSeat;
        String jsonString = JsonUtil.toJson(info);
        return url + (url.contains("?")? "&": "?") + "statistic_parent" + "=" + encodeUrl(jsonString);
    }

    public static String aboutUsTwoLevelHost() {
        return "aboutustwolevel";
    }

    /**
     * Keys and values are joined with '~' rather than '=', and neither the title nor the content
     * is URL-encoded. The content is the '!'-separated JSON from encodeAboutUsItems; a null list
     * leaves only the title key.
     */
    public static String aboutUsTwoLevelUrl(String title, List<AboutUsInfoBean.AboutUsContentItemData> contentInfoList) {
        String aboutTwoLevelUrl = aboutUsTwoLevelUrl() +  "?" + "aboutustwolevel_title_name" + "~" + title;
        if (contentInfoList != null) {
            String contentStr = encodeAboutUsItems(contentInfoList);
            aboutTwoLevelUrl += "&" + "aboutustwolevel_content_item" + "~" + contentStr;
        }
        return aboutTwoLevelUrl;
    }

    /**
     * preview_mode is fixed to 0 here, unlike photoPreviewUrl, where it is a parameter. All image
     * paths go into one image_path value joined by ListJoinUtils.
     */
    public static String photoPreviewListUrl(String externalQueryParams, boolean isChecked, int selectedIndex, int count, List<String> imagePathList) {
        String webViewUrl = schemePrefix + getPhotoPreviewHost();
        webViewUrl += "?override_style=" + "257";
        webViewUrl += "&preview_mode=" + "0";
        webViewUrl += "&media_path=" + externalQueryParams;
        webViewUrl += "&is_checked=" + isChecked;
        webViewUrl += "&selected_index=" + selectedIndex;
        webViewUrl += "&count=" + count;
        webViewUrl += "&image_path="+ ListJoinUtils.join(imagePathList);
        return webViewUrl;
    }

    /**
     * Each video path becomes its own encoded video_path parameter, so the key repeats once per
     * path. A null or empty array adds none.
     */
    public static String videoPreviewUrlWithVideos(String externalQueryParams, boolean isChecked, int selectedIndex, int count, String[] videoPaths, int style) {
        String webViewUrl = schemePrefix + getVideoPreviewHost();
        webViewUrl += "?override_style=" + "257";
        webViewUrl += "&preview_mode=" + style;
        webViewUrl += "&media_path=" + externalQueryParams;
        webViewUrl += "&is_checked=" + isChecked;
        webViewUrl += "&selected_index=" + selectedIndex;
        webViewUrl += "&count=" + count;
        if (videoPaths != null && videoPaths.length>0) {
            for (int i = 0; i < videoPaths.length; i++) {
                webViewUrl += "&video_path=" + encodeUrl(videoPaths[i]);
            }
        }
        return webViewUrl;
    }

    /**
     * Builds a link to the home host. The external query is URL-encoded as one value and is
     * skipped entirely when StringUtil.isEmpty holds.
     */
    public static String photoPreviewUrlWithQuery(String externalQueryParams) {
        String webViewUrl = schemePrefix + getHomeHost();
        if (!StringUtil.isEmpty(externalQueryParams)) {
            webViewUrl += "?" + "external_query_params" + "=" + encodeUrl(externalQueryParams);
        }
        return webViewUrl;
    }

    /**
     * path is appended without encoding, and position becomes selected_index.
     * worksPreviewDefaultUrl passes 0.
     */
    public static String worksPreviewUrl(String path, int position) {
        String url = schemePrefix + getWorksPreviewHost();
        url += "?media_path=" + path;
        url += "&selected_index=" + position;
        return url;
    }

    public static String worksPreviewDefaultUrl(String path) {
        return worksPreviewUrl(path, 0);
    }

    /**
     * Assumes url has no query yet: the first path opens it with '?' and the rest use '&'. For
     * example, {"a b", "c"} gives ?video_path=a+b&video_path=c, because URLEncoder turns spaces
     * into '+'.
     */
    protected static String appendVideoPaths(String url, String[] videoPaths) {
        if (videoPaths != null && videoPaths.length>0) {
            for (int i = 0; i < videoPaths.length; i++) {
                url += (i==0?"?":"&") + "video_path" + "=" + encodeUrl(videoPaths[i]);
            }
        }
        return url;
    }

    /**
     * Serialises each item to JSON and joins them with '!' with no trailing separator, so two
     * items give json1!json2. An empty list gives "". A null list throws NullPointerException at
     * size().
     */
    public static String encodeAboutUsItems(List<AboutUsInfoBean.AboutUsContentItemData> contentInfoList) {
        String contentStr = "";
        for (int i = 0; i < contentInfoList.size(); i++) {
            contentStr += JsonUtil.toJson(contentInfoList.get(i));
            if (i != contentInfoList.size() - 1) {
                contentStr += "!";
            }
        }
        return contentStr;
    }

    /**
     * Bare about-us link with no query, which the two-argument overload extends.
     */
    public static String aboutUsTwoLevelUrl() {
        return schemePrefix + DeepLinkUrls.aboutUsTwoLevelHost();
    }

    /**
     * A null or empty array leaves the bare camera preview link, because appendVideoPaths then
     * adds nothing; publishClipUrl behaves the same on its own host.
     */
    public static String cameraPreviewUrl(String[] videoPaths) {
        String url = schemePrefix + getCameraPreviewHost();
        url = appendVideoPaths(url, videoPaths);
        return url;
    }

    public static String publishClipUrl(String[] videoPaths) {
        String url = schemePrefix + getPublishClipHost();
        url = appendVideoPaths(url, videoPaths);
        return url;
    }

    /**
     * The two extra keys follow whatever appendVideoPaths produced, the first with '?' when no
     * query is there yet and '&' otherwise. isFrom is written as 1 or 0.
     */
    public static String videoClipUrl(String[] videoPaths, int totalDuration, boolean isFrom) {
        String url = schemePrefix + getVideoClipHost();
        url = appendVideoPaths(url, videoPaths);
        url += (url.contains("?")?"&":"?")+"video_duration_current"+"="+totalDuration;
        url += "&"+"video_clip_from_edit"+"="+(isFrom?1:0);
        return url;
    }

    /**
     * A null or empty list returns videoEditBase with no query. Otherwise all paths go into one
     * parameter, joined by ListJoinUtils and named video_path or image_path according to isVideo.
     */
    public static String videoEditUrlWithMedia(List<String> paths, boolean isVideo) {
        String url;
        if (paths == null || paths.size() == 0) {
            url = videoEditBase;
        } else {
            url = videoEditBase + "?" + (isVideo?"video_path":"image_path") + "=" + ListJoinUtils.join(paths);
        }
        return url;
    }

    /**
     * An empty or null path returns the bare edit link. Otherwise the single path is wrapped in a
     * one-element list and sent as a video path.
     */
    public static String videoEditUrlForMedia(String path) {
        if (TextUtils.isEmpty(path)) {
            //返回到编辑页面
            return videoEditBase;
        } else {
            //跳到编辑页面
            return videoEditUrlWithVideos(Collections.singletonList(path));
        }
    }

    public static String videoEditUrlWithVideos(List<String> videoPaths) {
        return videoEditUrlWithMedia(videoPaths, true);
    }

    public static String selectSysVideoUrlByType(int type) {
        String url = schemePrefix + getSelectSysVideoHost() + "?from_type=" + type;
        return url;
    }

    /**
     * from_type carries the int as given; the templateLocalMedia builders use media_type as their
     * first key instead.
     */
    public static String templateSelectMediaUrlByType(int type) {
        String url = schemePrefix + getTemplateSelectMediaHost() + "?from_type=" + type;
        return url;
    }

    public static String templateLocalMediaUrlByType(int type) {
        String url = schemePrefix + getTemplateLocalMediaHost() + "?media_type=" + type;
        return url;
    }

    public static String selectSysImageUrlByType(int type) {
        // selectSysImageUrl() returns only the bare host, so schemePrefix has to be added here.
        String url = schemePrefix + selectSysImageUrl() + "?from_type=" + type;
        return url;
    }

    public static String selectSysImageUrlWithDuration(int type, int duration) {
        String url = schemePrefix + selectSysImageUrl() + "?from_type=" + type + "&video_duration=" + duration;
        return url;
    }

    public static String selectSysVideoUrlWithDuration(int type, int duration) {
        String url = schemePrefix + getSelectSysVideoHost() + "?from_type=" + type + "&video_duration=" + duration;
        return url;
    }

    public static String templateSelectMediaUrlWithDuration(int type, int duration) {
        String url = schemePrefix + getTemplateSelectMediaHost() + "?from_type=" + type + "&video_duration=" + duration;
        return url;
    }

    /**
     * duration is a long here, unlike the int in the sibling builders, but it is written in the
     * same decimal form.
     */
    public static String templateLocalMediaUrlWithDuration(int type, long duration) {
        String url = schemePrefix + getTemplateLocalMediaHost() + "?media_type=" + type + "&video_duration=" + duration;
        return url;
    }

    /**
     * Returns the host name, not a full link; each caller in this class prefixes schemePrefix
     * itself.
     */
    public static String selectSysImageUrl(){
        return selectSysImageHost;
    }

    public static String getSelectSysVideoHost() {
        return selectSysVideoHost;
    }

    public static String pasterUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.pasterHost;
    }

    public static String getPasterHost() {
        return pasterHost;
    }

    /**
     * isDel is written as true or false under del_videos; deleteVideosUrl is this call with true.
     */
    public static String cameraActivityUrl(boolean isDel) {
        return schemePrefix + getCameraActivityHost()+"?del_videos="+isDel ;
    }

    /**
     * The value is URL-encoded before it is appended. A null or empty argument leaves the
     * bare host.
     */
    public static String startGuideUrl(String externalQueryParams) {
        String webViewUrl = schemePrefix + getStartGuideHost();
        if (!StringUtil.isEmpty(externalQueryParams)) {
            webViewUrl += "?" + "external_query_params" + "=" + encodeUrl(externalQueryParams);
        }
        return webViewUrl;
    }

    /**
     * Writes both keys unconditionally. For example, (false, 9) gives
     * ?is_attention_page=false&uid=9.
     */
    public static String attentionMessageUrl(boolean selfAttentionList, long userIdOfAttentionList) {
        return schemePrefix
                + getAttentionMessageHost()
                + "?"
                + "is_attention_page"
                + "="
                + selfAttentionList
                + "&"
                + "uid"
                + "="
                + userIdOfAttentionList;
    }

    public static String newAttentionMessageUrl(int type) {
        return schemePrefix + getNewAttentionMessageHost() + "?msg_type=" + type;
    }

    public static String receivedPraiseMessageUrl(int type) {
        return schemePrefix + getReceivedPraiseMessageHost() + "?msg_type=" + type;
    }

    public static String getSubtitleEditHost() {
        return subtitleEditHost;
    }

    /**
     * Uses the field directly; same result as schemePrefix + getSubtitleEditHost().
     */
    public static String subtitleEditUrl() {
        return schemePrefix + subtitleEditHost;
    }

    /**
     * Fixed override_style and preview_mode, with the path appended unencoded. photoPreviewModeUrl
     * builds the identical query on the photo preview host.
     */
    public static String videoPreviewModeUrl(String path) {
        String webViewUrl = schemePrefix + getVideoPreviewHost();
        webViewUrl += "?override_style=" + "3";
        webViewUrl += "&preview_mode=" + "1";
        webViewUrl += "&media_path=" + path;
        return webViewUrl;
    }
    public static String photoPreviewModeUrl(String path) {
        String webViewUrl = schemePrefix + getPhotoPreviewHost();
        webViewUrl += "?override_style=" + "3";
        webViewUrl += "&preview_mode=" + "1";
        webViewUrl += "&media_path=" + path;
        return webViewUrl;
    }

    public static String getTemplateEditHost() {
        return templateEditHost;
    }

    public static String templateEditUrl() {
        return schemePrefix + getTemplateEditHost();
    }

    public static String editGenerateUrl(){
        return schemePrefix + getEditGenerateHost();
    }
    public static String getEditGenerateHost(){
        return editGenerateHost;
    }
    public static String videoClipDemoHost(){
        return "videoclipdemo";
    }
    public static String getFeedBossDetailHost() {
        return feedBossDetailHost;
    }
    public static String feedBossDetailUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getFeedBossDetailHost();
    }

    public static String getUserCenterHost() {
        return userCenterHost;
    }

    public static String getUserCenterInfoEditHost() {
        return userCenterInfoEditHost;
    }

    public static String getFeedDetailHost() {
        return feedDetailHost;
    }

    public static String getFeedListHost() {
        return feedListHost;
    }

    /**
     * mode is written in decimal under feed_list_mode.
     */
    public static String feedListUrl(int mode) {
        return schemePrefix + getFeedListHost() + "?feed_list_mode=" + mode;
    }

    public static String getVideoClipHost() {
        return videoClipHost;
    }

    public static String getVideoCutHost() {
        return videoCutHost;
    }

    public static String getTemplateListHost() {
        return templateListHost;
    }

    public static String getTemplatePreviewHost() {
        return templatePreviewHost;
    }

    public static String getTemplateLocalMediaHost() {
        return templateLocalMediaHost;
    }

    public static String getTemplateSelectMediaHost() {
        return templateSelectMediaHost;
    }

    public static String getTextPasterHost() {
        return textPasterHost;
    }


    public static String getVideoEditBase() {
        return videoEditBase;
    }



    public static String getWorksPreviewHost() {
        return worksPreviewHost;
    }

    public static String getVideoPreviewHost() {
        return videoPreviewHost;
    }

    public static String getCameraPreviewHost() {
        return cameraPreviewHost;
    }

    public static String getHomeHost() {
        return homeHost;
    }

    public static String getCommentMessageHost() {
        return commentMessageHost;
    }

    public static String getAttentionMessageHost() {
        return attentionMessageHost;
    }

    public static String getHomeMessageHost() {
        return homeMessageHost;
    }

    public static String homeMessageUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getHomeMessageHost();
    }


    public static String cameraUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getCameraHost();
    }

    public static String templateListUrl() {
        return DeepLinkUrls.schemePrefix + DeepLinkUrls.getTemplateListHost();
    }

    public static String getCameraHost() {
        return cameraHost;
    }
    public static String getCameraActivityHost() {
        return cameraActivityHost;
    }

    public static String getCheckPermissionHost() {
        return checkPermissionHost;
    }
    public static String mediaUploadUrlByType(int type) {
        return schemePrefix + getMediaUploadHost() + "?from_type=" + type;
    }

    /**
     * Uses videoCutHost directly; path follows path= without encoding.
     */
    public static String videoCutUrl(String path) {
        String url = schemePrefix + videoCutHost + "?path=" + path;
        return url;
    }

    /**
     * Inverse of joinEncodedParams: it splits on '&' first and decodes each piece afterwards. This
     * works because encodeUrl turned any '&' inside a path into %26. A null input gives an empty
     * list. An empty string gives a list holding one empty string, since String.split returns the
     * whole input when no delimiter is present.
     */
    public static List<String> splitEncodedParams(String urlEncoded) {
        List<String> mediaPaths = new ArrayList<>();
        if (urlEncoded != null) {
            String[] params = urlEncoded.split("&");

            for (String param : params) {
                String path = decodeUrl(param);
                mediaPaths.add(path);
            }
        }
        return mediaPaths;
    }

    /**
     * Encodes each path, then joins them with '&', adding the separator only before non-first
     * elements. For example, ["a&b", "c"] gives a%26b&c. A null element becomes an empty segment,
     * and a null list throws when iterated.
     */
    public static String joinEncodedParams(List<String> filePaths) {
        StringBuilder imagePathBuilder = new StringBuilder();
        for (String filePath: filePaths) {
            if (imagePathBuilder.length() > 0) {
                imagePathBuilder.append('&');
            }
            imagePathBuilder.append(encodeUrl(filePath));
        }
        return imagePathBuilder.toString();
    }

    /**
     * Overload that writes both selection flags as true or false.
     */
    public static String selectSysImageUrl(boolean isSelectSingle, boolean needCrop) {
        return DeepLinkUrls.schemePrefix
                + selectSysImageUrl()
                + "?is_select_single="
                + isSelectSingle
                + "&need_crop="
                + needCrop;
    }

    /**
     * null gives "". On UnsupportedEncodingException the stack trace is printed and "" is
     * returned. '+' decodes to a space. A malformed percent sequence makes URLDecoder throw
     * IllegalArgumentException, which propagates to the caller.
     */
    public static String decodeUrl(String t) {
        if (t == null) {
            return "";
        }
        String str = "";
        try {
            str = URLDecoder.decode(t, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Uses form encoding: spaces become '+', and characters such as '&', '=', '?', '/' and ':'
     * become percent escapes, so the result fits in a single query value. null gives "".
     */
    public static String encodeUrl(String t) {
        if (t == null) {
            return "";
        }
        String str = "";
        try {
            str = URLEncoder.encode(t, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String deleteVideosUrl() {
        return cameraActivityUrl(true);
    }
}
