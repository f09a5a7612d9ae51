/*
 * Click handler that opens the search page deep link, tagged with the fragment's page extra and
 * the system schema. It then calls applySlideTransition, passing the fragment as both arguments.
 */
package app.feed.tab;

import android.view.View;

import app.system.SystemInfoService;

import com.iqiyi.snap.utils.DeepLinkUrls;

final class SearchClickListener implements View.OnClickListener {
    final FeedListTabFragment this$0;

    SearchClickListener(FeedListTabFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedListTabFragment feedListTabFragment = this.this$0;
        feedListTabFragment.openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.searchFragmentUrl(), this.this$0.getPageExtra(), "", SystemInfoService.getInstance().getSchema()));
        FeedListTabFragment feedListTabFragment2 = this.this$0;
        FeedListTabFragment.applySlideTransition(feedListTabFragment2, feedListTabFragment2);
    }
}
