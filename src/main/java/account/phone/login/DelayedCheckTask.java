/*
 * Runnable that QrLoginPage posts to poll a QR token's login status, reporting the result to
 * QrCheckCallback.
 */
package account.phone.login;

import passport.module.PassportApi2;

class DelayedCheckTask implements Runnable {
    final String token;
    final QrLoginPage page;

    DelayedCheckTask(QrLoginPage self, String token) {
        this.page = self;
        this.token = token;
    }

    @Override
    public void run() {
        PassportApi2.checkQrTokenLogin(this.token, new QrCheckCallback(this));
    }
}
