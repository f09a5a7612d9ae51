/*
 * Runs once after layout to place the skin background view. It is translated by the current pull
 * position minus its height, plus getMoreTranslation, so position 0 and height 300 give -300. Only
 * after this first placement is the skin view's fadeEnabled flag set. The listener then
 * unregisters itself, using the pre-API-16 method name on older devices.
 */
package org.velreren.basecore.widget.ptr.header;

import android.os.Build;
import android.view.ViewTreeObserver;

class SkinLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final SkinImageListener imageListener;
    
    SkinLayoutListener(SkinImageListener imageListener){
        this.imageListener = imageListener;
    }

    @Override
    public void onGlobalLayout() {
        int p = imageListener.skinView.indicator.getCurrentPosition() - imageListener.skinView.backgroundView.getHeight();
        imageListener.skinView.setViewTranslationY(imageListener.skinView.backgroundView, p + imageListener.skinView.getMoreTranslation());

        imageListener.skinView.fadeEnabled = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageListener.skinView.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            imageListener.skinView.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    
}
