/*
 * One row of the deep-link table: a host, the Activity or Fragment class it opens, a style bitmask
 * of UrlSpecTable flags, and a login flag.
 */
package com.iqiyi.snap.common.activity;

import com.iqiyi.snap.common.KeepAttr;

public class UrlSpec implements KeepAttr {
    // host相同，则Activity和Fragment必须二者中必须有一个为空
    public String host;
    public Class<?> activity;
    public Class<?> fragment;

    public int style;

    public boolean shouldLogin;

    public UrlSpec(String host, Class<?> activity, Class<?> fragment, int style, boolean shouldLogin) {
        this.host = host;
        this.activity = activity;
        this.fragment = fragment;
        this.style = style;
        this.shouldLogin = shouldLogin;
    }
}
