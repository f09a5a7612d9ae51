/*
 * Applies one native state change on the main thread. It stores the mapped state in the Previewer,
 * notifies stateListener and then every entry of stateListeners, and runs the progress ticker only
 * while the state is Playing.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;

class StateChangeTask implements Runnable {
    final PreviewerEventBridge listener;
    final EditEngine_Enum.PreviewerState state;

    StateChangeTask(PreviewerEventBridge listener, EditEngine_Enum.PreviewerState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        // The state is stored before notifying, so listeners that call getState already see the
        // new value.
        listener.previewer.state = Previewer.PlayState.fromPreviewerState(state);
        if (listener.previewer.stateListener != null) {
            listener.previewer.stateListener.onStateChanged(listener.previewer.state);
        }
        for (int i = 0; i < listener.previewer.stateListeners.size(); i++) {
            listener.previewer.stateListeners.get(i).onStateChanged(listener.previewer.state);
        }
        if (listener.previewer.state == Previewer.PlayState.Playing) {
            listener.previewer.progressTicker.startTicking();
        } else {
            listener.previewer.progressTicker.stopTicking();
        }
    }
}
