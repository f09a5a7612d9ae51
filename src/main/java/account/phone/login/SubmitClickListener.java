/*
 * Forwards any click to the owner's onSubmit; AccountLoginBase installs it as the multi-account
 * dialog's dismiss listener.
 */
package account.phone.login;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final AccountLoginBase owner;
	
	SubmitClickListener(AccountLoginBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onSubmit();
	}

}
