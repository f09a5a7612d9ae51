/*
 * Runs once after layout to place the applets background view. The translation is the indicator's
 * current position minus the view's height, plus getMoreTranslation. For example, position 0,
 * height 300 and no extra translation give -300. The listener then removes itself: below API 16
 * this uses removeGlobalOnLayoutListener, because removeOnGlobalLayoutListener only exists from
 * that level on.
 */
package org.velreren.basecore.widget.ptr.header;

import android.os.Build;
import android.view.ViewTreeObserver;

class AppletsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final AppletsImageListener imageListener;
    
    AppletsLayoutListener(AppletsImageListener imageListener){
        this.imageListener = imageListener;
    }

    @Override
    public void onGlobalLayout() {
        int p = this.imageListener.applets.indicator.getCurrentPosition() - this.imageListener.applets.backgroundView.getHeight();
        this.imageListener.applets.setViewTranslationY(this.imageListener.applets.backgroundView, p + imageListener.applets.getMoreTranslation());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.imageListener.applets.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.imageListener.applets.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    
}
