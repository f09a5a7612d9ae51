/*
 * Resolves deep-link URIs to screens through a fixed table built once in the constructor. Each
 * entry ties a host name to either an Activity class or a Fragment class, plus a bitmask of
 * UrlSpecTable style flags and a login flag. Every public entry point funnels through findSpec,
 * which looks only at the URI host and matches it against the table ignoring case, so scheme, path
 * and query never affect which screen is chosen. createIntent turns Activity entries into explicit
 * intents, createFragment instantiates Fragment entries by reflection, and parseUri accepts a
 * string only when its host is in the table.
 */
package com.iqiyi.snap.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import c.i.p.d.b.camera.CameraFragment;
import c.i.p.d.b.camera.DraftFragment;
import c.i.p.d.b.camera.WorksAndDraftFragment;
import c.i.p.d.b.camera.WorksFragment;
import app.editor.subtitle.MusicEditFragment;
import app.editor.subtitle.StickerFragment;
import app.editor.subtitle.SubtitleEditFragment;
import app.editor.subtitle.VideoEditFragment;
import app.paster.text.TextPasterFragment;
import app.edit.publish.flow.VideoPublishFragment;
import app.edit.publish.flow.MusesPublishFragment;
import app.template.clips.ui.TemplateEditFragment;
import app.template.clips.ui.TemplateListFragment;
import app.template.clips.ui.TemplateLocalMediaFragment;
import app.template.clips.ui.TemplatePreviewFragment;
import app.template.clips.ui.TemplateSelectMediaFragment;
import app.edit.generate.EditGenerateFragment;
import app.edit.generate.VideoCutFragment;
import com.app.main.ui.guide.start.GuideFragment;
import app.feed.tab.BloggerFragment;
import app.feed.tab.FeedListFragment;
import app.feed.tab.FeedListTabFragment;
import app.feed.tab.HomeTabFragment;
import app.message.list.AttentionListFragment;
import app.message.list.AttentionMsgFragment;
import app.message.list.CommentMsgFragment;
import app.message.list.MessageOverviewFragment;
import app.message.list.OperationMsgFragment;
import app.message.list.ReceivedPraiseMsgFragment;
import app.music.hotpicker.HotMusicFragment;
import app.music.hotpicker.PresentSearchMusicFragment;
import app.permission.check.CheckPermissionFragment;
import app.preview.CameraPreviewFragment;
import app.preview.PhotoPreviewFragment;
import app.preview.PublishClipFragment;
import app.preview.VideoClipFragment;
import app.preview.VideoPreviewFragment;
import app.preview.WorksPreviewFragment;
import app.notice.SearchFragment;
import app.notice.SearchResultFragment;
import app.media.picker.MediaEditFragment;
import app.media.picker.MediaSelectFragment;
import app.media.picker.MediaUploadFragment;
import app.webview.WebViewFragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.demo.DevModeFragment;
import com.iqiyi.snap.demo.HomeDemoFragment;
import com.iqiyi.snap.demo.InfoListDemoFragment;
import com.iqiyi.snap.demo.KotlinDemoFragment;
import com.iqiyi.snap.demo.VideoClipDemoFragment;
import com.iqiyi.snap.demo.VideoPlayDemoFragment;
import com.iqiyi.snap.ui.camera.activity.CameraActivity;
import com.iqiyi.snap.ui.feed.fragment.FeedBossDetailFragment;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.ui.splash.SplashFragment;
import com.iqiyi.snap.ui.usercenter.AboutUsFragment;
import com.iqiyi.snap.ui.usercenter.AboutUsTwoLevelFragment;
import com.iqiyi.snap.ui.usercenter.CropImageFragment;
import com.iqiyi.snap.ui.usercenter.PersonalInfoEditFragment;
import com.iqiyi.snap.ui.usercenter.PrivacySettingFragment;
import com.iqiyi.snap.ui.usercenter.AppSettingsNavigator;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;
import com.iqiyi.snap.ui.usercenter.PreviewBgImageFragment;
import com.iqiyi.snap.ui.usercenter.UserCenterInfoEditFragment;
import com.iqiyi.snap.ui.usercenter.UserPrivacyFragment;
import com.iqiyi.snap.ui.usercenter.praised.PraisedFeedFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StringUtil;

/**
 * 映射 Fragment，Activity，用统一的方式启动它们
 */
public class UrlMapper {
    /**
     * Built by initSpecs from the constructor and not replaced afterwards, so every lookup on this
     * instance sees the same entries.
     */
    private UrlSpecTable specTable;

    /**
     * Each new UrlMapper rebuilds the whole table, calling every DeepLinkUrls host getter used in
     * it once.
     */
    public UrlMapper() {
        initSpecs();
    }

