/*
 * Passes text loaded over HTTP to the page's error-message display through
 * EditNickIntroFragment.callShowErrorMsg. On failure it only writes a log line and leaves the page
 * unchanged.
 */
package account.editinfo;

import passport.http.HttpCallback;
import auth.util.LogBuffer;

class PageTextCallback implements HttpCallback<String> {
    final EditNickIntroFragment page;

    PageTextCallback(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String content) {
        EditNickIntroFragment.callShowErrorMsg(page, content);
    }

    @Override
    public void onError(Object errorTips) {
        LogBuffer.logInfo("PhoneEditRealInfoPage-->", "tips is null ,so return");
    }
}
