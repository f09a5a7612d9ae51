/*
 * Kotlin function reference to FeedListTabFragment's notifyNewRecommendFeed, bound to one
 * fragment, so it can be passed wherever a one-argument function is expected.
 */
package app.feed.tab;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

final class NotifyRecommendFeedReference extends  FunctionReference implements Function1 {
    NotifyRecommendFeedReference(FeedListTabFragment feedListTabFragment) {
        // Arity 1, with the fragment stored as the bound receiver that notifyNewRecommendFeed2
        // casts back.
        super(1, feedListTabFragment);
    }

    @Override
    public final String getName() {
        // The name, signature and owner describe the referenced function to Kotlin reflection; the
        // signature records one int argument and no result.
        return "notifyNewRecommendFeed";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(FeedListTabFragment.class);
    }

    @Override
    public final String getSignature() {
        return "notifyNewRecommendFeed(I)V";
    }

    public final void notifyNewRecommendFeed2(int i) {
        // Forwards the count, together with the bound fragment, to the static updateRecommendTab.
        FeedListTabFragment.updateRecommendTab((FeedListTabFragment) this.receiver, i);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument arrives boxed and is unboxed here; Unit.INSTANCE stands in as the result of this
        // void call.
        notifyNewRecommendFeed2(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
