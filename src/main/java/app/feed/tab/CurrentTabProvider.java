package app.feed.tab;

import app.guide.GuideManager;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

class CurrentTabProvider implements GuideManager.FragmentProvider {
    final HomeTabFragment fragment;

    CurrentTabProvider(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override
    public BaseUiFragment getFragment() {
        // Hands out the fragment only while its activity is alive and isVisible() holds; otherwise null.
        if (this.fragment.isActivityAlive() && this.fragment.isVisible()) {
            return this.fragment;
        }
        return null;
    }
}
