/*
 * Builds and shows a custom dialog that holds a phone-number input, a cancel button and a submit
 * button, and cannot be cancelled. The submit listener receives this instance and the activity, so
 * it can read the typed number and pass a context and string to the log exporter. Each call to
 * show inflates a fresh layout and rebinds the input field.
 */
package account.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import passport.report.LogExporter;
import app.ui.dialog.CustomDialog;
import org.velreren.android.video.ui.account.R;

public class FeedbackDialog
{

    /**
     * Set only in show(), so getPhoneNum throws NullPointerException if it is called before show.
     */
    private EditText phoneNumInput;

    public FeedbackDialog()
    {
    }

    final String getPhoneNum()
    {
        return phoneNumInput.getText().toString();
    }

    final void showMessage(Context context, String s)
    {
        LogExporter.getInstance().exportLogs(context, s);
    }

    public void show(final Activity activity)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_feedback_dialog, null);
        phoneNumInput = (EditText)view.findViewById(R.id.psdk_et_phone_num);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(R.string.psdk_phone_my_account_login_problem_title);
        builder.setCustomView(view);
        builder.setNegativeButton(R.string.psdk_phone_my_account_cancel, new FeedbackDialogCancelListener(this));
        builder.setPositiveColor(activity.getResources().getColor(R.color.psdk_default_grean));
        builder.setPositiveButton(R.string.psdk_phone_my_account_login_problem_submit, new InputConfirmListener(this, activity));
        builder.setNegativeColor(Color.parseColor("#999999"));
        // With both turned off, back presses and outside touches leave the dialog open; only the
        // button handlers end it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(Boolean.valueOf(false));
        builder.show();
    }
}
