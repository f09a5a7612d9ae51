/*
 * Click listener whose onClick ignores every click; it only holds a reference to the owning
 * fragment.
 */
package account.phone.login;

import android.view.View;

//一个什么都不做的替身
class NoOpClickListener implements View.OnClickListener {

	final BasePhoneLoginFragment owner;

	NoOpClickListener(BasePhoneLoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {}

}
