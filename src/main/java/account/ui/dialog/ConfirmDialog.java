/*
 * Static helpers that build and show account-flow dialogs, either through a CustomDialog.Builder
 * or by inflating a layout into a themed Dialog. createConfirmDialog and createDialog both end in
 * createConfirmDialogWithTracking. That method takes a builder from createConfirmDialogBuilder,
 * applies the shared colors and shows it. It then optionally sends an act pingback and turns off
 * cancel-on-outside-touch. Layout-based methods find their buttons by id, give each caller
 * listener to a wrapper together with the dialog, then set the content view and show it. Many
 * methods replace an empty message with the psdk_member_sign_in_failed string.
 */
package account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import account.dialog.DialogUtils;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.ui.dialog.CustomDialog;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import passport.settings.ConfigHolder;

/**
 * Extends DialogUtils, which provides applyDialogColors and showProtocolDialog; both are called
 * here without qualification.
 */
public class ConfirmDialog extends DialogUtils {
    /**
     * Private so the class is reached only through its static methods.
     */
    private ConfirmDialog() {
    }

    /**
     * Shows a two-button dialog with no title through createDialog. text1 and l1 go to the
     * negative button, and text2 and l2 go to the positive one.
     */
    public static Dialog createConfirmDialog(Activity activity, String message,
            String text1, OnClickListener l1, String text2, OnClickListener l2) {
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        return createDialog(activity, null, msg, text1, l1, text2, l2);
    }

    /**
     * There is no empty-message fallback here, so callers such as createConfirmDialog supply one
     * first. act is sent as a pingback only after the dialog is shown, and only when it is not
     * empty.
     */
    public static Dialog createConfirmDialogWithTracking(Activity activity, 
            String title, String message, String text1, OnClickListener l1,
            String text2, OnClickListener l2, String act) {
        CustomDialog.Builder builder = createConfirmDialogBuilder(activity, title,
                message, text1, l1, text2, l2);
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        if (!StringUtils.isEmpty(act))
            PingbackSender2.sendActPingback(act);
        // Applied to the shown Dialog returned by the builder, so a tap outside it does not close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The negative button is always added. The positive button, carrying l, is added and bolded
     * only when showYesBtn is true; with false the dialog has one button and l is never attached.
     */
    public static Dialog createOptionalConfirmDialog(Activity activity, String title, String message, 
            String noStr, String yesStr, OnClickListener l, boolean showYesBtn) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(noStr, new OptionalConfirmNoListener());
        if (showYesBtn) {
            builder.setPositiveButton(yesStr, new DismissAndNotifyListener(l));
            builder.setPositiveBold(true);
        }
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createRegisterGuideDialog(AnimatableBaseActivity activity,
            OnClickListener leftBtnListener, OnClickListener rightBtnListener) {
        // Returns null and shows nothing when there is no activity or it is finishing, so callers
        // must check the result. No other method here has this guard.
        if (activity == null || activity.isFinishing())    return null;
        // Inflated with a null parent and handed to setCustomView, so the builder provides the
        // container.
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_finger_register_guide, null);
        String leftStr = activity.getString(R.string.psdk_btn_cancel);
        String rightStr = activity.getString(R.string.psdk_btn_open);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setCustomView(view);
        builder.setNegativeButton(leftStr, new RegisterGuideCancelListener(leftBtnListener));
        builder.setPositiveButton(rightStr, new RegisterGuideOpenListener(rightBtnListener));
        builder.setPositiveBold(true);
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        // The key listener goes on the Dialog returned by show(), after it is displayed.
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.setCanceledOnTouchOutside(false);
        PingbackSender2.sendActPingback("psprt_pop");
        return dialog;
    }

