/*
 * Declares the lifecycle and result-parsing hooks that a controller for a PhoneAccountActivity
 * implements. It also holds shared request and result code constants and a static factory slot
 * that creates a controller bound to a given activity.
 */
package app.login.ui;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Base controller for account pages.
 */
public abstract class AccountPageController
{
    protected PhoneAccountActivity activity;
    protected boolean loginCompleted;

    public static int RESULT_SUCCESS = 0;
    public static int REQUEST_LOGIN = 1;
    public static int REQUEST_SMS = 2;
    public static int REQUEST_QUICK = 101;

    /**
     * Static and mutable, and null until some code assigns a factory; create receives the activity
     * the new controller should hold.
     */
    public static ControllerFactory factory;

    public abstract int parseResultCode(android.content.Intent data);
    public abstract void onResume();
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          android.content.Intent data);
    public abstract int parseRequestCode(android.content.Intent data);
    public abstract void onPause();
    public abstract void onDestroy();
    public abstract void onStop();

    public interface ControllerFactory
    {
        AccountPageController create(PhoneAccountActivity activity);
    }
}
