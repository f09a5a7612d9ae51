package app.feed.tab;

import android.view.View;

import app.guide.GuideManager;

class RefreshClickListener implements View.OnClickListener {
    final FeedListFragment fragment;

    RefreshClickListener(FeedListFragment feedListFragment) {
        this.fragment = feedListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissActionDialog();
        this.fragment.showLoadingDialog();
        this.fragment.getDataFromServer();
        // The guide gets the fragment only while its activity is alive and isVisible() holds, the same
        // test as CurrentTabProvider.
        GuideManager.getInstance().fetchGuide(() -> {
            if (fragment.isActivityAlive() && fragment.isVisible()) {
                return fragment;
            }
            return null;
        });
    }
}
