/*
 * Forwards the finished code entry from the PVCE input to SmsVerifyFragment.submitCode, which acts
 * only when the type is 30.
 */
package app.multiaccount.ui;

import psdk.otherlogin.PVCE;

class CodeInputListener implements PVCE.InputFinishListener {
    final SmsVerifyFragment outer;

    CodeInputListener(SmsVerifyFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onInputFinished(String string) {
        outer.submitCode(string);
    }
}
