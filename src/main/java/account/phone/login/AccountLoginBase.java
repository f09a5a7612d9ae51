/*
 * Checks whether the user has several accounts before a login is submitted. loadAccounts starts
 * the check with this page as the callback, and onAccountData then takes one of two paths. With
 * several accounts it shows a multi-account picker whose dismiss listener calls onSubmit;
 * otherwise it calls onSubmit at once. Switch results from the picker reach onSwitchReturn, which
 * hands them to the helper created alongside the dialog.
 */
package account.phone.login;

import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;

import app.login.pages.BaseLoginPage;
import app.multiaccount.ui.MultiAccountDialogFragment;
import app.multiaccount.ui.MultiAccountHandler;
import app.passport.settings.StringUtils;

import org.velreren.android.video.ui.account.R;

public abstract class AccountLoginBase extends BaseLoginPage implements AccountCallback {

	private MultiAccountDialogFragment accountDialog;
	private AccountService accountLoader;
	private MultiAccountHandler loginHelper;

	protected abstract void onSubmit();

	public void loadAccounts() {
		// The bar is dismissed in onAccountData, but only while the activity is still alive.
		activity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
		accountLoader = new AccountServiceImpl(this);
		accountLoader.checkMultiAccount();
	}

	@Override
	public void onAccountData(AccountData data) {
		// Returns before dismissing the bar when the activity is gone, so no UI is touched.
		if (!StringUtils.isActivityAlive(activity)) return;
		activity.dismissLoadingBar();
		if (data != null && data.hasMultiAccount) {
			accountDialog = new MultiAccountDialogFragment();
			accountDialog.setDismissListener(new SubmitClickListener(this));
			accountDialog.setData(accountLoader, data);
			accountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
			// onSwitchReturn relies on this field, and only this branch sets it.
			loginHelper = new MultiAccountHandler(activity, accountLoader, getRpage());
		} else {
			onSubmit();
		}
	}

	@Override
	public void onSwitchReturn(String action, String uname, String authcookie) {
		loginHelper.onSwitchReturn(action, uname, authcookie);
	}
}
