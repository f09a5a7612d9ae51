package passport.interflow.listener;

import android.os.Bundle;

/**
 * Receives the sign-in state that the other installed app reports through the interflow service
 * (KEY_INFO_ISLOGIN, KEY_INFO_UNAME, KEY_INFO_UICON), or the failure to get it.
 */
public interface LoginInfoListener {
    void onFail();

    void onBundleReceived(Bundle bundle);
}
