/*
 * Shows the custom fingerprint dialog used with FingerprintManager and reports its lifecycle to a
 * FingerprintDialogListener. onCreateView fills in the tip text with the stored fingerprint phone
 * number, finds the status text and loads the theme colors. showState then colors and sets that
 * status text for each auth result, and an error or a success also dismisses the dialog. Back and
 * the Cancel button both report onCancel and dismiss. Pause, resume and dismiss are passed on so
 * the owner can stop and restart scanning.
 */
package app.fingerprint.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.passport.settings.StringUtils;
import auth.util.PassportPreferences;
import org.velreren.android.video.ui.account.R;
import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;

public class FingerprintDialogFragment extends DialogFragment {

    /**
     * State codes accepted by showState; any other value is ignored.
     */
    public static final int STATE_AUTH_SUCCEEDED = 4;
    public static final int STATE_AUTH_ERROR = 3;
    public static final int STATE_AUTH_FAILED = 2;
    private static final int STATE_NOTICE = 1;

    private Activity activity;
    FingerprintDialogListener listener;
    ThemeConfig colors;
    TextView statusText;

    public interface FingerprintDialogListener {
        void onPause2();

        void onDismiss2();

        void onResume2();

        void onCancel();
    }

    public static FingerprintDialogFragment newInstance() {
        return new FingerprintDialogFragment();
    }

    /**
     * Gives the content panel a white background with 10dp rounded corners, using
     * setBackgroundDrawable before API 16.
     */
    private void applyBackground(View contentView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(StringUtils.dipToPx(10.0f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setBackground(drawable);
        } else {
            //noinspection deprecation
            contentView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Makes the dialog window fill the screen, centered and with no dimming behind it. A null
     * window is skipped.
     */
    private void applyWindowStyle(Window window) {
        if (window != null) {
            int width, height;

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.0f;
            window.setAttributes(params);

            window.setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
        }
    }

    /**
     * Call this only after onCreateView, because it uses statusText and colors, which are set
     * there.
     */
    public void showState(int flag, CharSequence message) {
        switch (flag) {
            case STATE_NOTICE: {
                statusText.setTextColor(StringUtils.parseColor(colors.colorTextMedium));
                statusText.setText(message);
                break;
            }
            case STATE_AUTH_FAILED: {
                statusText.setTextColor(StringUtils.parseColor(colors.colorRed));
                statusText.setText(message);
                // A failed attempt shows in red for 300 ms, then ResetTextRunnable clears it. The
                // dialog stays open for another try.
                statusText.postDelayed(new ResetTextRunnable(this), 300);
                break;
            }
            case STATE_AUTH_ERROR: {
                statusText.setTextColor(StringUtils.parseColor(colors.colorRed));
                statusText.setText(message);
                // Dismissing triggers onDismiss, so the listener's onDismiss2 runs.
                dismiss();
                break;
            }
            case STATE_AUTH_SUCCEEDED: {
                statusText.setTextColor(StringUtils.parseColor(colors.colorGreen));
                statusText.setText(message);
                dismiss();
                break;
            }
            default:
                break;
        }
    }


    public void setListener(FingerprintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window styling is applied here, after the dialog has been created.
        applyWindowStyle(getDialog().getWindow());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
        }
        // Outside touches don't close the dialog. The Back key is handled by BackKeyListener, so
        // it reports a cancel instead of just closing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_biometric_prompt_dialog, container);
        ((RelativeLayout) view.findViewById(R.id.root_view)).setClickable(false);

        applyBackground(view.findViewById(R.id.ll_finger_content));
        // The tip text embeds the phone number saved for fingerprint login, formatted by
        // CaptchaUtils.
        String phoneNum = CaptchaUtils.formatPhoneNumber("", PassportPreferences.getFingerPhoneNum());
        TextView tips = (TextView) view.findViewById(R.id.psdk_tips_tv);
        tips.setText(getString(R.string.psdk_set_finger_success, phoneNum));

        statusText = (TextView) view.findViewById(R.id.state_tv);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelButtonListener(this));
        colors = ConfigHolder.getInstance().getConfig();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss2();
        }
    }

    /**
     * Pause and resume are passed on so the owner stops scanning while the dialog is hidden and
     * starts again when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onPause2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onResume2();
        }
    }
}
