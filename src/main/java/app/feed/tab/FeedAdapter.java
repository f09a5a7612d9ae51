/*
 * Feed list adapter that asks the owning fragment for more feeds when binding nears the end of the
 * list, or when a short list shows its top.
 */
package app.feed.tab;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;

import java.util.ArrayList;

class FeedAdapter extends BaseRvAdapter {
    final FeedListFragment owner;

    FeedAdapter(FeedListFragment feedListFragment, BaseUiFragment baseUiFragment, ArrayList arrayList) {
        super(baseUiFragment, arrayList);
        this.owner = feedListFragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // With 20 items, binding position 17 refreshes; with under 10 items, binding position 0
        // also does.
        if (i == getItemCount() - 3 || (i == 0 && getItemCount() < 10)) {
            owner.refreshFeeds();
        }
    }
}
