/*
 * Click handler for recommendation tags: reads the index from the view's Integer tag and passes a
 * non-negative one to the owner's tagListener, if set.
 */
package com.iqiyi.snap.ui.search.view;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final SearchBaseView owner;

    SearchTagClickListener(SearchBaseView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        if(index >= 0 && owner.tagListener != null) {
            owner.tagListener.onTagClick(index);
        }
    }
}
