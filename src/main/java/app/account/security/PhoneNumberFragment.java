/*
 * Shows the account's phone number and sets up the change-phone button according to pageAction.
 * The action and phone come from the activity's result data, or from saved state after recreation.
 * checkMdeviceState() may first fetch primary-device info through MdeviceCallback, which then sets
 * pageAction and calls updateButtons(). The buttons lead to the change-phone page, the
 * verify-phone page or the help page.
 */
package app.account.security;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.login.pages.BaseAccountFragment;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import org.velreren.android.video.ui.account.base.DelegateActivity;

public class PhoneNumberFragment extends BaseAccountFragment
{
    private String areaCode;
    private String phoneNumber;
    /**
     * 0 leaves the buttons untouched, 2 and 3 disable the main button with different texts, and
     * any other value enables it; 4 and 5 run the primary-device check first.
     */
    int pageAction;
    private View rootView;
    private TextView submit2View;
    private TextView submitView;
    private TextView primaryDeviceText2;
    private TextView primaryDeviceText3;

    public PhoneNumberFragment()
    {
        rootView = null;
    }

    private void checkMdeviceState()
    {
        // actions 4 and 5 need the primary device info before the buttons can be set
        if(pageAction == 4 || pageAction == 5)
        {
            // Cached info from an earlier query skips the request; otherwise the loading bar is
            // shown and MdeviceCallback finishes the work, so updateButtons() is not called here.
            if(MdeviceInfoHolder.getInstance().getMdeviceInfo() == null)
            {
                DelegateActivity delegateActivity = activity;
                delegateActivity.showLoginLoadingBar(delegateActivity.getString(StringRes.psdk_loading_wait));
                MdeviceApi.queryMdeviceInfo(new MdeviceCallback(this));
                return;
            }
            // With cached info the action is set to 2 directly, without checking
            // isProtectEnabled().
            pageAction = 2;
        }
        updateButtons();
    }

    private String formatPhone(String s, String s1)
    {
        return CaptchaUtils.formatPhoneNumber(s, s1);
    }

    private void initViews()
    {
        submitView = (TextView)rootView.findViewById(IdRes.tv_submit);
        submit2View = (TextView)rootView.findViewById(IdRes.tv_submit2);
        primaryDeviceText2 = (TextView)rootView.findViewById(IdRes.tv_primarydevice_text2);
        primaryDeviceText3 = (TextView)rootView.findViewById(IdRes.tv_primarydevice_text3);
    }

    private void loadArguments()
    {
        Object obj = activity.getResultData();
        // Without a Bundle, the fields keep their current values.
        if(obj != null && (obj instanceof Bundle))
        {
            obj = (Bundle)obj;
            areaCode = ((Bundle) (obj)).getString("areaCode");
            phoneNumber = ((Bundle) (obj)).getString("phoneNumber");
            // A missing key gives 0, which leaves the buttons untouched.
            pageAction = ((Bundle) (obj)).getInt("page_action_vcode");
        }
    }

    final void updateButtons()
    {
        // Returning here also skips the phone text and the two secondary listeners.
        if(pageAction == 0)
            return;
        if(pageAction == 2)
        {
            submitView.setEnabled(false);
            submitView.setText(StringRes.psdk_phone_my_account_primarydevice_cantset);
            submitView.setClickable(false);
        } else
        if(pageAction == 3)
        {
            submitView.setEnabled(false);
            submitView.setText(StringRes.psdk_phone_my_account_primarydevice_danger);
            submitView.setClickable(false);
        } else
        {
            submitView.setEnabled(true);
            submitView.setText(StringRes.psdk_account_phonenumber_modify);
            submitView.setOnClickListener(new ChangePhoneClick(this));
        }
        primaryDeviceText2.setText(formatPhone(areaCode, phoneNumber));
        submit2View.setOnClickListener(new VerifyPhoneClick(this));
        primaryDeviceText3.setOnClickListener(new ServiceClick(this));
    }

    @Override
    protected int getLayoutRes()
    {
        return LayoutRes.psdk_phonenumber;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Uses the same keys as the result data, so onViewCreated reads either source the same
        // way.
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
    }

    @Override
    public void onHiddenChanged(boolean flag)
    {
        super.onHiddenChanged(flag);
        // When shown again, the arguments are re-read and the buttons redrawn, but
        // checkMdeviceState() is not run, so action 4 or 5 lands in the enabled branch.
        if(!flag)
        {
            loadArguments();
            updateButtons();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        rootView = view;
        initViews();
        // After recreation, saved state is used in place of the result data.
        if(bundle != null)
        {
            pageAction = bundle.getInt("page_action_vcode");
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
        } else
        {
            loadArguments();
        }
        // initViews() must run first, because updateButtons() writes to the views.
        checkMdeviceState();
        NightModeUtils.applyNightMode(activity);
    }
}
