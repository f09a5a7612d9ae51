/*
 * Receives credentials through ThirdPartyListener, first calls onCancel on the view, and then
 * starts a PassportApi login. The outcome of that login goes to a LoginFlowDelegate built around
 * this instance.
 */
package com.iqiyi.passportsdk.login;

import passport.module.PassportApi;

public class PassportLoginImpl implements ThirdPartyListener {
    /**
     * The delegate is created with this object during field initialization, before the constructor
     * body assigns view.
     */
    private LoginFlowListener handler = new LoginFlowDelegate(this);
    LoginViewCallback view;

    public PassportLoginImpl(LoginViewCallback view) {
        this.view = view;
    }

    @Override
    public void onResult(String email, String password, String code) {
        this.view.onCancel();
        PassportApi.loginSimple(email, password, code, this.handler);
    }

    @Override
    public void onResultFull(String email, String password, String code, String vcode) {
        this.view.onCancel();
        // The fourth argument is always an empty string; the caller's vcode goes in the fifth
        // position.
        PassportApi.loginWithExtraAndCallback(email, password, code, "", vcode, this.handler);
    }
}
