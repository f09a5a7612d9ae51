package app.passport.core.account;

/**
 * The view side of the multi-account check: the list arrives in onAccountData, the reply to a
 * switch request in onSwitchReturn (code and msg on failure, token2 on success).
 */
public interface AccountCallback {
    void onAccountData(AccountData accountData);

    void onSwitchReturn(String code, String msg, String token2);
}
