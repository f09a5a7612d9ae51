/*
 * Click handler that closes the generate screen by asking its fragment to finish the hosting
 * activity.
 */
package app.edit.generate;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditGenerateFragment fragment;

    BackClickListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
