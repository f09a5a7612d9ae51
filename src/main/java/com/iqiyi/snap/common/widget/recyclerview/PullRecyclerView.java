/*
 * PullBaseView subclass that exposes its inner RecyclerView: adapter, layout manager, item
 * animator, decorations and scrolling are passed straight through. setOnScrollListener feeds one
 * ScrollListener from two sources, the RecyclerView's scroll events and the pull layout's scroll
 * listener, each through its own adapter.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullRecyclerView extends PullBaseView {
    private RecyclerView.OnScrollListener scrollListener;
    public PullRecyclerView(Context context) {
        // Goes through the two-argument constructor so that init runs and the inner views exist.
        this(context,null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToPosition(int position){
        recyclerView.scrollToPosition(position);
    }
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        recyclerView.addItemDecoration(itemDecoration);
    }
    public BaseRecyclerView getView(){
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }
    public void setItemAnimator(RecyclerView.ItemAnimator animator){
        recyclerView.setItemAnimator(animator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager){
        recyclerView.setLayoutManager(manager);
    }

    public void setOnFloatHeaderClickListener(BaseRecyclerView.OnFloatHeaderClickListener listener){
        recyclerView.setOnFloatHeaderClickListener(listener);
    }
    public void setOnScrollListener(ScrollListener scrollListener) {
        // The previous registration is removed from both sources first, so a repeated call does
        // not leave an older adapter attached. Passing null only clears them.
        if (this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }
        getPullRefreshLayout().setOnScrollListener(null);
        if (scrollListener == null) {
            return;
        }
        this.scrollListener = new ScrollListenerAdapter(this, scrollListener);
        recyclerView.addOnScrollListener(this.scrollListener);
        getPullRefreshLayout().setOnScrollListener(new FlingListenerAdapter(this, scrollListener));
    }

    /**
     * The last two methods have the same signatures as those in RecyclerView.OnScrollListener.
     */
    public interface ScrollListener {
        void onPullOffset(float offset);

        void onPullState(int state);
        
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);


    }
}
