/*
 * Observer that passes each non-null Integer emitted by live data to the host edit fragment as its
 * current index; null emissions are ignored.
 */
package app.template.clips.ui;

import android.arch.lifecycle.Observer;

final class ClipIndexObserver<T> implements Observer<Integer> {
    final TemplateEditFragment host;

    ClipIndexObserver(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onChanged(Integer it) {
        if (it != null) {
            TemplateEditFragment.setCurrentIndex(host, it.intValue());
        }
    }
}
