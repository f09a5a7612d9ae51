/*
 * Drives an inline video preview panel. It finds the surface, frame image and seek bar in the
 * given root view and wires the panel's buttons to listeners that call back into it. startPlayback
 * creates an EditSession, adds the chosen path as material, renders onto the SurfaceView and
 * plays. Frame grabs, clipping and encoding all act on that session, and stopPlayback hides the
 * panel and releases it. Those calls need a live session, because player is null before the first
 * play and after a stop.
 */
package com.iqiyi.snap.demo;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.evneria.EvneRiaManager;
import app.evneria.EditSession;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.InputDialog;

class VideoPreviewController {

  /**
   * The position passed to getFrame. It grows by 100 per grab, and neither startPlayback nor
   * stopPlayback resets it.
   */
  int seekPosition = 0;

  final View rootView;
  final SurfaceView surfaceView;
  final ImageView frameView;
  final SeekBar seekBar;

  EditSession player;

  VideoPreviewController(View rootView) {
    this.rootView = rootView;
    surfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceView);
    frameView = (ImageView) rootView.findViewById(R.id.imageViewFrame);

    seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
    // seekBarListener is set by a field initializer, so it is already built when this constructor
    // body runs.
    seekBar.setOnSeekBarChangeListener(seekBarListener);
    rootView.findViewById(R.id.btnGetFrame).setOnClickListener(new ControlClickListener(this));
    rootView.findViewById(R.id.btnClip).setOnClickListener(new ClipClickListener(this));
    rootView.findViewById(R.id.btnEncode).setOnClickListener(new EncodeClickListener(this));
    rootView.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
  }

  void pickVideoToPlay() {
    rootView.setVisibility(View.VISIBLE);
    InputDialog.showInputDialog(rootView.getContext(), new PlayCallback(this));
  }

  void startPlayback(String path) {
    rootView.setVisibility(View.VISIBLE);
    // Each call builds a new session for the chosen path. The surface, both listeners and play are
    // then applied to it in that order.
    player = EvneRiaManager.getInstance().createEditor();
    player.editor.addMaterial(path);
    player.previewer.setSurface(surfaceView.getHolder().getSurface());
    player.previewer.setStateListener(new PlayerStateListener(this));
    player.previewer.setProgressListener(new ProgressListener(this));
    player.previewer.play();
  }

  void stopPlayback() {
    rootView.setVisibility(View.GONE);
    player.release();
    player = null;
  }

  void grabNextFrame() {
    // The position advances before the request, so the first grab asks for 100, the next for 200.
    seekPosition += 100;
    player.previewer.getFrame(seekPosition, new FrameBitmapCallback(this));
  }

  SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);

  void pickVideo() {
    InputDialog.showInputDialog(rootView.getContext(), new EncodeCallback(this));
  }

  void encodeVideo(String out) {
    player.encoder.encode(out, new EncodeProgressListener(this));
  }

  void clipVideo() {
    // Sets an output span from 0 to 500 on the current session's editor, in the editor's own
    // units.
    player.editor.setOutputTimeSpan(0, 500);
  }
}