    /**
     * The array order is the lookup order, because UrlSpecTable.findSpec returns the first host
     * match. If two entries ever share a host, ignoring case, only the earlier one can be reached.
     */
    private void initSpecs() {
        // Every entry sets exactly one of activity or fragment to non-null; the two Activity
        // entries (CameraActivity, HomeActivity) are opened only by createIntent, and fragment
        // entries only by createFragment. Style is a bitwise OR of UrlSpecTable flags, e.g.
        // Style_Full_Screen | Style_No_ActionBar = 1 | 2 = 3. Hosts written as string literals,
        // such as "setting" or "videoedit", are matched against incoming hosts ignoring case, just
        // like the DeepLinkUrls ones. The message overview entry is the only one whose shouldLogin
        // is true.
        UrlSpec[] specs = {
                new UrlSpec(DeepLinkUrls.homeDemoHost(), null, HomeDemoFragment.class, UrlSpecTable.Style_Transparent_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.kotlinDemoHost(), null, KotlinDemoFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.videoClipDemoHost(), null, VideoClipDemoFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.videoPlayHost(), null, VideoPlayDemoFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getListDemoHost(), null, InfoListDemoFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getDevModeHost(), null, DevModeFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getSplashInternalHost(), null, SplashFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getStartGuideHost(), null, GuideFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getCheckPermissionHost(), null, CheckPermissionFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getCameraActivityHost(), CameraActivity.class, null,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getCameraHost(), null, CameraFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getWorksAndDraftHost(), null, WorksAndDraftFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getWorksHost(), null, WorksFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getDraftHost(), null, DraftFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getHomeHost(), HomeActivity.class, null, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getHomeTabHost(), null, HomeTabFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec("feedlisttab", null,
                        FeedListTabFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getFeedListHost(), null, FeedListFragment.class, UrlSpecTable.Style_No_ActionBar,
                       false),
                new UrlSpec(DeepLinkUrls.getFeedDetailHost(), null, FeedDetailFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getFeedBossDetailHost(), null, FeedBossDetailFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getRecommendBloggerHost(), null, BloggerFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getMediaUploadHost(), null, MediaUploadFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.selectSysImageUrl(), null, MediaEditFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getSelectSysVideoHost(), null, MediaSelectFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getTemplateSelectMediaHost(), null, TemplateSelectMediaFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),

                new UrlSpec(DeepLinkUrls.getTemplateLocalMediaHost(), null, TemplateLocalMediaFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),

                new UrlSpec(DeepLinkUrls.getPresentHotMusicHost(), null, HotMusicFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getPresentSearchMusicHost(), null, PresentSearchMusicFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec("videoedit", null, VideoEditFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getVideoPublishHost(), null, VideoPublishFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getMusesVideoPublishHost(), null, MusesPublishFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getVideoClipHost(), null, VideoClipFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getPublishClipHost(), null, PublishClipFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getCameraPreviewHost(), null, CameraPreviewFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getVideoCutHost(), null, VideoCutFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getEditGenerateHost(), null, EditGenerateFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getVideoPreviewHost(), null, VideoPreviewFragment.class, UrlSpecTable.Style_Default,
                        false),
                new UrlSpec(DeepLinkUrls.getPhotoPreviewHost(), null, PhotoPreviewFragment.class, UrlSpecTable.Style_Default,
                        false),
                new UrlSpec(DeepLinkUrls.getWorksPreviewHost(), null, WorksPreviewFragment.class, UrlSpecTable.Style_No_ActionBar,
                        false),
                new UrlSpec(DeepLinkUrls.getHomeMessageHost(), null, MessageOverviewFragment.class, UrlSpecTable.Style_No_ActionBar,
                        true),
                new UrlSpec(DeepLinkUrls.getNewAttentionMessageHost(), null, AttentionMsgFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getReceivedPraiseMessageHost(), null,
                        ReceivedPraiseMsgFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getCommentMessageHost(), null,
                        CommentMsgFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getOperationMessageHost(), null,
                        OperationMsgFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getAttentionMessageHost(), null,
                        AttentionListFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getWebViewHost(), null, WebViewFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getUserCenterHost(), null, UserCenterFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getUserCenterInfoEditHost(), null, UserCenterInfoEditFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getPersonalInfoEditHost(), null, PersonalInfoEditFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getPraisedFeedHost(), null, PraisedFeedFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getSubtitleEditHost(), null, SubtitleEditFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getPasterHost(), null, StickerFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.musicEditHost(), null, MusicEditFragment.class, UrlSpecTable.Style_No_ActionBar, false),

                new UrlSpec("previewbgimage", null, PreviewBgImageFragment.class, UrlSpecTable.Style_No_ActionBar, false),

                new UrlSpec("cropimage", null, CropImageFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec("setting", null, AppSettingsNavigator.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec("aboutus", null, AboutUsFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.aboutUsTwoLevelHost(), null, AboutUsTwoLevelFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec("privacysetting", null, PrivacySettingFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec("userprivacy", null, UserPrivacyFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getTextPasterHost(), null, TextPasterFragment.class,
                        UrlSpecTable.Style_Full_Screen | UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getSearchFragmentHost(), null, SearchFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getSearchUserResultHost(), null, SearchResultFragment.class, UrlSpecTable.Style_No_ActionBar, false),

                new UrlSpec(DeepLinkUrls.getTemplateListHost(), null, TemplateListFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getTemplateEditHost(), null, TemplateEditFragment.class, UrlSpecTable.Style_No_ActionBar, false),
                new UrlSpec(DeepLinkUrls.getTemplatePreviewHost(), null, TemplatePreviewFragment.class, UrlSpecTable.Style_No_ActionBar, false)

        };
        // The table keeps this same array, and its findSpec scans it linearly, so lookup cost
        // grows with the number of entries.
        specTable = new UrlSpecTable(specs);
    }

    /**
     * Returns an explicit intent to the mapped Activity when the host maps to one, otherwise an
     * implicit ACTION_VIEW intent carrying the URI, which Android resolves through intent filters.
     * For example, the host from DeepLinkUrls.getCameraActivityHost() starts CameraActivity
     * directly, while the CameraFragment host or an unknown host falls to ACTION_VIEW. A null uri
     * also ends in ACTION_VIEW, with null data.
     */
    public Intent createIntent(Context context, Uri uri) {
        Intent intent;

        UrlSpec spec = findSpec(uri);
        // Both checks matter: an unknown host gives a null spec and a fragment entry gives a null
        // activity, and either one sends control to the ACTION_VIEW branch.
        if (spec != null && spec.activity != null) {
            intent = new Intent(context, spec.activity);
            // The target Activity gets the original URI under this extra. The key is the same
            // string that createFragment uses for fragment arguments.
            intent.putExtra("PARAM_KEY_URI", uri);

        } else {
            // Fragment entries and unmatched hosts both land here. If no component handles the
            // resulting intent, startActivity on it throws ActivityNotFoundException.
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        return intent;
    }

    /**
     * 将String转成Uri对象，并验证viewUrl配置表，如果host不在配置表中，返回null
     */
    public Uri parseUri(String uriSchema) {
        // Null or empty input, as judged by StringUtil.isEmpty, yields null before any parsing.
        if (StringUtil.isEmpty(uriSchema)) {
            return null;
        }
        // Uri.parse does not validate, so a malformed string still produces a Uri, and rejection
        // happens only through the host lookup below. An opaque string such as "abc:def" has no
        // host and is rejected there.
        Uri uri = Uri.parse(uriSchema);
        if (findSpec(uri) == null) {
            return null;
        }
        // The parsed object itself is returned, and createIntent or createFragment repeat the same
        // lookup when it is passed to them.
        return uri;
    }

    /**
     * Returns null when the host is unknown, when the entry names only an Activity, or when
     * instantiation fails.
     */
    public Fragment createFragment(Uri uri) {
        // 必须是内部规范的url
        UrlSpec spec = findSpec(uri);
        // Activity entries such as HomeActivity return null here, so those are reached only
        // through createIntent.
        if (spec != null && spec.fragment != null) {
            Fragment f = null;
            try {
                // Class.newInstance needs an accessible no-argument constructor. The cast sits
                // inside the try, so a missing constructor, an abstract class, or a class that is
                // not a support Fragment all end in the catch and leave f null instead of
                // propagating.
                f = (Fragment)spec.fragment.newInstance();
            } catch (Exception e) {
                // The failure is only printed, so callers get a null return and no exception.
                e.printStackTrace();
            }

            if (f != null) {
                Bundle extras = new Bundle();
                // A fresh Bundle holds just the URI under "PARAM_KEY_URI". Calling setArguments is
                // allowed here because the fragment was just created and is not attached to
                // anything.
                extras.putParcelable("PARAM_KEY_URI", uri);
                f.setArguments(extras);
            }
            return f;
        }
        return null;
    }

    /**
     * Shared lookup behind createIntent, parseUri and createFragment; a null uri returns null
     * before any logging. Scheme, path and query are pulled out only for the debug log, and the
     * result rests solely on uri.getHost(), which is null for opaque URIs and then matches
     * nothing.
     */
    public UrlSpec findSpec(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The log strings, including uri.toString(), are built on every lookup before Logger is
        // called.
        Logger.logDebug("UrlMappingManager", "uri : " + uri.toString());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();
        Logger.logDebug("UrlMappingManager", "scheme : " + scheme + ", host : " + host + ", path : " + path + ", query : " + query);
        // A null or empty host, or no entry whose host equals it ignoring case, gives null.
        return specTable.findSpec(host);
    }

}
