package com.iqiyi.snap.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import app.ads.CommonWebViewHelper;
import app.passport.PassportService;

import c.j.a.b.b_2;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.InputDialog;

import d.a.d.e_2;
import d.a.d.h_2;
import d.a.p;

import java.util.List;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

public class HomeDemoFragment extends BaseFragment {

    @Override protected String getLogTag() {
        return "HomeDemoFragment";
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_home_demo;
    }

    /**
     * Handles only RESULT_OK, and then only logs each path split out of the video_path extra.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logDebug(getLogTag(), "onActivityResult : "+requestCode+", "+resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, data must be non-null; it is read without a check.
            Logger.logDebug(getLogTag(), "onActivityResult : result : "+data.getStringExtra("video_path"));
            for (String path : DeepLinkUrls.splitEncodedParams(data.getStringExtra("video_path"))) {
                Logger.logDebug(getLogTag(), "onActivityResult : path : "+path);
            }
        }
    }

    /**
     * CheckResult is suppressed because the click subscriptions below are not stored.
     */
    @SuppressLint("CheckResult") @Override protected void initViews(View v, LayoutInflater i) {
        // Semi-transparent red action bar: alpha 0x7F over red 0xFF0000.
        getActionBarSafe().a(new ColorDrawable(0x7FFF0000));

        v.findViewById(R.id.home_demo_camera).setOnClickListener(new CameraClickListener(this));
        v.findViewById(R.id.home_demo_edit).setOnClickListener(new LocalVideoClickListener(this));
        v.findViewById(R.id.home_demo_list).setOnClickListener(new ListClickListener(this));
        // The texts entered in InputDialog are collected into a list and passed to
        // videoEditUrlWithVideos.
        b_2.a(v.findViewById(R.id.home_demo_video_edit)).c(click -> p.b(1,3)).e(times -> d.a.w.a((d.a.z<Object>) emitter -> InputDialog.showInputDialog(B(), text -> { emitter.onSuccess(text); return null; }))).a(3).d((e_2<List>) stringList -> openUri(DeepLinkUrls.videoEditUrlWithVideos(stringList)));
        // One controller owns the preview panel for each initViews call, and the edit-preview
        // button drives it.
        VideoPreviewController preview = new VideoPreviewController(v.findViewById(R.id.demoVideoPreview));
        v.findViewById(R.id.home_demo_edit_preview).setOnClickListener(new EditPreviewClickListener(this, preview));

        b_2.a(v.findViewById(R.id.home_demo_kotlin)).d((e_2<Object>) click -> openUri(DeepLinkUrls.kotlinDemoUrl()));

        b_2.a(v.findViewById(R.id.home_demo_video_clip_demo)).d((e_2<Object>) click -> openUri(DeepLinkUrls.videoClipDemoUrl()));

        // Started for a result with request code 130, so the returned video_path reaches
        // onActivityResult above.
        b_2.a(v.findViewById(R.id.home_demo_video_clip)).d((e_2<Object>) click -> startActivityByUriForResult(DeepLinkUrls.videoClipUrl(new String[]{"/sdcard/0.mp4", "/sdcard/1.mp4", "/sdcard/2.mp4"}, -1, false), 130));

        b_2.a(v.findViewById(R.id.home_demo_camera_preview)).d((e_2<Object>) click -> openUri(DeepLinkUrls.cameraPreviewUrl(new String[]{"/sdcard/0.mp4", "/sdcard/1.mp4", "/sdcard/2.mp4"})));

        b_2.a(v.findViewById(R.id.home_demo_edit_generate)).d((e_2<Object>) click -> openUri(DeepLinkUrls.editGenerateUrl()));

        // Opens the player only after ensureLoggedIn completes and the passport reports a
        // logged-in user.
        b_2.a(v.findViewById(R.id.home_demo_video_play)).d((e_2<Object>) click -> ensureLoggedIn().a(d.a.a.b.b_2.a()).a((h_2<Boolean>) result -> PassportService.getInstance().isLoggedIn()).b(result ->
                openUri(DeepLinkUrls.videoPlayUrl("39519759809", null, null))
        ));

        b_2.a(v.findViewById(R.id.home_demo_feed_detail)).d((e_2<Object>) click -> {
            // Opens the feed detail page for a fixed feed id.
            openUri(DeepLinkUrls.feedDetailUrl(1152921771590891149L));
        });

        b_2.a(v.findViewById(R.id.home_demo_webview)).d((e_2<Object>) click -> {
            WebViewConfiguration config = new WebViewConfiguration.a_2()
                    .b("WebviewDemo")
                    .a("https://feedback.example/feedback/mobile/feedback.html?entranceId=youbing_suggest&locale=zh")
                    .a();
            CommonWebViewHelper.getInstance().openWebView(u(), config);
        });

        b_2.a(v.findViewById(R.id.home_demo_publish_clip)).d((e_2<Object>) click -> {
            openUri(DeepLinkUrls.textPasterUrlWithVideos(new String[]{"/sdcard/0.mp4"}));
        });

        v.findViewById(R.id.select_sys_media_select).setOnClickListener(new SysMediaClickListener(this));

        v.findViewById(R.id.present_hot_music).setOnClickListener(new HotMusicClickListener(this));
    }
}
