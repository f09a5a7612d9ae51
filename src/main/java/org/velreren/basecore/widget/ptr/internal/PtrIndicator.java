/*
 * Tracks the pull offset of a pull-to-refresh layout. It holds current and previous positions, the
 * refresh threshold on the positive side and the load-more threshold on the negative side, plus
 * touch state. onMove turns finger coordinate changes into resistance-scaled deltas that
 * getOffsetDelta returns; it does not move the position itself. setCurrentPosition shifts the old
 * value into mLastPos, and the edge queries compare the two.
 */
package org.velreren.basecore.widget.ptr.internal;

public class PtrIndicator {

    /**
     * Static, so a positive value replaces the stepped ratio for every instance. The value -1
     * leaves stepping on.
     */
    private static float mOverrideRatio = -1;

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mOffsetToRefresh = 0;
    private int mOffsetToLoadMore = 0;

    private float mPagingTouchSlop;
    /**
     * One fifth of the page height, 20 by default. Four of these steps mark where drag resistance
     * reaches its maximum.
     */
    private float mStepHeight;

    private int mDownPos = 0;
    private boolean mIsUnderTouch = false;

    private int mStartPos = 0;

    public PtrIndicator() {
        mStartPos = -3000;
        mPagingTouchSlop = 100;
        mStepHeight = mPagingTouchSlop / 5;
    }

    public int getCurrentPosition() {
        return mCurrentPos;
    }

    public void setPageHeight(float height) {
        mPagingTouchSlop = height;
        mStepHeight = mPagingTouchSlop / 5;
    }

    public final void onMove(int target) {
        // The delta is taken against the previous move, not the first touch, because mDownPos is
        // updated each call. For example, from 500 to 530 at position 25, the ratio is 1.5 and the
        // delta is 20.
        float x = target - mDownPos;
        mDownPos = target;
        setOffsetDelta((int) (x / getMoveRatio()));
    }

    public int getStartPosition() {
        return mStartPos;
    }

    public boolean isCurrentPosition(int target) {
        return mCurrentPos == target;
    }

    public int getOffsetToLoadMore() {
        return mOffsetToLoadMore;
    }

    public void setDownPosition(int y) {
        // Only the first down position is kept until clearDownPosition or reset. A real coordinate
        // of 0 counts as unset.
        if (mDownPos == 0) {
            mDownPos = y;
        }
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public final void setCurrentPosition(int position) {
        mLastPos = mCurrentPos;
        this.mCurrentPos = position;
    }

    public int getOffsetDelta() {
        return this.mOffsetToRecord;
    }

    public void setOffsetToLoadMore(int offSet) {
        this.mOffsetToLoadMore = offSet;
    }

    // The further from the start, the larger the drag resistance.
    public final float getMoveRatio() {

        // With a step of 20, positions 15, 25, 45 and 65 give ratios of 1, 1.5, 2 and 3, and 80
        // gives 4. Math.abs applies the same resistance to pulls in both directions.
        if (mOverrideRatio > 0) {
            return mOverrideRatio;
        }

        if (Math.abs(mCurrentPos) < mStepHeight) {
            return 1f;
        }

        if (Math.abs(mCurrentPos) < mStepHeight * 2) {
            return 1.5f;
        }

        if (Math.abs(mCurrentPos) < mStepHeight * 3) {
            return 2f;
        }


        if (Math.abs(mCurrentPos) < mStepHeight * 4) {
            return 3f;
        }

        return 4f;
    }

    public void setOffsetToRefresh(int offset) {
        this.mOffsetToRefresh = offset;
    }

    private int mOffsetToRecord = 0;

    protected void setOffsetDelta(int value) {
        this.mOffsetToRecord = value;
    }

    public boolean isAtStart() {
        return mCurrentPos == 0;
    }

    public boolean isAboveStart() {
        // Position 0 still counts as above start when the previous position was positive, so the
        // return-to-start update goes to the header side.
        return mCurrentPos > 0 || (mCurrentPos == 0 && mLastPos > 0);
    }

    public boolean isBelowStart() {
        return mCurrentPos < 0 || (mCurrentPos == 0 && mLastPos < 0);
    }

    public boolean isPressed() {
        return mIsUnderTouch;
    }

    public boolean isJustReturnedToStart() {
        return isAtStart() && mLastPos != 0;
    }

    public boolean isJustLeftStart() {
        return mLastPos == 0 && isNotAtStart();
    }

    public boolean hasMovedBeyondLoadMore() {
        // Requires a change since the last update, so sitting exactly on the threshold does not
        // report again.
        return mLastPos != this.mOffsetToLoadMore && isOverLoadMore();
    }

    public boolean hasMovedBeyondRefresh() {
        return mLastPos != this.mOffsetToRefresh && isOverRefresh();
    }

    public boolean isNotAtStart() {
        return mCurrentPos != 0;
    }

    public void clearPressed() {
        mIsUnderTouch = false;
    }

    public boolean isOverLoadMore() {
        // The load-more offset is measured on the negative side: position -60 with an offset of 50
        // is over.
        return mCurrentPos <= -mOffsetToLoadMore;
    }

    public boolean isOverRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    /**
     * Clears positions, the recorded delta and touch state, but keeps the thresholds and page
     * height.
     */
    public void reset() {
        mOffsetToRecord = 0;
        mCurrentPos = 0;
        mLastPos = 0;
        mDownPos = 0;
        mIsUnderTouch = false;
    }

    public void clearDownPosition() {
        mDownPos = 0;
    }

    public void setPressed() {
        mIsUnderTouch = true;
    }

}
