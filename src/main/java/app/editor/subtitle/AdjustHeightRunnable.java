/*
 * Sizes the preview to the clip's aspect ratio: sets the preview layout's height from its current
 * width, then has the fragment apply the new layout.
 */
package app.editor.subtitle;

import android.view.ViewGroup;

import com.iqiyi.snap.ui.edit.editor.model.VideoClip;

class AdjustHeightRunnable implements Runnable {
    final StickerFragment owner;
    final VideoClip item;

    AdjustHeightRunnable(StickerFragment resource, VideoClip item) {
        this.owner = resource;
        this.item = item;
    }

    public void run() {
        ViewGroup.LayoutParams params = owner.previewVideoLayout.getLayoutParams();
        int lw = owner.previewVideoLayout.getWidth();
        int vn = item.mediaInfo.video.height * lw;
        int vd = item.mediaInfo.video.width;
        // Integer math, truncated: a 1920x1080 clip in a 720-pixel-wide layout gives 1080 * 720 /
        // 1920 = 405.
        params.height = vn / vd;
        owner.updatePreviewLayout();
    }
}
