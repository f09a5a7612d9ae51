/*
 * SMS-code login page. It reads an optional area code, area name and phone number from the
 * activity's result data, then binds the help, feedback and other-login-way views. It pre-fills
 * the region and phone, and on submit sends an SMS code. The register entry on the right of the
 * title is hidden whenever the page is set up or shown again.
 */
package account.phone.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.dialog.FeedbackDialog;

import app.fingerprint.login.FingerLoginHelper;
import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;

import auth.util.TextChecks;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

import passport.api2.PassportSdk;
import psdk.otherlogin.OtherLoginWayView;

public class SmsLoginUI extends BasePhoneUI implements View.OnClickListener {

	private OtherLoginWayView otherWayView;
	private String phoneNumber2;
	private TextView protocolText;
	
	protected void jumpToLogin(AnimatableBaseActivity activity) {
		FingerLoginHelper.startFingerLogin(activity);
	}

	private void readArguments() {
		// Data arrives as a Bundle with the keys SmsSwitchClickListener writes; data of any other
		// type leaves the fields unchanged.
		Object data = activity.getResultData();
		if (data instanceof Bundle) {
			Bundle args = (Bundle) data;
			regionName = args.getString("areaName");
			areaCode = args.getString("areaCode");
			// The same value goes to both fields. It is null when the sender left the phoneNumber
			// key out.
			phoneNumber2 = phoneNumber = args.getString("phoneNumber");
		}
	}
	
	@Override
	public String getRpage() {
		return "sms_login";
	}
	
	@Override
	protected int getLayoutRes() {
		LoginSession.getInstance().setSessionSecret("LoginBySMSUI");
		return R.layout.psdk_login_sms;
	}
	
	@Override
	protected void addRegisterEntry() {
		((PhoneAccountActivity) activity).getRightTitleView().setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the submit button is registered with this listener in bindViews.
		int i = v.getId();
		if (i == R.id.tv_submit) {
			PingbackSender2.sendPagePingback("sl_login", getRpage());
			// The pingback is sent before the SMS request starts.
			sendSmsCode();
		} else if (i == R.id.tv_feedback) {
			new FeedbackDialog().show(activity);
		} else if (i == R.id.tv_help) {
			PingbackSender2.sendPagePingback("psprt_help", getRpage());
			PassportSdk.getSettings().openHelp(activity);
		}
	}
	
	@Override
	protected void bindViews() {
		super.bindViews();
		TextView txtHelp = (TextView) rootView.findViewById(R.id.tv_help);
		TextView txtFeedback = (TextView) rootView.findViewById(R.id.tv_feedback);
		// When the cache API disables help or feedback, the link is hidden rather than left
		// without a listener.
		if (PassportSdk.getCacheApi().isHelpEnabled()) {
			txtHelp.setOnClickListener(this);
		} else {
			txtHelp.setVisibility(View.GONE);
		}
		if (PassportSdk.getCacheApi().isFeedbackEnabled()) {
			txtFeedback.setOnClickListener(this);
		} else {
			txtFeedback.setVisibility(View.GONE);
		}
		otherWayView = (OtherLoginWayView) rootView.findViewById(R.id.other_way_view);
		otherWayView.setFragment(this);
		submitButton.setOnClickListener(this);
		protocolText = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
		addRegisterEntry();
	}
	
	@Override
	protected int getBizType() {
		return 4;
	}
	
	@Override
	protected void restoreRegion() {
		// Falls back to the base behaviour unless both the area code and the region name were
		// passed in.
		if (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(regionName)) {
			super.restoreRegion();
		} else {
			regionView.setText(regionName);
			// The phone is pre-filled only when it is valid for that area code; otherwise the
			// input is left as it was.
			if (TextChecks.isPhoneValid(areaCode, phoneNumber)) {
				phoneInput.setText(phoneNumber);
			}
		}
	}
		
	@Override
	public String getBlock() {
		return "LoginBySMSUI";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (otherWayView != null) otherWayView.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		rootView = v;
		readArguments();
		bindViews();
		// Runs after readArguments, because it reads the areaCode, regionName and phoneNumber
		// fields that readArguments sets.
		restoreRegion();
		PassportSdk.getSettings().getPassportApi().handleEntry(activity.getIntent(), getRpage());
		CaptchaUtils.setProtocolText(activity, protocolText);
		ImageView ivLogo = (ImageView) rootView.findViewById(R.id.iv_icon_logo);
		ivLogo.setImageDrawable(PassportSdk.getCacheApi().getLogoDrawable());
		
		sendPageShowPingback();
		// Started last, once the page view is fully set up.
		jumpToLogin(activity);
	}

	@Override
	public void onHiddenChanged(boolean visible) {
		super.onHiddenChanged(visible);
		if (!visible) {
			addRegisterEntry();
			// Recomputes the submit button's enabled state when the page comes back into view.
			setSubmitEnabled(isSubmitEnabled());
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (otherWayView != null) otherWayView.release();
	}
}
