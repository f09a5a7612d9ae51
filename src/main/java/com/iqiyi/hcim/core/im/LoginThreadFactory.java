/*
 * Names every thread it creates HCLogin-single and leaves other thread settings at their Thread
 * defaults.
 */
package com.iqiyi.hcim.core.im;

import java.util.concurrent.ThreadFactory;

class LoginThreadFactory implements ThreadFactory {

    final LoginManager owner;

    LoginThreadFactory(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "HCLogin-single");
    }
}
