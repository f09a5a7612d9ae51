/*
 * Forwards native previewer state changes to the main thread as StateChangeTask runs, so state and
 * listeners are only touched there; buffering notices from OnWaiting are ignored.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.INLEPreviewerListener;

/**
 * 播放器状态变化监听 => 通知使用者
 */
class PreviewerEventBridge implements INLEPreviewerListener {

    final Previewer previewer;

    PreviewerEventBridge(Previewer previewer) {
        this.previewer = previewer;
    }

    @Override
    public void OnStateChanged(EditEngine_Enum.PreviewerState state) {
        MainThread.post(new StateChangeTask(this, state));
    }

    @Override
    public void OnWaiting(boolean buffering) {
    }
}
