/*
 * Waits for the cover area's first layout pass and stores its measured size on the fragment. Then
 * it starts loading the cover bitmap, which needs that size to fit the image.
 */
package app.edit.generate;

import android.view.ViewTreeObserver;

import com.iqiyi.snap.common.Logger;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditGenerateFragment fragment;

    CoverLayoutListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.coverWidth = fragment.coverArea.getMeasuredWidth();
        fragment.coverHeight = fragment.coverArea.getMeasuredHeight();
        Logger.logDebug(fragment.getLogTag(), "onGlobalLayout : " + fragment.coverWidth + ", " + fragment.coverHeight);
        // Removed before loading so later layout passes do not measure again and reload the cover.
        fragment.coverArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.loadCoverBitmap();
    }
}
