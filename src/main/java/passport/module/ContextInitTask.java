/*
 * Runnable that has PsdkSwitchUtils load its switches from the context returned by
 * PassportSdk.getContext(), on whichever thread runs it.
 */
package passport.module;

import auth.util.PsdkSwitchUtils;

import passport.api2.PassportSdk;

class ContextInitTask implements Runnable {
    final PassportModule4 owner;

    ContextInitTask(PassportModule4 owner) {
        this.owner = owner;
    }

    public void run() {
        PsdkSwitchUtils.loadSwitches(PassportSdk.getContext());
    }
}
