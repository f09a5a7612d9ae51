/*
 * Restarts code entry on an EmailVerifyPage when clicked. After an optional pingback, it sets
 * currentIndex to 0, focuses the current input and empties every code box. It then sets
 * inputLocked and posts unlockRunnable to run 650 ms later.
 */
package app.account.phoneverify;

import android.view.View;
import android.widget.TextView;

import auth.util.PassportPingback;

class ResendClickListener implements View.OnClickListener {

    final EmailVerifyPage owner;
    final String tag;

    ResendClickListener(EmailVerifyPage owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // A null tag skips the pingback.
        if (tag != null) {
            PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{tag, "1/1"});
        }

        // clear the result
        owner.views.currentIndex = 0;
        owner.views.getCurrentInput().requestFocus();
        for (TextView v : owner.views.codeInputs) {
            v.setText(null);
        }
        owner.views.inputLocked = true;
        owner.views.handler.postDelayed(owner.views.unlockRunnable, 650);
    }
}
