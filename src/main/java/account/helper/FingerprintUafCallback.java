/*
 * Receives the string answer of ServiceApi.queryDefault and stores it through saveFingerType on
 * the outer callback's handler.
 */
package account.helper;

import org.velreren.video.module.icommunication.Callback;

class FingerprintUafCallback extends Callback<String> {

    final FingerprintSupportCallback outer;

    FingerprintUafCallback(FingerprintSupportCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String s) {
        outer.handler.saveFingerType(s);
    }
}
