/*
 * Thin wrappers that forward a string and a callback to the client, each with its own fixed action
 * code. queryDefault always passes false as the flag.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

import account.helper.LoginHelper;
import org.velreren.video.module.icommunication.Callback;

import passport.api2.PassportSdk;

public class ServiceApi
{

    /**
     * Uses the flagged client entry point; queryWithFlag differs only in its action code.
     */
    public static void queryAlternate(String s, boolean flag, Callback<String> callback)
    {
        PassportSdk.getSettings().getClient().invokeFlaggedAction(s, flag, 45058, callback);
    }

    public static void queryDefault(String s, Callback<String> callback)
    {
        PassportSdk.getSettings().getClient().invokeAction(s, false, 45057, callback);
    }

    public static void queryWithFlag(String s, boolean flag, Callback<String> callback)
    {
        PassportSdk.getSettings().getClient().invokeFlaggedAction(s, flag, 45059, callback);
    }
}
