/*
 * Builds and shows account dialogs on CustomDialog.Builder: two error dialogs with a single OK
 * button, and a protocol dialog whose disagree and agree buttons forward to caller-supplied
 * listeners. Button and tip colors come from the ConfigHolder config, with the protocol tip color
 * replaced by a cached value when one is set. Each dialog method returns without showing anything
 * when the activity is null or finishing. Dismiss listeners and the outside-touch setting are
 * applied to the Dialog returned by show(), after it is on screen.
 */
package account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import passport.settings.ConfigHolder;
import app.passport.core.R;
import passport.api2.PassportSdk;
import passport.login.LoginManager;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.ui.dialog.CustomDialog;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

public class DialogUtils {

    /**
     * Falls back to the sign-in failed string when the message is empty; differs from
     * showDismissibleError only in its button listener class and the "psprt_pop" pingback sent
     * after showing.
     */
    public static void showErrorDialog(Activity activity, String message, DialogInterface.OnDismissListener onDismissListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(message)) {
            message = activity.getString(R.string.psdk_member_sign_in_failed);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.psdk_btn_OK, new SimpleDismissListener());
        applyDialogColors(builder);

        Dialog dialog = builder.show();
        // Touches outside the dialog do not close it, so it closes through the OK button or other
        // cancel paths, each of which reaches the dismiss listener set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
        PingbackSender2.sendActPingback("psprt_pop");
    }

    /**
     * All three buttons get the same normalButtonColor, parsed once.
     */
    public static void applyDialogColors(CustomDialog.Builder builder) {
        int color = StringUtils.parseColor(ConfigHolder.getInstance().getConfig().normalButtonColor);
        builder.setNegativeColor(color);
        builder.setNeutralColor(color);
        builder.setPositiveColor(color);
    }

    /**
     * Clears the login manager's login action before building; listener1 is run by the disagree
     * button and listener2 by the agree button, while title, page address and tips all come from
     * string resources.
     */
    public static void showProtocolDialog(BaseAccountActivity context, android.view.View.OnClickListener listener1, android.view.View.OnClickListener listener2) {
        LoginManager.getInstance().setLoginAction(null);
        buildProtocolDialog(context, context.getString(R.string.psdk_rigister_protocol_and_private), context.getString(R.string.psdk_register_protocol), context.getString(R.string.psdk_register_protocol_tips), listener1, listener2);
    }

    private static void buildProtocolDialog(BaseAccountActivity context, String title, String url, String tips, android.view.View.OnClickListener listener1, android.view.View.OnClickListener listener2) {
        if (context == null || context.isFinishing()) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.psdk_protocol_common_layout, null);

        // The view held in cancel is the one found by the title id, and it receives the title
        // text.
        TextView cancel = (TextView) content.findViewById(R.id.psdk_protocl_title);
        WebView webView = (EzWebView) content.findViewById(R.id.psdk_protocl_webview);
        TextView tvBottom = (TextView) content.findViewById(R.id.psdk_tv_bottom_tips);
        cancel.setText(title);

        // The page loads only when getNetworkInfo returns non-null; otherwise the dialog is still
        // shown with an empty web view.
        if (StringUtils.getNetworkInfo((Context) context) != null) {
            webView.loadUrl(url);
        }
        String cancleStr = context.getString(R.string.psdk_not_agree);
        String confirmStr = context.getString(R.string.psdk_agree);
        // Tip highlight color starts as the config value and is replaced by the cached protocol
        // tips color whenever that string is non-empty.
        String color = ConfigHolder.getInstance().getConfig().tipsHighlightColor;
        if (!TextUtils.isEmpty(PassportSdk.getCacheApi().getProtocolTipsColor())) {
            color = PassportSdk.getCacheApi().getProtocolTipsColor();
        }
        StringUtils.setTipsText(tvBottom, tips, StringUtils.parseColor(color));

        CustomDialog.Builder ab = new CustomDialog.Builder(context);

        ab.setCustomView(content);
        ab.setNegativeButton(cancleStr, new CancelClickListener(listener1));
        ab.setPositiveButton(confirmStr, new ConfirmClickListener(listener2));
        ab.setPositiveBold(true);
        ab.setCompactContent(true);
        // Unlike applyDialogColors, this gives the agree button the highlight color and the
        // disagree button the normal one.
        applyButtonStyle(ab);
        Dialog dialog = ab.show();
        // Outside touches are ignored and BackKeyBlocker consumes the back key, so the two buttons
        // are the way the user closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyBlocker());
    }

    /**
     * Shows a simple error dialog that can be dismissed with OK button.
     */
    public static void showDismissibleError(Activity activity, String message, DialogInterface.OnDismissListener onDismissListener) {
        // Same flow as showErrorDialog, but no pingback is sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (StringUtils.isEmpty(message)) {
            message = activity.getString(R.string.psdk_member_sign_in_failed);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.psdk_btn_OK, new SimpleOkListener());
        applyDialogColors(builder);

        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * Only negative and positive buttons are colored here; the neutral button keeps the builder's
     * default.
     */
    private static void applyButtonStyle(CustomDialog.Builder b) {
        String color = ConfigHolder.getInstance().getConfig().normalButtonColor;
        b.setNegativeColor(StringUtils.parseColor(color));
        b.setPositiveColor(StringUtils.parseColor(ConfigHolder.getInstance().getConfig().highlightButtonColor));
    }
}
