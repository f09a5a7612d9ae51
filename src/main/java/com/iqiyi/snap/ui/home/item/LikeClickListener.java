/*
 * Toggles a feed item's like state locally first, then sends it to FeedDataManager without a
 * callback. The count, icon and statistic all follow the new flag. Only a change to liked plays
 * the Lottie animation, with a fresh LikeAnimatorListener that swaps the icons back when the
 * animation ends.
 */
package com.iqiyi.snap.ui.home.item;

import android.view.View;

import app.home.account.AccountGuard;
import app.feed.data.FeedDataManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class LikeClickListener extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo info;

    LikeClickListener(FeedItemView itemView, long interval, UiFeedInfo info){
        super(interval);
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick() {
        if (AccountGuard.requireLogin(itemView.getFragment())) {
            info.liked = !info.liked;
            // The count moves with the flipped flag. For example, 10 becomes 11 when liking, and
            // 11 goes back to 10 when unliking.
            info.likedCount = info.liked ? info.likedCount + 1 : info.likedCount - 1;
            itemView.tv_likeCount.setText(info.likedCount + "");
            itemView.lav_like.clearAnimation();
            if (info.liked) {
                itemView.lav_like.setVisibility(View.VISIBLE);
                itemView.iv_like.setVisibility(View.GONE);
                itemView.lav_like.setAnimation(R.raw.lottie_feed_like);
                itemView.lav_like.playAnimation();
                // Old listeners are removed before adding one, so repeated likes do not pile up
                // several end handlers on the same view.
                itemView.lav_like.removeAllAnimatorListeners();
                itemView.lav_like.addAnimatorListener(new LikeAnimatorListener(this));
            }
            // No callback is passed, so this class never revisits the UI state set above.
            FeedDataManager.getInstance().setLike(info.id, info.liked, null);
            itemView.iv_like.setImageResource(info.liked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_like_default);
            itemView.clickStatistic(info.liked ? "like_video" : "unlike_video");
        }
    }

}
