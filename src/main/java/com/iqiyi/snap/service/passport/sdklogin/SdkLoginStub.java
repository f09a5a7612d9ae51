package com.iqiyi.snap.service.passport.sdklogin;

/**
 * Declares no members and is visible only within this package.
 */
class SdkLoginStub {
}
