/*
 * Serves the feed tab's pages from the followed and recommend FeedListFragment instances held by
 * FeedListTabFragment. Their positions and the page count come from FeedListTabFragment's static
 * helpers.
 */
package app.feed.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    final FeedListTabFragment homeFragment;

    HomePagerAdapter(FeedListTabFragment feedListTabFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.homeFragment = feedListTabFragment;
    }

    @Override
    public int getCount() {
        return FeedListTabFragment.getPageCount(this.homeFragment);
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkParameterIsNotNull(object, "object");
        // The two known fragments are reported at their current positions. -1 is
        // PagerAdapter.POSITION_UNCHANGED, so any other object stays where it is rather than being
        // removed.
        return Intrinsics.areEqual(object, (Object) this.homeFragment.getFollowedFeedListFragment()) ? FeedListTabFragment.setParentFragment(this.homeFragment) : Intrinsics.areEqual(object, (Object) this.homeFragment.getRecommendFeedListFragment()) ? FeedListTabFragment.getRecommendPos(this.homeFragment) : -1;
    }

    @Override
    public Fragment getItem(int i) {
        FeedListFragment feedListFragment;
        if (i == FeedListTabFragment.setParentFragment(this.homeFragment)) {
            return this.homeFragment.getFollowedFeedListFragment();
        } else if (i == FeedListTabFragment.getRecommendPos(this.homeFragment)) {
            feedListFragment = this.homeFragment.getRecommendFeedListFragment();
        } else {
            // Any other position throws the checked Exception as if it were unchecked. The throw
            // keyword here only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(new Exception("error position:" + i));
        }
        return feedListFragment;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type and the cast is erased, so any
        // Throwable passes out unchanged.
        throw (T) thrown;
    }
}
