/*
 * Handles the result of unfollowing a feed's author in FeedListFragment. On success it marks the
 * feed unfollowed, shows a tip and removes each list item of that author, reloading from the
 * server when needed, and then schedules a relocation of the play views. Otherwise it shows a
 * failure tip.
 */
package app.feed.tab;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;

import app.feed.data.FeedDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class UnfollowCallback implements FeedDataManager.ResultCallback {
    final FeedListFragment fragment;
    final UiFeedInfo feedInfo;

    UnfollowCallback(FeedListFragment feedListFragment, UiFeedInfo uiFeedInfo) {
        this.fragment = feedListFragment;
        this.feedInfo = uiFeedInfo;
    }

    @Override
    public void onResult(boolean success, Object data) {
        // Only a data value of Boolean.TRUE counts as success. The success flag is not read, and
        // null or false data leads to the failure tip.
        if (Boolean.TRUE.equals(data)) {
            this.feedInfo.followed = false;
            this.fragment.showTipRes(R.string.feedlist_unfollow_success);
            boolean sameOwnerFeedExist = false;
            // startIndex starts at the list size and endIndex at -1, so they stay crossed only
            // when no item was removed.
            int startIndex = this.fragment.getItems().size();
            int endIndex = -1;
            // Walking from the end keeps each removal from shifting indexes that the loop has yet
            // to visit.
            for (int i = this.fragment.getItems().size() - 1; i >= 0; i--) {
                // Only items of view type 100301 are checked; their data is taken as a UiFeedInfo
                // and matched on the owner's uid.
                if (this.fragment.getItems().get(i).getViewType() == 100301) {
                    if (this.feedInfo.user.uid == ((UiFeedInfo) this.fragment.getItems().get(i).getData()).user.uid) {
                        startIndex = startIndex > i ? i : startIndex;
                        endIndex = endIndex < i ? i : endIndex;
                        this.fragment.getItems().remove(i);
                        // Each removal is announced separately, at its index at that moment.
                        this.fragment.notifyRangeRemoved(i, 1);
                    } else {
                        sameOwnerFeedExist = true;
                    }
                }
            }
            // Both bounds are original indexes. For example, removals at 5, 3 and 2 give start 2
            // and end 5.
            // Reloads from the server when no other user's item remains or startIndex ends above
            // endIndex.
            if (!sameOwnerFeedExist || startIndex > endIndex) {
                this.fragment.getDataFromServer();
            }
            // The panel state refresh is scheduled 500 ms later on the main thread scheduler.
            AndroidSchedulers.mainThread().scheduleDirect(() -> FeedListViewCtrl.getInstance().locatePlayViews(), 500, TimeUnit.MILLISECONDS);
            return;
        }
        this.fragment.showTipRes(R.string.feedlist_unfollow_fail);
    }
}
