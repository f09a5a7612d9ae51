/*
 * Receives a login result Bundle, or null when login does not succeed.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.os.Bundle;

public interface LoginCallback {

    void onLoginResult(Bundle result);
}
