/*
 * Delayed step of ChainDebugger.start(): places every child at a common downward offset and then
 * releases the chain toward zero.
 */
package com.velreren.share.core.anim;

import android.view.View;

import com.facebook.rebound.Spring;

import java.util.List;

class ChainStartRunnable implements Runnable {
    final ChainDebugger chain;

    ChainStartRunnable(ChainDebugger chain) {
        this.chain = chain;
    }

    public void run() {
        if (chain.container != null && chain.container.getChildAt(0) != null) {
            double measuredHeight = (double) chain.container.getChildAt(0).getMeasuredHeight();
            double scale = ChainDebugger.scale;
            Double.isNaN(measuredHeight);
            // The offset is the first child's measured height times scale, for example 200 px ×
            // 0.4 = 80 px, and every child uses it.
            double d = measuredHeight * scale;
            int childCount = chain.container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = chain.container.getChildAt(i);
                chain.chain.addSpring(new AlphaSpringListener(this, childAt, d));
            }
            List<Spring> allSprings = chain.chain.getAllSprings();
            for (int i = 0; i < allSprings.size(); i++) {
                allSprings.get(i).setCurrentValue(d);
            }
            // Only spring 0 is driven to 0; the chain passes the motion on to the following
            // springs, which produces the stagger.
            chain.chain.setControlSpringIndex(0).getControlSpring().setEndValue(0.0);
        }
    }
}
