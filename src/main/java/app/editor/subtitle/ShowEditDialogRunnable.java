/*
 * Builds a new sticker timeline over the preview area, sized to the preview layout's current
 * dimensions, and shows it.
 */
package app.editor.subtitle;

import com.iqiyi.snap.ui.edit.widget.StickerPreviewView;

class ShowEditDialogRunnable implements Runnable {

    final StickerFragment owner;

    ShowEditDialogRunnable(StickerFragment resource) {
        this.owner = resource;
    }

    public void run() {
       owner.stickerTimeline = new StickerPreviewView(owner, owner.stickerPreviewLayout);
       // Sizes are read when run; before the layout has been measured, getHeight and getWidth
       // return 0.
       owner.stickerTimeline.setViewHeight(owner.previewVideoLayout.getHeight());
       owner.stickerTimeline.setViewWidth(owner.previewVideoLayout.getWidth());
       owner.stickerTimeline.show();
    }
}
