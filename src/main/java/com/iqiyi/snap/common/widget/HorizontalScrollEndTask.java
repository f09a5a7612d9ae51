/*
 * Ends one scroll cycle of a UiHorizontalScrollView: it reports onDragEnd only if the view
 * scrolled and is no longer touched, then resets the flag and clears the pending task slot.
 */
package com.iqiyi.snap.common.widget;

class HorizontalScrollEndTask implements Runnable{
    final UiHorizontalScrollView scrollView;

    HorizontalScrollEndTask(UiHorizontalScrollView scroll){
        scrollView = scroll;
    }

    @Override
    public void run() {
        if(scrollView.scrolled && !scrollView.touching && scrollView.scrollListener != null){
            scrollView.scrollListener.onDragEnd(scrollView);
        }
        scrollView.scrolled = false;
        scrollView.scrollEndTask = null;
    }
}
