/*
 * Opens the setting panel for one music clip when its view is tapped, with taps passed through the
 * throttled click base class.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.widget.ImageView;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class MusicClipClickHandler extends ThrottledClickListener {

    /** Reference to enclosing MusicEditView */
    final MusicEditView editView;
    /** Tag ImageView storing the clip index */
    final ImageView tagView;

    MusicClipClickHandler(MusicEditView musicEditView, ImageView view) {
        this.editView = musicEditView;
        this.tagView = view;
    }

    @Override
    public void onClick() {
        // The clip index is read from the image view's tag, which must hold an Integer for the
        // cast to succeed.
        editView.showVideoSetting((Integer) tagView.getTag());
    }
}
