/*
 * Ties a play view's controller to the lifecycle of its TextureView surface. When a surface
 * becomes available, the listener either wakes and resumes the controller or starts it, and when
 * the surface is destroyed it puts the controller to sleep. The first frame update after
 * playView.started is set triggers onFirstFrame once. All state lives in playView fields.
 */
package com.iqiyi.snap.common.widget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.BaseActivity;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoPlayView playView;

    VideoSurfaceListener(VideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.logDebug(playView.logTag(), "onSurfaceTextureAvailable");
        if (playView.playController != null) {
            // pendingStart is already true once a surface has been available before, so this
            // branch handles a recreated surface: wake if sleeping, then resume.
            if (playView.pendingStart) {
                if (playView.playController.isSleeping()) {
                    playView.playController.wakeup();
                }
                playView.resumeIfReady();
            } else {
                // The first time a surface is available, playback starts only if a start was
                // requested or the play params are marked started.
                playView.pendingStart = true;
                if (!playView.startRequested && (playView.videoPlayParams == null || !playView.videoPlayParams.started)) {
                    return;
                }
                playView.startRequested = false;
                // Requires the view's context to be a BaseActivity, and starts only when that
                // activity is on top of the app's stack.
                if (SnapApplication.getInstance().getActivityStack().isTopActivity((BaseActivity) playView.getContext())) {
                    playView.playController.start();
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.logDebug(playView.logTag(), "onSurfaceTextureDestroyed");
        if (playView.playController != null) {
            playView.playController.sleep();
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself; the
        // client has to release it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.logDebug(playView.logTag(), "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (playView.started) {
            // The flag is cleared before the callback, so onFirstFrame runs once for each time
            // started is set.
            playView.started = false;
            playView.onFirstFrame();
        }
    }
}
