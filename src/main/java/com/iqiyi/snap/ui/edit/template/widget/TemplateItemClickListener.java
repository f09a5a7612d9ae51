package com.iqiyi.snap.ui.edit.template.widget;

import android.view.View;

/**
 * A tap on a template card reports the card's position to the hosting list as message 100716.
 */
class TemplateItemClickListener implements View.OnClickListener {
    final TemplateItemView itemView;

    TemplateItemClickListener(TemplateItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.getFragment().logObtainMessage(100716, itemView.getPosition());
    }
}
