/*
 * Observer for the replaced clip index: for each non-null index it logs the index, moves the clip
 * tab controller to that position, plays the clip there and clears the host's busy flag.
 */
package app.template.clips.ui;

import android.arch.lifecycle.Observer;

import app.ui.template.clips.ClipTabController;
import com.iqiyi.snap.utils.SnapLogUtils;

final class ReplaceIndexObserver<T> implements Observer<Integer> {
    final TemplateEditFragment host;

    ReplaceIndexObserver(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onChanged(final Integer it) {
        if (it != null) {
            final String TAG = host.getLogTag();
            StringBuilder sb = new StringBuilder();
            sb.append("replaceClipIndexLiveData, index: ");
            sb.append(it);
            SnapLogUtils.debugTagged(TAG, sb.toString());
            ClipTabController controller = TemplateEditFragment.getClipTabController(host);
            controller.updatePosition(it.intValue());
            TemplateEditFragment.playClipAt(host, it.intValue());
            // Busy is cleared last, after playback of the replaced clip has been started; a null
            // value skips all of this and leaves busy unchanged.
            TemplateEditFragment.setBusy(host, false);
        }
    }
}
