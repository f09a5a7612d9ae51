/*
 * Searches a view tree depth-first, in child order, for the first scrolling content: a
 * PullFootable is returned as it is, a RecyclerView, AbsListView, ScrollView or NestedScrollView
 * is wrapped in ScrollChild, and null comes back when the tree holds neither.
 */
package com.iqiyi.snap.common.widget.pull.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.snap.common.widget.pull.core.base.PullFootable;

/**
 * 在 view 树中找到可滚动的子 view，包装成 PullFootable
 */
public class ScrollChildFinder {

    public static PullFootable findScrollChild(View view) {
        // Checked first, so a view that already implements PullFootable is not wrapped even if it
        // is also one of the listed scrolling types.
        if (view instanceof PullFootable) {
            return (PullFootable) view;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return new ScrollChild(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullFootable child = findScrollChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    static class ScrollChild implements PullFootable {
        final View view;

        ScrollChild(View view) {
            this.view = view;
        }

        @Override
        public void setOffset(int offset) {
            // Scrolls the content itself; a positive offset scrolls further down.
            view.scrollBy(0, offset);
        }

        @Override
        public boolean isAtTop() {
            // canScrollVertically(-1) false means the content cannot scroll up any more, so it is
            // at the top.
            return !view.canScrollVertically(-1);
        }

        @Override
        public boolean isAtBottom() {
            return !view.canScrollVertically(1);
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
