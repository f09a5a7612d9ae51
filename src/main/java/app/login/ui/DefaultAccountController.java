/*
 * A no-op controller: each lifecycle hook and onActivityResult does nothing, and both parse
 * methods return RESULT_SUCCESS without reading the intent, so any intent, including null, gives
 * the same answer.
 */
package app.login.ui;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Default controller implementation.
 */
public class DefaultAccountController extends AccountPageController
{
    public DefaultAccountController(PhoneAccountActivity activity)
    {
        // Only the activity is set here; loginCompleted keeps its default of false.
        this.activity = activity;
    }

    @Override
    public int parseResultCode(android.content.Intent data)
    {
        return AccountPageController.RESULT_SUCCESS;
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 android.content.Intent data)
    {
    }

    @Override
    public int parseRequestCode(android.content.Intent data)
    {
        // Like parseResultCode, this returns the current value of RESULT_SUCCESS, which starts at
        // 0.
        return AccountPageController.RESULT_SUCCESS;
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onStop()
    {
    }
}
