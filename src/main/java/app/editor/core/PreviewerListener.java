/*
 * Receives preview state changes from the engine. Playing starts the engine's position poller and
 * every other state stops it, right away on the calling thread. The state itself is then posted to
 * the main thread through PreviewStateTask, and waiting notifications are only logged.
 */
package app.editor.core;

import app.nle.util.NleLog;
import app.nle.util.NleUtils;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.INLEPreviewerListener;

class PreviewerListener implements INLEPreviewerListener {
  final NleEngine owner;

  PreviewerListener(NleEngine owner) {
    this.owner = owner;
  }

  @Override
  public void OnStateChanged(EditEngine_Enum.PreviewerState state) {
    if (state == EditEngine_Enum.PreviewerState.PreviewerState_Playing) {
      owner.onPlaying();
    } else {
      owner.onPaused();
    }

    NleUtils.postToMainThread(
        new PreviewStateTask(this, state)
    );
  }

  @Override
  public void OnWaiting(boolean state) {
    NleLog.logError(NleEngine.TAG, "Previewer: OnWaiting called, waiting=" + state);
  }
}
