/*
 * Click handler that sends message 100503 with its item data through the controller's fragment,
 * then passes null to setMenuDismissListener, replacing any callback a TagClickListener had set.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    ItemActionClickListener(VideoMenuController controller, Object data)
    {
        this.owner = controller;
        this.data = data;
    }

    public void onClick(View it) {
        this.owner.fragment.logObtainMessage(100503, this.data);
        this.owner.setMenuDismissListener((Runnable)null);
    }

    final VideoMenuController owner;
    final Object data;
}
