/*
 * Runs the same steps for the single-nickname page's editHelper: the text is emptied, and the
 * clear button and counter become invisible rather than gone, so the layout keeps their space.
 */
package app.account.profileinfo;

import android.view.View;

import account.profile.edit.EditNameViewHolder;

class ClearNicknameListener implements View.OnClickListener {
    final NicknameInfoFragment page;

    ClearNicknameListener(NicknameInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        EditNameViewHolder holder = page.editHelper;
        holder.nameEdit.setText("");
        holder.clearButton.setVisibility(View.INVISIBLE);
        holder.countText.setVisibility(View.INVISIBLE);
    }
}
