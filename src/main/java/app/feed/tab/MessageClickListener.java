/*
 * Click handler that takes the feed tab fragment to the message page and clears its unread
 * indicator. MessageMarkShowConsumer makes the same view visible again.
 */
package app.feed.tab;

import android.view.View;

import app.res2.ViewIdResources;
import app.system.SystemInfoService;

import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.DeepLinkUrls;

import kotlin.jvm.internal.Intrinsics;

final class MessageClickListener implements View.OnClickListener {
    final FeedListTabFragment this$0;

    MessageClickListener(FeedListTabFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Opens the message page with page extra "default" and the system schema, then hides the
        // unread mark.
        FeedListTabFragment feedListTabFragment = this.this$0;
        // The page extra is fixed as "default" rather than read from the fragment.
        feedListTabFragment.openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.homeMessageUrl(), "default", "", SystemInfoService.getInstance().getSchema()));
        RoundImageView viewMessageMark = (RoundImageView) this.this$0.findCachedView(ViewIdResources.viewMessageMark);
        // Throws if the cached view lookup returned null, so the visibility change runs only on a
        // found view.
        Intrinsics.checkExpressionValueIsNotNull(viewMessageMark, "viewMessageMark");
        viewMessageMark.setVisibility(View.GONE);
    }
}
