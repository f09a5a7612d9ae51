/*
 * Draws a pinned copy of the nearest floating row over a RecyclerView backed by BaseRvAdapter. On
 * each onDrawOver it searches back from the first visible row for a floating position, then
 * creates and binds a fresh holder for it through the adapter and measures it if needed. It draws
 * the row at the top, pushed up while the next floating row scrolls under it, and stores the drawn
 * bounds and position in fields.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.snap.common.Logger;

public class FloatingDecoration extends RecyclerView.ItemDecoration implements FloatingMarker {
    /**
     * Set after each draw to the width and visible height of the pinned row, or null when no row
     * is pinned.
     */
    private Rect pinnedHeaderBounds = null;
    private int floatingPosition = -1;
    /**
     * Adds no offsets, so the pinned row is drawn over the list content rather than taking up
     * space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }



    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() instanceof BaseRvAdapter){
            final BaseRvAdapter adapter = (BaseRvAdapter) parent.getAdapter();
            final int childCount = parent.getChildCount();

            if (childCount > 0){
                View top = parent.getChildAt(0);
                int firstAdapterPosition=parent.getChildAdapterPosition(top);
                int floatingPosition = findFloatingPosition(firstAdapterPosition,adapter);
                this.floatingPosition = floatingPosition;
                log("onDrawOver:firstAdapterPosition = "+firstAdapterPosition+",floatingPosition = "+floatingPosition);
                if (floatingPosition != RecyclerView.NO_POSITION) {
                    // A new holder is built each frame; binding it also replaces the adapter's
                    // cached view for floatingPosition with this off-screen copy.
                    RecyclerView.ViewHolder holder =   adapter.onCreateViewHolder(parent, adapter.getItemViewType(floatingPosition));
                    adapter.onBindViewHolder(holder, floatingPosition);
                    View floatingView = holder.itemView;

                    ensurePinnedViewLayout(floatingView,parent);

                    // push the pinned view up while the next floating item scrolls under it
                    int sectionPinOffset = 0;
                    // Example: pinned height 50 and a floating child whose top is at 30 give an
                    // offset of -20, so the header is drawn 20 pixels higher. Only tops strictly
                    // between 0 and the height count, and a later child overrides an earlier one.
                    for (int i=0; i<parent.getChildCount(); i++) {
                        if (adapter.isFloatingPosition(parent.getChildAdapterPosition(parent.getChildAt(i)))){
                            int nextYOffset = parent.getChildAt(i).getTop();
                            int currentHeaderViewHeight = floatingView.getHeight();
                            if (nextYOffset<currentHeaderViewHeight && nextYOffset>0) {
                                sectionPinOffset = nextYOffset - currentHeaderViewHeight;
                            }
                        }
                    }

                    log("onDrawOver: sectionPinOffset  = "+sectionPinOffset);

                    int saveCount = c.save();


                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floatingView.getLayoutParams();

                    if (layoutParams == null) {
                        throw new NullPointerException("FloatingDecoration");
                    }


                    // The horizontal shift applies the left margin; the clip keeps drawing within
                    // the pinned row's measured height.
                    c.translate(layoutParams.leftMargin,sectionPinOffset);

                    c.clipRect(0, 0, parent.getWidth(), floatingView.getMeasuredHeight());

                    log("onDrawOver: parent.getWidth()  = "+parent.getWidth()+",floatingView.getMeasuredHeight() ="+floatingView.getMeasuredHeight());

                    // An opaque white background keeps the rows underneath from showing through.
                    floatingView.setBackgroundColor(Color.parseColor("#ffffff"));
                    floatingView.draw(c);

                    c.restoreToCount(saveCount);





                    if(pinnedHeaderBounds == null){
                        pinnedHeaderBounds = new Rect();
                    }

                    // With height 50 and offset -20, the bounds end at 30, the part still visible.
                    pinnedHeaderBounds.set(0, 0, parent.getWidth(), floatingView.getMeasuredHeight() + sectionPinOffset);

                } else {
                    pinnedHeaderBounds = null;
                }
            }

        }
    }
    /**
     * Measures only when a layout is pending: the width is exactly the parent width minus the side
     * margins, and the height is exact for a fixed positive height and unconstrained otherwise,
     * which covers both wrap_content and match_parent.
     */
    private void ensurePinnedViewLayout(View floatingView,RecyclerView parent) {
        if (floatingView.isLayoutRequested()) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) floatingView.getLayoutParams();

            if (layoutParams == null) {
                log("ensurePinnedHeaderViewLayout:layoutParams = null");
                throw new NullPointerException("FloatingDecoration");
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin, View.MeasureSpec.EXACTLY);
            int heightSpec;
            if (layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            }else{
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            floatingView.measure(widthSpec, heightSpec);
            floatingView.layout(0, 0, floatingView.getMeasuredWidth(), floatingView.getMeasuredHeight());
        }
    }
    /**
     * Example: with floating rows at 2 and 8 and the first visible row at 5, the result is 2. A
     * negative start skips the loop and returns NO_POSITION.
     */
    private int findFloatingPosition(int position,BaseRvAdapter adapter){
        for(int i =position;i>= 0;i--){
            if(adapter.isFloatingPosition(i)){
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private String getLogTag(){
        return "FloatingDecoration";
    }
    private void log(String msg){
        Logger.logDebug(getLogTag(),msg);
    }
}
