/*
 * Hands the finished code from the verification input to the dialog, where submitCode() sends it
 * on.
 */
package app.account.security;

import psdk.otherlogin.PVCE;

class CodeInputListener implements PVCE.InputFinishListener {
    final VerifyCodeDialog dialog;

    CodeInputListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInputFinished(String s) {
        dialog.submitCode(s);
    }
}
