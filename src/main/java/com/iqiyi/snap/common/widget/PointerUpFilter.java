package com.iqiyi.snap.common.widget;

final class PointerUpFilter<T> implements d.a.d.h_2<TrsImageView.TouchEvent> {
    public static final PointerUpFilter instance = new PointerUpFilter<>();

    @Override
    public final boolean test(TrsImageView.TouchEvent e) {
        // Matches masked action 6 (MotionEvent.ACTION_POINTER_UP), since TouchEmitter emits
        // getActionMasked().
        return e.getAction() == 6;
    }
}
