/*
 * Click handler that does not act at once: it registers a DelayedCallbackRunner with the
 * controller, which calls showDeleteConfirm with this item's data when it runs.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    TagClickListener(VideoMenuController controller, Object data)
    {
        this.owner = controller;
        this.data = data;
    }

    public void onClick(View it) {
        this.owner.setMenuDismissListener(new DelayedCallbackRunner(TagClickListener.this));
    }

    final VideoMenuController owner;
    final Object data;
}