    /**
     * Returns an unshown builder with both buttons wired through wrapper listeners and the
     * positive text bold. Callers decide on colors and when to call show().
     */
    public static CustomDialog.Builder createConfirmDialogBuilder(Activity activity,
            String title, String msg, String text1, OnClickListener l1,
            String text2, OnClickListener l2) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(text1, new ConfirmBuilderNegativeListener(l1));
        builder.setPositiveButton(text2, new ConfirmBuilderPositiveListener(l2));
        builder.setPositiveBold(true);
        return builder;
    }

    public static void showDialogOnDismiss(Activity activity, String title, String message, 
            OnDismissListener listener) {
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // There is only one button here. The caller hears about it through the OnDismissListener
        // set after show(), not through a click callback.
        builder.setPositiveButton(R.string.psdk_btn_OK, new OnDismissDialogOkListener());
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PingbackSender2.sendActPingback("psprt_pop");
    }

    public static void showSimpleConfirmDialog(Activity activity, String message,
            String text, OnClickListener l) {
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        // The fallback above is applied again inside createConfirmDialog. null text1 and null l1
        // fill the negative button slot.
        createConfirmDialog(activity, msg, null, null, text, l);
    }

    public static void showThreeButtonDialog(Activity activity, String message,
            String text1, OnClickListener l1, String text2, OnClickListener l2,
            String text3, OnClickListener l3) {
        // Built by hand from a layout instead of the builder, so applyDialogColors does not apply.
        // Each button wrapper receives the dialog along with the caller's listener.
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.psdk_confirm_dialog_pwd, null);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        text.setText(msg);
        btn1.setText(text1);
        btn2.setText(text2);
        btn3.setText(text3);
        btn1.setOnClickListener(new ThreeButtonDialogFirstListener(dialog, l1));
        btn2.setOnClickListener(new ThreeButtonDialogSecondListener(dialog, l2));
        btn3.setOnClickListener(new ThreeButtonDialogThirdListener(dialog, l3));
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        // setContentView runs before show() so the inflated layout is in place when the dialog
        // appears.
        dialog.setContentView(view);
        dialog.show();
        PingbackSender2.sendActPingback("psprt_pop");
    }

    public static void showVerificationDialog(Activity activity, 
            String message, String text1, OnClickListener l1,
            String text2, OnClickListener l2, boolean hideText2,
            String text3, OnClickListener l3, boolean hideText3, 
            String text4, OnClickListener l4) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.psdk_confirm_dialog_verification, null);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v3 = view.findViewById(R.id.v_divider3);
        View v2 = view.findViewById(R.id.v_divider2);
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        text.setText(msg);
        btn1.setText(text1);
        btn2.setText(text2);
        btn3.setText(text3);
        btn4.setText(text4);
        btn1.setOnClickListener(new BindAccountClickListener(dialog, l1));
        btn2.setOnClickListener(new LoginAccountClickListener(dialog, l2));
        btn3.setOnClickListener(new RegisterAccountClickListener(dialog, l3));
        // GONE removes button 2 and its divider and also frees their layout space.
        if (hideText2) {
            btn2.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }
        // the third button and its divider are only kept when this flag is set
        if (!hideText3) {
            v3.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
        }
        // Nothing hides the fourth button; its listener is attached after the visibility choices
        // for buttons 2 and 3.
        btn4.setOnClickListener(new VerificationFourthButtonListener(dialog, l4));
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // Sends "new_account", whereas the other layout-based dialogs send "psprt_pop".
        PingbackSender2.sendActPingback("new_account");
    }

    public static void showMessageDialog(Activity activity, String title,
            String code, String message) {
        // code becomes the actionId and message becomes the errorPage, with no dismiss listener.
        showOkDialog(activity, title, code, message, null);
    }

    /**
     * The shown text comes from title, not errorPage. For example, title "Timeout" with actionId
     * "A1" gives "Timeout(A1)", and a null actionId gives "Timeout". An empty actionId gives
     * "Timeout()". actionId and errorPage are also passed to the OK button's listener.
     */
    public static void showOkDialog(Activity activity, String title, String actionId,
            String errorPage, OnDismissListener listener) {
        String msg = title;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        String message = actionId == null ? msg : msg + "(" + actionId + ")";
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.psdk_btn_OK, new ErrorCodeDismissListener(actionId, errorPage));
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PingbackSender2.sendActPingback("psprt_pop");
    }

    /**
     * Logs, then passes showProtocolDialog a listener that holds the activity.
     */
    public static void showRegisterDialog(BaseAccountActivity activity) {
        DebugLog.log("ConfirmDialog---->", "show register dialog");
        showProtocolDialog(activity, new EmptyLogClickListener(), 
                new AccountItemClickListener(activity));
    }

    /**
     * Equivalent to createConfirmDialogWithTracking with a null act.
     */
    public static Dialog createDialog(Activity activity, String title, 
            String message, String text1, OnClickListener l1, String text2, OnClickListener l2) {
        return createConfirmDialogWithTracking(activity, title, message, text1, l1,
                text2, l2, null);
    }

    public static void showChoiceDialog(Activity activity, String message,
            String text1, OnClickListener l1, String text2, OnClickListener l2) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.psdk_confirm_dialog_choice, null);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v3 = view.findViewById(R.id.v_divider3);
        // Button 3 and its divider are always hidden here, leaving buttons 1, 2 and 4.
        btn3.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        text.setText(msg);
        btn1.setText(text1);
        btn2.setText(text2);
        // Button 4 always shows the cancel string, and its listener takes only the dialog, so no
        // caller listener runs for it.
        btn4.setText(activity.getString(R.string.psdk_btn_cancel));
        btn1.setOnClickListener(new ChoiceDialogFirstListener(dialog, l1));
        btn2.setOnClickListener(new DismissAndForwardListener(dialog, l2));
        btn4.setOnClickListener(new DismissDialogListener(dialog));
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        PingbackSender2.sendActPingback("psprt_pop");
    }

    public static void showTrackedDialog(Activity activity, String title, String msg, 
            String text1, OnClickListener l1, String text2, OnClickListener l2, String act) {
        String message = StringUtils.isEmpty(msg) ? activity.getString(R.string.psdk_member_sign_in_failed) : msg;
        CustomDialog.Builder builder = createConfirmDialogBuilder(activity, title,
                message, text1, l1, text2, l2);
        // Unlike the other builder methods, this one sets only the positive button color, from the
        // ConfigHolder config, instead of calling applyDialogColors.
        builder.setPositiveColor(StringUtils.parseColor(
                ConfigHolder.getInstance().getConfig().dialogPositiveColor));
        Dialog dialog = builder.show();
        if (!StringUtils.isEmpty(act))
            PingbackSender2.sendActPingback(act);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static Dialog createNonCancelableDialog(Activity activity, 
            String title, String message, String text1, OnClickListener l1,
            String text2, OnClickListener l2, String act) {
        CustomDialog.Builder builder = createConfirmDialogBuilder(activity, title,
                message, text1, l1, text2, l2);
        applyDialogColors(builder);
        // createConfirmDialogBuilder set bold to true; this later call wins, so the positive text
        // is not bold.
        builder.setPositiveBold(false);
        Dialog dialog = builder.show();
        if (!StringUtils.isEmpty(act))
            PingbackSender2.sendActPingback(act);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showExitDialog(Activity activity, String message,
            OnDismissListener listener) {
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(msg);
        // The single button shows the exit string. The caller's listener runs on dismiss, set
        // after show().
        builder.setPositiveButton(R.string.psdk_multieditinfo_exit_y, 
                new DialogDismissListener());
        applyDialogColors(builder);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PingbackSender2.sendActPingback("psprt_pop");
    }

    public static void showInsecureDialog(Activity activity, String title,
            String message, String text1, OnClickListener l1, String text2,
            OnClickListener l2) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.psdk_confirm_dialog_insecure, null);
        TextView t = (TextView) view.findViewById(R.id.tv_title);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        String msg = message;
        if (StringUtils.isEmpty(msg))
            msg = activity.getString(R.string.psdk_member_sign_in_failed);
        t.setText(title);
        text.setText(msg);
        btn1.setText(text1);
        btn2.setText(text2);
        btn1.setOnClickListener(new InsecureDialogFirstListener(dialog, l1));
        btn2.setOnClickListener(new InsecureDialogSecondListener(dialog, l2));
        dialog.setTitle(null);
        // Only this method calls setCancelable(false), so the back key does not cancel this
        // Dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        PingbackSender2.sendActPingback("psprt_pop");
    }

    public static void showConfirmDialogNoTracking(Activity activity, String title, 
            String msg, String text1, OnClickListener l1, String text2, OnClickListener l2) {
        // Passes no act, and keeps the config-based positive color used by showTrackedDialog.
        showTrackedDialog(activity, title, msg, text1, l1, text2, l2, null);
    }

}
