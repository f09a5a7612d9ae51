/*
 * Demo screen that drives a VideoPlayView from buttons: start, stop, seek near the end, pause
 * toggle, mute toggle, and a next button that cycles through a fixed array of play sessions. The
 * first session is loaded and started as soon as the views are set up. Query parameters are read
 * and logged but do not affect playback. The view follows the fragment lifecycle: woken in
 * onResume, put to sleep in onPause and released in onDestroy.
 */
package com.iqiyi.snap.demo;

import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.VideoPlayView;
import com.iqiyi.snap.service.player.VideoPlayController;

public class VideoPlayDemoFragment extends BaseUiFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play_demo;
    }

    @Override
    protected String getLogTag() {
        return "VideoPlayDemoFragment";
    }

    private String tvId;
    private String url;
    private String videoPath;

    private VideoPlayView playView;
    private VideoPlayController.PlaySession[] playParams;
    private int playIndex = 0;
    /**
     * Mute is tracked only here. toggleMute flips this field and pushes it to the view, and the
     * field is never read back from the view.
     */
    private boolean muted = false;

    protected void toggleMute() {
        muted = !muted;
        playView.setMute(muted);
    }

    protected void togglePlayPause() {
        if (playView.isPlaying()) {
            playView.resume();
        } else {
            playView.pause();
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);

        // These values are only logged. Playback uses the fixed sessions defined below.
        tvId = getQueryParam("tvid");
        url = getQueryParam("url");
        videoPath = getQueryParam("video_path");

        Logger.logDebug(getLogTag(), "initView : " + tvId + ", " + url + ", " + videoPath);

        playView = view.findViewById(R.id.video_play_demo_video_play_view);
        view.findViewById(R.id.video_play_demo_start).setOnClickListener((v) -> playView.start());
        view.findViewById(R.id.video_play_demo_stop).setOnClickListener((v) -> playView.stop());
        // Seeks to five seconds before the end: a 60000 ms duration gives 55000.
        view.findViewById(R.id.video_play_demo_seek).setOnClickListener((v) -> playView.seekTo(playView.getDuration() - 5 * 1000L));
        view.findViewById(R.id.video_play_demo_pause).setOnClickListener((v) -> togglePlayPause());
        view.findViewById(R.id.video_play_demo_mute).setOnClickListener((v) -> toggleMute());
        view.findViewById(R.id.video_play_demo_next).setOnClickListener((v) -> {
            // Wraps to zero after the last session, so with three sessions index 2 goes back to 0.
            // The current session stops before the new params are set and started.
            playIndex = playIndex < playParams.length - 1 ? playIndex + 1 : 0;
            playView.stop();
            playView.setVideoPlayParams(playParams[playIndex]);
            playView.start();
        });

        // Assigned after the listeners are registered. This is fine because the next-button lambda
        // reads playParams only when clicked.
        playParams = new VideoPlayController.PlaySession[]{
            new VideoPlayController.PlaySession("2442727300", "", ""),
            new VideoPlayController.PlaySession("2442727300", "", ""),
            new VideoPlayController.PlaySession("", "", "http://videostream.example/playback/v/2fc303ada7304f89a13c67edb9c24d85")
        };

        playView.setVideoPlayParams(playParams[playIndex]);
        playView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        playView.wakeup();
    }

    @Override
    public void onPause() {
        super.onPause();
        playView.sleep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playView.release();
    }
}
