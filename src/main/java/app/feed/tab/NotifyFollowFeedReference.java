package app.feed.tab;

import e.f.a.l;
import e.f.b.i_2;
import e.k.e_2;

/**
 * Function reference for notifyNewFollowFeed with one argument, the 1 passed to super; getName and
 * k must match its (I)V signature.
 */
final class NotifyFollowFeedReference extends  i_2 implements l {
    NotifyFollowFeedReference(FeedListTabFragment feedListTabFragment) {
        super(1, feedListTabFragment);
    }

    @Override
    public final String getName() {
        return "notifyNewFollowFeed";
    }

    @Override
    public final e_2 i() {
        return e.f.b.y.a(FeedListTabFragment.class);
    }

    @Override
    public final String k() {
        return "notifyNewFollowFeed(I)V";
    }

    public final void notifyNewFollowFeed2(int i) {
        FeedListTabFragment.updateFollowedTab((FeedListTabFragment) this.receiver, i);
    }

    @Override
    public Object a(Object obj) {
        // The argument arrives boxed and is unboxed here; e.z.a stands in as the result of this
        // void call.
        notifyNewFollowFeed2(((Number) obj).intValue());
        return e.z.a;
    }
}
