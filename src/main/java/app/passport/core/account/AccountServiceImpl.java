package app.passport.core.account;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

import com.iqiyi.passportsdk.login.LoginService;

/**
 * Runs the multi-account requests through LoginService and hands their replies to the view. Built
 * without a view, it can only sign in with a token (switchAccount).
 */
public class AccountServiceImpl implements AccountService {
    private final AccountCallback view;

    public AccountServiceImpl() {
        this(null);
    }

    public AccountServiceImpl(AccountCallback view) {
        this.view = view;
    }

    @Override
    public void handleLoginSuccess() {
        checkMultiAccount();
    }

    @Override
    public void checkMultiAccount() {
        LoginService.getInstance().checkMultiAccount(view);
    }

    @Override
    public void loginWithToken(String token) {
        LoginService.getInstance().switchAccount2(token, view);
    }

    @Override
    public void switchAccount(String token2, LoginCallback callback) {
        LoginService.getInstance().loginByCookie(token2, callback);
    }

    @Override
    public void verifySmsLogin(String accountToken, String smsCode, String areaCode, String phone, HttpCallback callback) {
        LoginService.getInstance().verifyLogin2(accountToken, smsCode, areaCode, phone, callback);
    }

    @Override
    public void disableRemind() {
        LoginService.getInstance().queryLoginState();
    }
}
