/*
 * Used where a stream of Unit signals should light the feed tab fragment's unread message
 * indicator. MessageClickListener hides the same view.
 */
package app.feed.tab;

import android.view.View;

import app.res2.ViewIdResources;

import com.iqiyi.snap.common.widget.RoundImageView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Shows the unread message mark. The value passed in is not read.
 */
final class MessageMarkShowConsumer<T> implements Consumer<Unit> {
    final FeedListTabFragment this$0;

    MessageMarkShowConsumer(FeedListTabFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final void accept(Unit zVar) {
        RoundImageView viewMessageMark = (RoundImageView) this.this$0.findCachedView(ViewIdResources.viewMessageMark);
        // Throws if the cached view lookup returned null, so the visibility change runs only on a
        // found view.
        Intrinsics.checkExpressionValueIsNotNull(viewMessageMark, "viewMessageMark");
        viewMessageMark.setVisibility(View.VISIBLE);
    }
}
