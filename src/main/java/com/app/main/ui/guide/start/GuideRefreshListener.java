/*
 * Pull-to-refresh listener: it flags the refresh so the header animation is finished when the
 * reload completes, then reloads. Footer loading does nothing.
 */
package com.app.main.ui.guide.start;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class GuideRefreshListener implements PullBaseView.RefreshListener {
    final GuideFragment guideFragment;

    GuideRefreshListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onHeaderRefresh(PullBaseView refreshView) {
        // Set before the reload because updateListVisibility reads the flag through
        // runWhenRefreshed.
        guideFragment.needsRefresh = true;
        guideFragment.refreshGuideList();
    }

    @Override
    public void onFooterLoad(PullBaseView refreshView) {}
}
