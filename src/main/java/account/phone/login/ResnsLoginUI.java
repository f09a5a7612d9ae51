/*
 * Re-login page for a returning user that shows the last account's avatar and name and a one-tap
 * button for the last third-party login way. refreshLoginView maps the stored last login way to a
 * byte tag on the submit layout. dispatchResnsTag later turns that tag into the matching
 * OtherLoginWayView login call. When no stored way maps to a usable option, the page asks the
 * activity to switch to SMS login instead. Activity results and teardown are forwarded to the
 * other-login-way view.
 */
package account.phone.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.fingerprint.login.FingerLoginHelper;
import app.keyboard.CaptchaUtils;
import app.login.pages.BaseLoginPage;
import app.passport.settings.LoginPrefs;
import app.passport.settings.StringUtils;

import auth.util.TextChecks;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import passport.api2.PassportSdk;
import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PDV;

public class ResnsLoginUI extends BaseLoginPage {

	private OtherLoginWayView otherWayView;
	private TextView nameText;
	private TextView submitText;
	private View submitLayout;
	private PDV avatarView;

	@Override
	public String getBlock() {
		return "ResnsLoginUI";
	}

	@Override
	public String getRpage() {
		return "re_sns_login";
	}

	@Override
	protected int getLayoutRes() {
		// Sets the session secret as a side effect every time the layout id is requested.
		LoginSession.getInstance().setSessionSecret("LoginByResnsUI");
		return R.layout.psdk_login_resns;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		rootView = v;
		// initViews must run before refreshLoginView, which writes to the avatar, name and submit
		// views and reads otherWayView.
		initViews();
		refreshLoginView();
		PassportSdk.getSettings().getPassportApi().handleEntry(activity.getIntent(), getRpage());
		sendPageShowPingback();
		gotoPhoneAccount(activity);
	}

	protected void gotoPhoneAccount(Activity activity) {
		// The cast fails with ClassCastException if the host is not a PhoneAccountActivity;
		// subclasses can override this step.
		FingerLoginHelper.startFingerLogin((PhoneAccountActivity) activity);
	}

	public void initViews() {
		TextView txtProtocol = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
		CaptchaUtils.setProtocolText(activity, txtProtocol);
		avatarView = (PDV) rootView.findViewById(R.id.phone_avatar_icon);
		nameText = (TextView) rootView.findViewById(R.id.tv_relogin_name);
		submitText = (TextView) rootView.findViewById(R.id.tv_submit);
		submitLayout = rootView.findViewById(R.id.rl_submit);
		submitLayout.setOnClickListener(new ReloginClickListener(this));
		otherWayView = (OtherLoginWayView) rootView.findViewById(R.id.other_way_view);
		otherWayView.setFragment(this);
		addRegisterEntry();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers results that arrive before initViews has bound the view.
		if (otherWayView != null) otherWayView.handleActivityResult(requestCode, resultCode, data);
	}

	private void refreshLoginView() {
		UserInfo currentUserInfo = PassportSdk.getCurrentUserInfo();
		// A non-empty value is loaded as the avatar image URI; an empty one shows the bundled
		// placeholder instead.
		String iconUrl = currentUserInfo.getCookie();
		if (!StringUtils.isEmpty(iconUrl)) {
			RoundingParams roundingParams = new RoundingParams();
			roundingParams.setRoundAsCircle(true);
			// The existing hierarchy is reused when present, so only its rounding changes to a
			// circle.
			GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
			if (hierarchy == null) {
				hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
			}
			hierarchy.setRoundingParams(roundingParams);
			avatarView.setHierarchy(hierarchy);
			avatarView.setImageURI(Uri.parse(iconUrl));
		} else {
			avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
		}
		nameText.setText(currentUserInfo.getLastUname());
		String lastlogintype = LoginPrefs.getLastLoginWay();
		if (TextChecks.isNotEmpty(lastlogintype)) {
			int tag = 0;
			try {
				// An unparsable value leaves tag at 0, which hits default and goes on to the SMS
				// page.
				tag = Integer.parseInt(lastlogintype);
			} catch (NumberFormatException e) {
			}
			boolean isEmpty = false;
			// the byte tag on submitLayout selects the login call in dispatchResnsTag
			switch (tag) {
				// Stored 29 sets tag 1 (loginByWechat), 1 sets 4 (loginByBaidu), 2 sets 3
				// (loginWithSdkCheck), and 4 sets 2 (loginByQqSdk). Case 1 is the only one without
				// an availability check.
				case 29:
					boolean isWxAvailable = LoginChecks.isPhoneLoginAvailable(activity, false);
					if (isWxAvailable) {
						submitLayout.setTag((byte) 1);
						submitText.setText(R.string.psdk_resns_wx);
						submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wx, 0, 0, 0);
					} else {
						isEmpty = true;
					}
					break;
				case 1:
					submitLayout.setTag((byte) 4);
					submitText.setText(R.string.psdk_resns_bd);
					submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_bd, 0, 0, 0);
					break;
				case 2:
					if (otherWayView.isWeiboAvailable()) {
						submitLayout.setTag((byte) 3);
						submitText.setText(R.string.psdk_resns_wb);
						submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wb, 0, 0, 0);
					} else {
						isEmpty = true;
					}
					break;
				case 4:
					if (otherWayView.isQqAvailable()) {
						submitLayout.setTag((byte) 2);
						submitText.setText(R.string.psdk_resns_qq);
						submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_qq, 0, 0, 0);
					} else {
						isEmpty = true;
					}
					break;
				default:
					isEmpty = true;
			}
			// Any mapped and available way returns here and keeps this page. An empty stored way,
			// an unknown value or an unavailable way reach the SMS switch below.
			if (!isEmpty) {
				return;
			}
		}
		activity.notifyWithResult(PageType.LOGIN_SMS.ordinal(), true, null);
	}

	@Override
	public void onHiddenChanged(boolean visible) {
		super.onHiddenChanged(visible);
		if (!visible) {
			// Fragment passes true when hidden, so this runs when the page is shown again.
			addRegisterEntry();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (otherWayView != null) otherWayView.release();
	}

	final void dispatchResnsTag() {
		Object tag = submitLayout.getTag();
		// A tag that is not a Byte, or a value other than 1 to 4, makes the click do nothing.
		if (tag instanceof Byte) {
			switch ((Byte) tag) {
				case 3: {
					otherWayView.loginWithSdkCheck(activity);
					break;
				}
				case 2: {
					otherWayView.loginByQqSdk(activity);
					break;
				}
				case 1: {
					otherWayView.loginByWechat(activity, false);
					break;
				}
				case 4: {
					otherWayView.loginByBaidu((Activity) activity);
					break;
				}
			}
		}
	}
}
