/*
 * Main-thread task that maps a preview state to the engine's integer code and passes it to the
 * playback callback's onRemove. The callback is checked when the task runs, not when it is posted,
 * so a destroy in between suppresses delivery.
 */
package app.editor.core;

import app.nle.util.NleEnumMapper;
import app.nle.util.NleLog;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;

class PreviewStateTask implements Runnable {
  final PreviewerListener owner;

  final EditEngine_Enum.PreviewerState state;

  PreviewStateTask(PreviewerListener owner, EditEngine_Enum.PreviewerState state) {
    this.owner = owner;
    this.state = state;
  }

  @Override
  public void run() {
    if (owner.owner.playbackCallback != null) {
      int internal = NleEnumMapper.toNativeState(state);
      NleLog.logInfo(NleEngine.TAG, "Previewer: OnStateChanged called, state=" + internal);
      owner.owner.playbackCallback.onRemove(internal);
    }
  }
}
