// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.baidu.sapi2;

/**
 * Stand-in for the Baidu account SDK (sapi2): a signed-in Baidu account's session (its uid, the
 * name shown and its session token).
 */
public class SapiAccount {
    public String uid;
    public String displayname;
    public String bduss;
}
