/*
 * Sets the preview layout's width from its current height so the clip keeps its aspect ratio, then
 * has the fragment apply it.
 */
package app.editor.subtitle;

import android.view.ViewGroup;

import com.iqiyi.snap.ui.edit.editor.model.VideoClip;

class AdjustWidthRunnable implements Runnable {

    final StickerFragment owner;
    final VideoClip item;

    AdjustWidthRunnable(StickerFragment resource, VideoClip item) {
        this.owner = resource;
        this.item = item;
    }

    public void run() {
       ViewGroup.LayoutParams params = owner.previewVideoLayout.getLayoutParams();
       int lh = owner.previewVideoLayout.getHeight();
       int vn = item.mediaInfo.video.width * lh;
       int vd = item.mediaInfo.video.height;
       // Integer math, truncated: a 1080x1920 clip in a 1280-pixel-tall layout gives 1080 * 1280 /
       // 1920 = 720.
       params.width = vn / vd;
       owner.updatePreviewLayout();
    }
}
