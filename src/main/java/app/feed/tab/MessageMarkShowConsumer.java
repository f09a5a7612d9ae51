package app.feed.tab;

import app.res2.ViewIdResources;

import com.iqiyi.snap.common.widget.RoundImageView;

import io.reactivex.functions.Consumer;

import e.f.b.j_2;
import e.z;

/**
 * Shows the unread message mark (0 is View.VISIBLE). The value passed in is not read.
 */
final class MessageMarkShowConsumer<T> implements Consumer<z> {
    final FeedListTabFragment this$0;

    MessageMarkShowConsumer(FeedListTabFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final void accept(z zVar) {
        RoundImageView viewMessageMark = (RoundImageView) this.this$0.findCachedView(ViewIdResources.viewMessageMark);
        j_2.a(viewMessageMark, "viewMessageMark");
        viewMessageMark.setVisibility(0);
    }
}
