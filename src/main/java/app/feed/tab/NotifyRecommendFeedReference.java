package app.feed.tab;

import e.f.a.l;
import e.f.b.i_2;
import e.k.e_2;

/**
 * Function reference for notifyNewRecommendFeed with one argument, the 1 passed to super; getName
 * and k must match its (I)V signature.
 */
final class NotifyRecommendFeedReference extends  i_2 implements l {
    NotifyRecommendFeedReference(FeedListTabFragment feedListTabFragment) {
        super(1, feedListTabFragment);
    }

    @Override
    public final String getName() {
        return "notifyNewRecommendFeed";
    }

    @Override
    public final e_2 i() {
        return e.f.b.y.a(FeedListTabFragment.class);
    }

    @Override
    public final String k() {
        return "notifyNewRecommendFeed(I)V";
    }

    public final void notifyNewRecommendFeed2(int i) {
        FeedListTabFragment.updateRecommendTab((FeedListTabFragment) this.receiver, i);
    }

    @Override
    public Object a(Object obj) {
        // The argument arrives boxed and is unboxed here; e.z.a stands in as the result of this
        // void call.
        notifyNewRecommendFeed2(((Number) obj).intValue());
        return e.z.a;
    }
}
