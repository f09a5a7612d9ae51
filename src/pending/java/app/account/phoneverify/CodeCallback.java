package app.account.phoneverify;

import app.account.check.ResultCallback;

class CodeCallback implements ResultCallback {
    final PhoneVerifyHelper owner;

    CodeCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        owner.showEditPhone();
    }

    /**
     * The result string is stored as the phone number and also used as the page to jump to.
     */
    @Override
    public void onResult(String nextPage) {
        owner.phoneNumber = nextPage;
        owner.jumpToPage(nextPage);
    }
}
