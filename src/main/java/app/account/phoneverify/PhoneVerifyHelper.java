/*
 * Drives a phone verification page that switches between an edit-phone, a one-key verify and a
 * forbidden layout. attachView binds views into the PhoneVerifyFragment model, reads arguments,
 * and creates the presenter and PhoneAccountHelper. It then either routes by the session login
 * status at once, when from_second_inspect was set, or first checks the network through
 * CodeCallback. Callbacks are built with this helper as their owner.
 */
package app.account.phoneverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.phoneverify.PhoneAccountHelper;
import app.plugin.host.ActivityHost;
import app.keyboard.CaptchaUtils;
import app.passport.settings.StringUtils;
import app.ui.dialog.NightModeUtils;
import account.dialog.DialogUtils;
import lite.verify.PhoneVerifyFragment;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;

/**
 * Drives the phone verification page: edit phone, one-key verify and forbidden layouts.
 */
public class PhoneVerifyHelper implements ActivityHost, View.OnClickListener {
    
    // views
    private ViewGroup editPhoneLayout;
    private ViewGroup verifyLayout;
    private ViewGroup forbiddenLayout;
    private TextView securePhoneText;
    private TextView protocolText;
    /**
     * Created in attachView, so the flow methods that use it depend on attachView having run
     * first.
     */
    PhoneAccountHelper smsHelper;
    
    PhoneVerifyFragment pageData;   // the data model
    /**
     * Presenter of the same simple name in account.phoneverify. It is built in attachView after
     * readArguments, so the model it gets already holds the argument values.
     */
    private account.phoneverify.PhoneVerifyHelper presenter;
    LiteAccountActivity activity;   // the runtime context
    /**
     * Kept apart from pageData.phoneNumber: resendCode and the verify layout read this field,
     * while release writes the model's copy.
     */
    String phoneNumber;
    
    public PhoneVerifyHelper(LiteAccountActivity activity, PhoneVerifyFragment modelData) {
        this.pageData = modelData;
        this.activity = activity;
    }
    
    /***
     * Reads the page arguments into the data model.
     */
    private void readArguments() {
        Bundle bundle = pageData.getArguments();
        // Without arguments the model keeps its current values. verifyRequested then decides in
        // attachView whether routing starts at once.
        if(bundle!=null){
            pageData.verifyRequested = bundle.getBoolean("from_second_inspect");
            pageData.phoneNumber = bundle.getString("phoneNumber");
            pageData.regionCode = bundle.getString("areaCode");
            pageData.regionName = bundle.getString("areaName");
        }
    }
    
    private void loadPhoneState(){
        activity.showLoginLoadingBar(null);
        // The loading bar stays up while PhoneAccountHelper checks the network, and CodeCallback
        // takes over with this helper.
        smsHelper.checkNetworkThenRun(activity, new CodeCallback(this));
    }
    
    void routeByStatus(boolean flag){
        AuthInfo2 loginInfo = LoginSession.getInstance().getLoginInfo();
        int status = loginInfo.getStatus();
        // Status 3 hides the loading bar and shows the forbidden layout. Status 2 requests a code
        // for the session phone rather than the entered one, and status 1 defers to submitVerify;
        // any other status does nothing. Example: status 1 with flag false calls release, which
        // runs the region-and-phone check.
        switch (status) {
            case 3:
                activity.dismissLoadingBar();
                showForbidden();
                break;
            case 2:
                requestVerifyCode(loginInfo.getPhone());
                break;
            case 1:
                submitVerify(flag);
                break;
            default:
                break;
        }
    }
    
    @Override
    public View attachView(View mainView) {
        this.editPhoneLayout = (ViewGroup) mainView.findViewById(R.id.phone_my_account_edit_phone_layout);
        this.verifyLayout = (ViewGroup) mainView.findViewById(R.id.psdk_inspect_verify_layout);
        this.forbiddenLayout = (ViewGroup) mainView.findViewById(R.id.psdk_rl_forbidden);
        // setup the click listener
        mainView.findViewById(R.id.psdk_on_key_verify).setOnClickListener(this);
        mainView.findViewById(R.id.psdk_tv_change_accout).setOnClickListener(this);
        this.securePhoneText = (TextView) mainView.findViewById(R.id.psdk_tv_secure_phonenum);
        this.protocolText = (TextView) mainView.findViewById(R.id.psdk_tv_protocol);

        // edit phone buttons and loading view
        pageData.loadingView = (CircleLoadingView) mainView.findViewById(R.id.loading_view);
        pageData.applyLoadingColor(pageData.loadingView);
        pageData.nextButton = mainView.findViewById(R.id.rl_btl);
        pageData.hintView = (TextView) mainView.findViewById(R.id.tv_submit2);
        pageData.submitButton = (TextView) mainView.findViewById(R.id.tv_submit);

        // the region code choice
        pageData.regionView = (TextView) mainView.findViewById(R.id.phone_my_account_region_choice);
        mainView.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new AreaCodeClickListener(this));
        pageData.phoneInput = (EditText) mainView.findViewById(R.id.et_phone);
        pageData.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        pageData.nextButton.setOnClickListener(pageData.clickListener);
        pageData.submitButton.setEnabled(false);
        pageData.nextButton.setEnabled(false);
        
