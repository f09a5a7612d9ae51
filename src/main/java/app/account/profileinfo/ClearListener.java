/*
 * Empties the nickname field of the combined edit page and hides its clear button and character
 * counter along with the text.
 */
package app.account.profileinfo;

import android.view.View;

import account.profile.edit.EditNameViewHolder;

class ClearListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    ClearListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        EditNameViewHolder holder = fragment.nameEditor;
        holder.nameEdit.setText("");
        holder.clearButton.setVisibility(View.INVISIBLE);
        holder.countText.setVisibility(View.INVISIBLE);
    }
}
