/*
 * Wraps a centred, untitled dialog with a transparent background that shows a registration-success
 * layout. Its confirm button closes it through SuccessDialogConfirmListener, and show and dismiss
 * delegate to the wrapped dialog.
 */
package account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class RegisterSuccessDialog
{

    private Dialog dialog;

    public RegisterSuccessDialog(Context context)
    {
        View view = View.inflate(context, R.layout.psdk_register_success_dialog, null);
        TextView confirmButton = (TextView)view.findViewById(R.id.tv_confirm);
        dialog = new Dialog(context);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The transparent window background lets only the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmButton.setOnClickListener(new SuccessDialogConfirmListener(this));
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void show()
    {
        dialog.show();
    }
}
