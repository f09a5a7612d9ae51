/*
 * Forwards settled screen-orientation changes from ScreenOrientationListener to the fragment's
 * onOrientationChanged; the listener keeps no other state.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.content.Context;

import com.iqiyi.snap.common.widget.ScreenOrientationListener;

class FeedDetailActionListener extends ScreenOrientationListener {

    final FeedDetailFragment fragment;

    FeedDetailActionListener(FeedDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationSettled(ScreenOrientationListener.ScreenOrientation value) {
        fragment.onOrientationChanged(value);
    }

}
