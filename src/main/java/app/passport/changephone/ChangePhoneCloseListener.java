/*
 * Closes the hosting activity; showForbiddenView attaches it to the forbidden layout's button.
 */
package app.passport.changephone;

import android.view.View;

class ChangePhoneCloseListener implements View.OnClickListener {

    final ChangePhoneFragment owner;

    ChangePhoneCloseListener(ChangePhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finish();
    }

}
