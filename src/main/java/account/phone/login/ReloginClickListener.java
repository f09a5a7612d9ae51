/*
 * Forwards each click on its view to ResnsLoginUI.dispatchResnsTag.
 */
package account.phone.login;

import android.view.View;

class ReloginClickListener implements View.OnClickListener {

    final ResnsLoginUI page;

    ReloginClickListener (ResnsLoginUI self) {
        this.page = self;
    }

    @Override
    public void onClick (View v) {
        this.page.dispatchResnsTag();
    }
}
