package com.iqiyi.snap.common.widget;

final class MoveFilter<T> implements d.a.d.h_2<TrsImageView.TouchEvent> {
    public static final MoveFilter instance = new MoveFilter<>();

    @Override
    public final boolean test(TrsImageView.TouchEvent e) {
        // Matches masked action 2 (MotionEvent.ACTION_MOVE); emitted codes come from
        // getActionMasked().
        return e.getAction() == 2;
    }
}