        mainView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        // load initial data
        readArguments();
        
        this.presenter = new account.phoneverify.PhoneVerifyHelper(this.activity, this.pageData);
        this.presenter.clearLoginInfo();
        
        this.smsHelper = new PhoneAccountHelper();
        // attachView routes with flag false, so status 1 here runs release rather than one-key
        // verify.
        if(this.pageData.verifyRequested){
            routeByStatus(false);
        }else{
            loadPhoneState();
        }
        pageData.initRegion();
        
        NightModeUtils.applyNightMode(mainView);
        
        return mainView;
    }

    /*
     * Starts the one-key verification.
     */
    private void runVerifyFlow(){
        activity.showLoginLoadingBar(null);
        // The loading bar is shown before the carrier-phone lookup and is not dismissed here;
        // ErrorCallback receives the outcome.
        this.smsHelper.fetchCarrierPhone(activity, 26, new ErrorCallback(this));
    }
    
    final void showFailure(String msg){
        // An empty or null message falls back to a default failure string.
        if(StringUtils.isEmpty(msg)){
            msg = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        DialogUtils.showErrorDialog(activity, msg, new DismissCallback(this));
    }
    
    final void resendCode(){
        activity.showLoginLoadingBar(null);
        smsHelper.checkPhone(this.phoneNumber, new SendErrorCallback(this));
    }
    
    /*
     * Checks the entered phone number together with the region code.
     */
    @Override
    public void release() {
        this.activity.showLoginLoadingBar(null);
        // The entered number is copied into the model first, so the pair check and a later
        // setVerifyParams use the current input.
        pageData.phoneNumber = pageData.getPhoneNumber();
        this.smsHelper.checkPhonePair(pageData.regionCode, pageData.phoneNumber, new ChangePhoneCallback(this));
    }

    /*
     * Shows only the forbidden layout.
     */
    final void showForbidden(){
        this.editPhoneLayout.setVisibility(View.GONE);
        this.verifyLayout.setVisibility(View.GONE);
        this.forbiddenLayout.setVisibility(View.VISIBLE);
        ((ImageView)forbiddenLayout.findViewById(R.id.iv_inspecting_inner)).setImageResource(R.drawable.psdk_icon_inspect_level3);
    }
    
    // hands the intent and request code to the presenter
    @Override
    public void startForResult(Intent intent, int requestCode) {
        // No activity is started here; the intent and request code go to presenter.handleResult
        // together with a RetryCallback.
        this.presenter.handleResult(intent, requestCode, new RetryCallback(this));
    }

    @Override
    public int getRequestCode() {
        // Fixed request code 9, also passed to setVerifyParams for verify results other than 10
        // and 8.
        return 9;
    }
    

    final void showEditPhone(){
        // update the changing phone number page ui
        CaptchaUtils.adjustForStatusBar(pageData.phoneInput, this.activity);
        this.editPhoneLayout.setVisibility(View.VISIBLE);
        this.verifyLayout.setVisibility(View.GONE);
        this.forbiddenLayout.setVisibility(View.GONE);
    }
    
    void requestVerifyCode(String phoneNumber) {
        this.smsHelper.checkPhone(phoneNumber, new PhoneBindCallback(this));
    }
    
    private void submitVerify(boolean booleanExtra) {
        if (booleanExtra) {
            runVerifyFlow();
        } else {
            release();
        }
    }
    
    private void onVerifyResult(int result) {
        // Result 10 shows the verify layout for this.phoneNumber, and 8 shows the forbidden
        // layout. Any other value, such as 0, sends the region code, model phone, an empty string
        // and request code 9 to the presenter.
        if (result == 10) {
            showVerifyPhone(phoneNumber);
        } else if (result == 8) {
            showForbidden();
        } else {
            this.presenter.setVerifyParams(pageData.regionCode, pageData.phoneNumber, "", getRequestCode(), new DismissRetryCallback(this));
        }
    }
    
    private void showVerifyPhone(String phone){
        CaptchaUtils.applyWindowStyle(this.activity);
        this.editPhoneLayout.setVisibility(View.GONE);
        this.forbiddenLayout.setVisibility(View.GONE);
        this.verifyLayout.setVisibility(View.VISIBLE);
        // The "+86 " prefix is fixed text; PhoneAccountHelper then fills the protocol text view.
        this.securePhoneText.setText("+86 " + phone);
        this.smsHelper.setProtocolText(this.activity, this.protocolText);
    }
    
    @Override
    public void onClick(View v) {
        // Change account opens the edit layout, and one-key verify starts the carrier flow; other
        // ids are ignored.
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showEditPhone();
        } else if (id == R.id.psdk_on_key_verify) {
            runVerifyFlow();
        }
    }
    
    
}
