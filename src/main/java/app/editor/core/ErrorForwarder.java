/*
 * Receives error reports from the native engine, logs the code and message, then passes both to
 * the engine's playback callback if one is set. It calls the callback directly on the reporting
 * thread rather than posting to the main thread.
 */
package app.editor.core;

import app.nle.util.NleLog;

import com.iqiyi.nle_evneria.evneria.INLEErrorHandler;

class ErrorForwarder implements INLEErrorHandler {
  final NleEngine owner;

  ErrorForwarder(NleEngine owner) {
    this.owner = owner;
  }

  @Override
  public void OnError(int internal, String token) {
    NleLog.logError(NleEngine.TAG,
        "some error happens in muse, errorCode=" + internal + ",errorMsg=" + token);
    if (owner.playbackCallback != null) {
      owner.playbackCallback.onSelectNamed(internal, token);
    }
  }
}
