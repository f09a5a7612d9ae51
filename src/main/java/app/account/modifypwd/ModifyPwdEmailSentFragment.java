/*
 * Screen shown after a password-reset email is sent. It displays the registration token in a
 * formatted message and counts down on the resend view, which becomes enabled when the count ends.
 * The back key leads to a page chosen from login state and the modify-password call type. A static
 * Handler that holds the fragment weakly drives the countdown with one message per second.
 * startCountdown runs it when the view is created and again when EmailSendCallback reports a
 * failed send.
 */
package app.account.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import account.helper.LoginHelper;
import app.login.pages.BaseLoginPage;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import passport.api2.PassportSdk;
import passport.module.PassportApi2;

import java.lang.ref.WeakReference;

public class ModifyPwdEmailSentFragment extends BaseLoginPage {

	private TextView nameView;

	private TextView resendView;

	private TextView submitView;

	/**
	 * Created lazily by startCountdown and then reused, so a restart goes through the same handler
	 * and its pending ticks.
	 */
	private CountdownHandler countdownHandler;

	final void startCountdown() {
		if (countdownHandler == null) {
			countdownHandler = new CountdownHandler(this);
		}
		countdownHandler.restartCountdown();
	}

	/**
	 * Static, holding the fragment through a WeakReference, so that delayed messages do not keep a
	 * destroyed fragment reachable.
	 */
	private static class CountdownHandler extends Handler {
		private WeakReference<ModifyPwdEmailSentFragment> fragmentRef;
		private int remainingSeconds;

        public CountdownHandler(ModifyPwdEmailSentFragment modifyPwdEmailSentFragment) {
			fragmentRef = new WeakReference<ModifyPwdEmailSentFragment>(modifyPwdEmailSentFragment);
		}

		/**
		 * Removing pending ticks first means a restart in the middle of a count replaces the old
		 * countdown instead of adding a second tick per second.
		 */
		public void restartCountdown() {
			removeMessages(1);
			remainingSeconds = 60;
			sendEmptyMessage(1);
		}

		@Override
		public void handleMessage(Message msg) {
			if (1 == msg.what) {
				// Each tick decrements the count, shows the new value and schedules the next tick
				// 1000 ms later. Starting from 60, the view shows 59 down to 0, and the tick after
				// 0 enables resend and resets the count to 60.
				if (remainingSeconds > 0) {
					--remainingSeconds;
					ModifyPwdEmailSentFragment fragment = fragmentRef.get();
					// Once the fragment has been collected, no further tick is scheduled, so the
					// countdown stops there.
					if (fragment != null) {
						fragment.showResendCountdown(remainingSeconds);
						sendEmptyMessageDelayed(1, 1000);
					}
				} else {
					remainingSeconds = 60;
					ModifyPwdEmailSentFragment fragment = fragmentRef.get();
					if (fragment != null) {
						fragment.enableResend();
					}
				}
			}
		}

	}

	private void initViews() {
		nameView = (TextView) rootView.findViewById(R.id.tv_emailsent_name);
		resendView = (TextView) rootView.findViewById(R.id.tv_emailsent_resend);
		submitView = (TextView) rootView.findViewById(R.id.tv_submit);

		// The registration token is formatted into a string resource and rendered through
		// Html.fromHtml, so any markup in the resource is applied as styling.
		String emailName = String.format(getString(R.string.psdk_modify_pwd_emailsent_text2),
				LoginHelper.getInstance().getRegToken());
		Spanned emailNameSpann = Html.fromHtml(emailName);
		nameView.setText(emailNameSpann);
		resendView.setOnClickListener(new SubmitClickListener(this));
		submitView.setOnClickListener(new EmailClickListener(this));
	}

	private void handleBack() {
		// The call type picks the back target. When logged in, 4 returns to the under-login page
		// and any other value finishes the activity. When logged out, 1, 3 and 2 go to phone, mail
		// and re-password login, and any other value finishes.
		int loginType = LoginHelper.getInstance().getModifyPwdCall().value;
		if (PassportSdk.isLoggedIn()) {
			if (loginType != 4) {
				activity.finish();
			} else {
				activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
			}
		} else {
			if (loginType == 1) {
				activity.notifyWithResult(PageType.LOGIN_PHONE.ordinal(), true, null);
			} else if (loginType == 3) {
				activity.notifyWithResult(PageType.LOGIN_MAIL.ordinal(), true, null);
			} else if (loginType == 2) {
				activity.notifyWithResult(PageType.LOGIN_REPWD.ordinal(), true, null);
			} else {
				activity.finish();
			}
		}
	}

	private void enableResend() {
		resendView.setText(R.string.psdk_modify_pwd_emailsent_resend);
		resendView.setEnabled(true);
	}

	final void sendVerificationEmail() {
		PingbackSender2.sendPagePingback("iv_resent", getRpage());
		activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
		PassportApi2.sendVerifyEmail(LoginHelper.getInstance().getRegToken(), new EmailSendCallback(this));
	}

	String getMailUrl(String email) {
		if (TextUtils.isEmpty(email)) {
			return "";
		}
		String[] split = email.split("@");
		String MailType = split[1];
		if ("gmail.com".equals(MailType)) {
			MailType = "google.com";
		}

		return "http://mail." + MailType;
	}

	/**
	 * Shows the seconds left and disables the resend view; enableResend restores the normal text
	 * and enables it again.
	 */
	private void showResendCountdown(int number) {
		resendView.setText(activity.getString(R.string.psdk_modify_pwd_emailsent_retip, number));
		resendView.setEnabled(false);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.psdk_modifypwd_sent;
	}

	@Override
	public String getBlock() {
		return "ModifyPwdSentUI";
	}

	@Override
	public String getRpage() {
		return "al_findpwd_input_verification";
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// rootView is set before initViews, which finds every view through it.
		rootView = view;

		initViews();
		startCountdown();
		sendPageShowPingback();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true is returned), so handleBack decides the navigation
		// instead of the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			PingbackSender2.sendPagePingback("psprt_back", getRpage());
			handleBack();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		// Removes pending ticks so the handler posts no more updates once the fragment is
		// destroyed.
		countdownHandler.removeMessages(1);
		super.onDestroy();
	}

}
