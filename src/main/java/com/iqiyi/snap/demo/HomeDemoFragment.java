/*
 * The demo home screen. Its buttons each launch a feature, mostly by building a deep link with
 * DeepLinkUrls and passing it to openUri. Some buttons use small listener classes that hold this
 * fragment; others use RxView click streams. The clip button instead starts an activity for a
 * result with request code 130, and onActivityResult logs the returned paths. A
 * VideoPreviewController drives the inline preview panel, which the edit-preview button opens.
 */
package com.iqiyi.snap.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import app.ads.CommonWebViewHelper;
import app.passport.PassportService;

import com.jakewharton.rxbinding2.view.RxView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.InputDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.List;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeDemoFragment extends BaseFragment {

    @Override protected String getLogTag() {
        return "HomeDemoFragment";
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_home_demo;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logDebug(getLogTag(), "onActivityResult : "+requestCode+", "+resultCode);
        // Only a RESULT_OK result is read. The video_path extra is logged whole, then split by
        // DeepLinkUrls.splitEncodedParams, and each piece is logged. The request code is logged
        // but not checked.
        if (resultCode == Activity.RESULT_OK) {
            Logger.logDebug(getLogTag(), "onActivityResult : result : "+data.getStringExtra("video_path"));
            for (String path : DeepLinkUrls.splitEncodedParams(data.getStringExtra("video_path"))) {
                Logger.logDebug(getLogTag(), "onActivityResult : path : "+path);
            }
        }
    }

    @SuppressLint("CheckResult") @Override protected void initViews(View v, LayoutInflater i) {
        // 0x7FFF0000 is an ARGB value: alpha 0x7F, roughly half opaque, over full red.
        getActionBarSafe().setBackgroundDrawable(new ColorDrawable(0x7FFF0000));

        v.findViewById(R.id.home_demo_camera).setOnClickListener(new CameraClickListener(this));
        v.findViewById(R.id.home_demo_edit).setOnClickListener(new LocalVideoClickListener(this));
        v.findViewById(R.id.home_demo_list).setOnClickListener(new ListClickListener(this));
        // Each click emits 1, 2 and 3. concatMapSingle shows one input dialog at a time and waits
        // for its text before opening the next. buffer(3) groups three texts into one list for
        // videoEditUrlWithVideos. Example: one click gives three dialogs in a row, then one
        // openUri with three texts. Two quick clicks queue six dialogs and open two URIs.
        RxView.clicks(v.findViewById(R.id.home_demo_video_edit)).flatMap(click -> Observable.range(1,3)).concatMapSingle(times -> Single.create((SingleOnSubscribe<Object>) emitter -> InputDialog.showInputDialog(getContext(), text -> { emitter.onSuccess(text); return null; }))).buffer(3).subscribe((Consumer<List>) stringList -> openUri(DeepLinkUrls.videoEditUrlWithVideos(stringList)));
        // The controller finds its views inside the demoVideoPreview container and wires that
        // panel's own buttons.
        VideoPreviewController preview = new VideoPreviewController(v.findViewById(R.id.demoVideoPreview));
        v.findViewById(R.id.home_demo_edit_preview).setOnClickListener(new EditPreviewClickListener(this, preview));

        RxView.clicks(v.findViewById(R.id.home_demo_kotlin)).subscribe((Consumer<Object>) click -> openUri(DeepLinkUrls.kotlinDemoUrl()));

        RxView.clicks(v.findViewById(R.id.home_demo_video_clip_demo)).subscribe((Consumer<Object>) click -> openUri(DeepLinkUrls.videoClipDemoUrl()));

        // Opens the clip screen for three fixed sdcard paths with the arguments -1 and false. The
        // result comes back to onActivityResult with request code 130.
        RxView.clicks(v.findViewById(R.id.home_demo_video_clip)).subscribe((Consumer<Object>) click -> startActivityByUriForResult(DeepLinkUrls.videoClipUrl(new String[]{"/sdcard/0.mp4", "/sdcard/1.mp4", "/sdcard/2.mp4"}, -1, false), 130));

        RxView.clicks(v.findViewById(R.id.home_demo_camera_preview)).subscribe((Consumer<Object>) click -> openUri(DeepLinkUrls.cameraPreviewUrl(new String[]{"/sdcard/0.mp4", "/sdcard/1.mp4", "/sdcard/2.mp4"})));

        RxView.clicks(v.findViewById(R.id.home_demo_edit_generate)).subscribe((Consumer<Object>) click -> openUri(DeepLinkUrls.editGenerateUrl()));

        // The result of ensureLoggedIn is observed on the main thread. The filter then checks
        // PassportService's login state directly instead of the emitted value, so the play URL
        // opens only while a user is logged in.
        RxView.clicks(v.findViewById(R.id.home_demo_video_play)).subscribe((Consumer<Object>) click -> ensureLoggedIn().observeOn(AndroidSchedulers.mainThread()).filter((Predicate<Boolean>) result -> PassportService.getInstance().isLoggedIn()).subscribe(result ->
                openUri(DeepLinkUrls.videoPlayUrl("39519759809", null, null))
        ));

        RxView.clicks(v.findViewById(R.id.home_demo_feed_detail)).subscribe((Consumer<Object>) click -> {
            openUri(DeepLinkUrls.feedDetailUrl(1152921771590891149L));
        });

        RxView.clicks(v.findViewById(R.id.home_demo_webview)).subscribe((Consumer<Object>) click -> {
            // A configuration with a title and a load URL, opened through CommonWebViewHelper in
            // the host activity.
            WebViewConfiguration config = new WebViewConfiguration.Builder()
                    .setTitle("WebviewDemo")
                    .setLoadUrl("https://feedback.example/feedback/mobile/feedback.html?entranceId=youbing_suggest&locale=zh")
                    .build();
            CommonWebViewHelper.getInstance().openWebView(getActivity(), config);
        });

        RxView.clicks(v.findViewById(R.id.home_demo_publish_clip)).subscribe((Consumer<Object>) click -> {
            openUri(DeepLinkUrls.publishClipUrl(new String[]{"/sdcard/0.mp4"}));
        });

        // The media-upload and hot-music buttons use listener classes that call openUri on this
        // fragment.
        v.findViewById(R.id.select_sys_media_select).setOnClickListener(new SysMediaClickListener(this));

        v.findViewById(R.id.present_hot_music).setOnClickListener(new HotMusicClickListener(this));
    }
}
