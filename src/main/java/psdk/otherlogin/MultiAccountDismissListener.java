package psdk.otherlogin;

import android.view.View;

/**
 * Closing the account picker keeps the account just signed in: the sign-in ends as it does when
 * there is only one account.
 */
class MultiAccountDismissListener implements View.OnClickListener {
    final OtherLoginWayView owner;

    MultiAccountDismissListener(OtherLoginWayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishWithSuccess();
    }
}
