/*
 * Adapts the engine's encode progress callbacks to the StateListener passed to exportVideo. Start
 * maps to onReset, each percent to onSeek, and completion to onToggle with the result. Calls run
 * on whichever thread the engine uses, without posting to the main thread.
 */
package app.editor.core;

import editor.listener.StateListener;

import com.iqiyi.nle_evneria.evneria.INLEProgressListener;

class ProgressForwarder implements INLEProgressListener {
  final NleEngine owner;

  final StateListener callback;

  ProgressForwarder(NleEngine owner,
                    StateListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void OnEnd(boolean result) {
    if (callback != null) {
      callback.onToggle(result);
    }
  }

  @Override
  public void OnProgress(int percent) {
    if (callback != null) {
      callback.onSeek(percent);
    }
  }

  @Override
  public void OnStart() {
    if (callback != null) {
      callback.onReset();
    }
  }
}
