package com.iqiyi.passportsdk.login;

/**
 * A TimedUiTask whose weakly held UI target is typed as a plain Object.
 */
public abstract class LoginUiTask extends TimedUiTask<Object> {

    /** What the task does when it runs. */
    public abstract void onComplete();

    @Override
    public void execute() {
        onComplete();
    }
}
