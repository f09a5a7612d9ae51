/*
 * Click handler for history tags and the delete button of a SearchBaseView, driven by each view's
 * Integer tag: a negative tag means delete, zero or more is an item index.
 */
package com.iqiyi.snap.ui.search.view;

import android.view.View;

class SearchBaseClickListener implements View.OnClickListener {
    final SearchBaseView owner;

    SearchBaseClickListener(SearchBaseView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes the tag, so a view without an Integer tag would throw here.
        int index = (int) view.getTag();
        if (index < 0 && owner.itemListener != null) {
            owner.itemListener.onDeleteClick();
        }
        if (index >= 0 && owner.itemListener != null) {
            owner.itemListener.onItemClick(index);
        }
    }
}
