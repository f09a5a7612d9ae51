/*
 * Dialog fragment for the logout prompt, inflated from psdk_logout with a centered, untitled,
 * transparent window. Views are looked up and wired again on each onResume: the left view just
 * dismisses, and the right view runs the confirm listener with a null view and then dismisses. The
 * confirm listener is read at click time, so it can be set any time before the tap.
 */
package account.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.passport.core.R;
import app.passport.settings.ExceptionLogger;
import psdk.otherlogin.PDV;
import psdk.otherlogin.PRL;

public class LogoutFragment extends DialogFragment {

    private View rootView;
    private TextView rightView;
    private PRL leftView;
     View.OnClickListener confirmListener;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            ExceptionLogger.logError("logout fragment", e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.psdk_logout, viewGroup, false);
        // The window's title feature is requested here, before the fragment's content is placed in
        // the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//无标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return rootView;
    }

    @Override
    public void onResume() {
        // initViews reads rootView, so it depends on onCreateView having run. It runs before
        // super.onResume().
        initViews();
        super.onResume();
    }

    private void initViews() {
        leftView = (PRL) rootView.findViewById(R.id.tv_left);
        rightView = (TextView) rootView.findViewById(R.id.tv_right);
        PDV iv = (PDV) rootView.findViewById(R.id.container);
        iv.setImageURI(Uri.parse("http://images.example/common/20190605/f2b7ef8081964bf99bf4da459b487b95.png"));
        // Left view closes without confirming; right view goes through LogoutConfirmListener,
        // which calls confirmListener first.
        leftView.setOnClickListener(new LogoutCloseListener(this));
        rightView.setOnClickListener(new LogoutConfirmListener(this));

    }

    /**
     * A null listener is allowed; the right view then only dismisses the fragment.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
