package passport.module;

import auth.util.LogBuffer;
import passport.interflow.listener.TokenListener;

/**
 * Hears the OPT key that resetAll asks for; the key itself stays with the server, so only the outcome is
 * logged.
 */
class FaceCheckHelper implements TokenListener {
    final PassportModule2 module;

    FaceCheckHelper(PassportModule2 module) {
        this.module = module;
    }

    @Override
    public void onFail() {
        LogBuffer.logInfo("sendBaiduAtoken", "generate_opt failed");
    }

    @Override
    public void onToken(String token) {
        LogBuffer.logInfo("sendBaiduAtoken", "generate_opt done");
    }
}
