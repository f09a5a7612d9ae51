// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.baidu.sapi2;

import java.util.UUID;

/**
 * Stand-in for the Baidu account SDK (sapi2): keeps the Baidu session of the account signed in on
 * SapiWebView's sign-in page. Baidu's server can't be asked, so the account's uid is derived from
 * its name (the same account always has the same uid) and each sign-in gets a new session token.
 */
public final class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private SapiAccount session;

    private SapiAccountManager() {
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    /** The session of the account signed in last, or null. */
    public SapiAccount getSession() {
        return session;
    }

    void signIn(String name) {
        SapiAccount account = new SapiAccount();
        account.uid = String.valueOf(UUID.nameUUIDFromBytes(("baidu:" + name).getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
        account.displayname = name;
        account.bduss = UUID.randomUUID().toString().replace("-", "");
        session = account;
    }
}
