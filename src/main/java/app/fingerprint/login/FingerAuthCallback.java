/*
 * Translates each fingerprint prompt outcome into one notify call on the owning FingerAuthSession,
 * always passing that session's callback. In mode 0, success reports the keystore public key and
 * certificate chain. In any other mode it signs the session token, stores the signature as
 * LoginHelper's auth token and reports it, while an empty signature or an exception reports
 * failure. Errors map to failure; onFailure and onCancel both map to cancellation.
 */
package app.fingerprint.login;

import account.helper.LoginHelper;
import auth.util.LogBuffer;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.thirdparty.finger.FingerKeystoreHelper;

class FingerAuthCallback implements FingerprintAuthenticator.AuthResultListener {
    final FingerAuthSession host;

    FingerAuthCallback(final FingerAuthSession outer) {
        this.host = outer;
    }

    @Override
    public void onSuccess() {
        if (host.mode == 0) {
            String publicKey = FingerKeystoreHelper.getPublicKeyBase64();
            String certJson = FingerKeystoreHelper.getCertificateChainJson();
            if (!StringUtils.isEmpty(publicKey) && !StringUtils.isEmpty(certJson)) {
                host.notifyResult(host.callback, publicKey, certJson);
                return;
            }
        } else {
            try {
                String token = LoginHelper.getInstance().getSessionToken();
                if (!StringUtils.isEmpty(token)) {
                    String signed = FingerKeystoreHelper.signData(token);
                    if (StringUtils.isEmpty(signed)) {
                        host.notifyFailure(host.callback);
                    } else {
                        LoginHelper.getInstance().setAuthToken(signed);
                        host.notifyResult(host.callback, signed, null);
                    }
                    return;
                }
            } catch (Exception e) {
                LogBuffer.logInfo("PsdkDemoFingerDialog-->", e.getMessage());
                host.notifyFailure(host.callback);
                return;
            }
        }

        // Reached when mode 0 finds an empty key or chain, or the other mode finds an empty
        // session token, so the session gets a bare success with no data.
        host.notifySuccess(host.callback);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        host.notifyFailure(host.callback);
    }

    @Override
    public void onFailure() {
        host.notifyCancel(host.callback);
    }

    @Override
    public void onCancel() {
        host.notifyCancel(host.callback);
    }
}
