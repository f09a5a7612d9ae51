/*
 * Connects a preview surface, a play/pause button and a message label to an edit session's
 * previewer. A button tap picks pause, resume or play from the previewer's current state, and a
 * state listener swaps the button icon to match. Messages from the project's message stream appear
 * in the label and are cleared three seconds after the latest one. Surface lifecycle is handed to
 * PreviewSurfaceCallback, which reads and writes resumeAfterSurface and pendingSeek on this
 * object.
 */
package app.edit.preview;

import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.evneria.EditSession;
import app.evneria.Previewer;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EditPreviewController {
    private final SurfaceView surfaceView;
    private final ImageView playPauseButton;
    private final TextView messageText;
    /**
     * Set by the surface callback when the surface is destroyed, then read and reset to false when
     * a new surface is created.
     */
    boolean resumeAfterSurface;
    /**
     * Playback position to seek to once the surface is recreated, or -1 for none; it is filled
     * from the previewer's position on surface destroy.
     */
    int pendingSeek = -1;
    final EditSession evneRia;

    public EditPreviewController(View owner, EditSession session) {
        this.evneRia = session;
        this.surfaceView = (SurfaceView) owner.findViewById(R.id.surfaceView);
        this.surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
        this.playPauseButton = (ImageView) owner.findViewById(R.id.btnPlayPause);
        this.playPauseButton.setOnClickListener(v -> {
            if (this.evneRia == null) {
                Logger.logWarning("EditPreview", "surfaceCreated : evneRia == null");
            } else {
                Previewer.PlayState playState = this.evneRia.previewer.getState();
                if (playState == Previewer.PlayState.Playing) {
                    this.evneRia.previewer.pause();
                } else if (playState == Previewer.PlayState.Pause) {
                    this.evneRia.previewer.resume();
                } else {
                    this.evneRia.previewer.play();
                }
            }
        });
        this.messageText = (TextView) owner.findViewById(R.id.txtMessage);
        // The icon listener is installed only when the session carries a previewer.
        if (session.previewer != null) {
            session.previewer.setStateListener(playState -> {
                Log.d("EditPreview", "onStateChanged:state = " + String.valueOf(playState));
                this.playPauseButton.setImageResource(playState == Previewer.PlayState.Playing ? R.drawable.ic_pause : R.drawable.ic_play);
            });
        }
        // switchMapSingle drops the pending 3-second timer whenever a new message arrives, so the
        // label clears 3 s after the last message. The subscription is disposed on destroy, which
        // requires the view's context to be a LifecycleOwner.
        LifecycleDisposer.disposeOnDestroy((android.arch.lifecycle.LifecycleOwner) owner.getContext(), VideoEditProject.getInstance().getMessageSubject().doOnNext((Consumer<String>) this.messageText::setText).switchMapSingle(str -> Single.just(str).delay(3L, TimeUnit.SECONDS)).observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer<String>) str -> this.messageText.setText("")).subscribe());
    }
}
