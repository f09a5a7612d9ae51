/*
 * DialogFragment that shows an offline notice. onCreateView inflates the layout, copies msg,
 * highlight, sub-message, link and type from the arguments and styles the window; the first
 * onResume after that binds the views. Binding logs the user out, colours the highlighted text,
 * strikes through the sub-message, wires the close and action buttons and sends a display
 * pingback. When the fragment is dismissed, the optional dismiss listener receives the content
 * view. A msgType of 1 selects the offline-devmain stats key, and any other value selects
 * offline-devover.
 */
package account.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.android.video.ui.account.R;

public class OfflineDialogFragment extends DialogFragment
{

    /**
     * Inflated in onCreateView; setupViews and the dismiss callback both rely on it being set.
     */
    private View contentView;
    /**
     * Optional; onDismiss calls it with the content view, and null skips the call.
     */
    private android.view.View.OnClickListener dismissListener;
    private String message;
    /**
     * Every occurrence of this text inside message gets coloured; it must be non-null whenever
     * message is non-empty, because String.replace rejects a null target.
     */
    private String highlightText;
    /**
     * Package-visible so OfflineDialogActionListener can read the link and type directly.
     */
    String linkUrl;
    int msgType;
    private String subMessage;
    /**
     * Makes setupViews run once per view creation; onCreateView resets it to false.
     */
    private boolean viewsBound;

    public OfflineDialogFragment()
    {
    }

    /**
     * Example: msgType 1 returns offline-devmain, while 0 or 2 return offline-devover.
     */
    final String getStatsKey()
    {
        String s;
        if (msgType == 1)
        {
            s = "offline-devmain";
        } else
        {
            s = "offline-devover";
        }
        return s;
    }

    /**
     * Needs contentView and the argument fields from onCreateView. An empty or null msg calls dismiss()
     * and binds nothing else, so it sends no pingback and sets no click handlers.
     */
    private void setupViews()
    {
        TextView leftButton = (TextView)contentView.findViewById(R.id.tv_left);
        TextView rightButton = (TextView)contentView.findViewById(R.id.tv_right);
        TextView originPriceText = (TextView)contentView.findViewById(R.id.tv_origin_price);
        TextView messageText = (TextView)contentView.findViewById(R.id.tv_text);
        TextView topText = (TextView)contentView.findViewById(R.id.v_top);
        ImageView headerImage;
        String headerPath;
        if (StringUtils.isEmpty(message))
        {
            // nothing to show: close the dialog
            dismiss();
        } else
        {
            // The logout happens as soon as a message is present, before the user presses any
            // button.
            PassportSdk.logout(true, UserInfo.LoginStatus.LOGOUT);
            // Example: message "Pay 9 now" with highlight "9" becomes "Pay <font
            // color='#ff5533'>9</font> now" before Html.fromHtml renders it.
            messageText.setText(Html.fromHtml(message.replace(highlightText, (new StringBuilder("<font color='#ff5533'>")).append(highlightText).append("</font>").toString())));
            // strike through the original price
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceText.setText(subMessage);
            headerImage = (ImageView)contentView.findViewById(R.id.container);
            headerPath = StringUtils.getFilePath("device_offline_dialog_header.png");
            if (!StringUtils.isEmpty(headerPath))
            {
                topText.setText("");
                headerImage.setImageURI(Uri.parse((new StringBuilder("file://")).append(headerPath).toString()));
            }
            leftButton.setOnClickListener(new OfflineDialogCloseListener(this));
            rightButton.setOnClickListener(new OfflineDialogActionListener(this));
            PingbackSender2.sendActPingback(getStatsKey());
        }
    }

    /**
     * Opens nothing itself; it builds a bundle with action webview and the url and asks the SDK
     * settings object to handle it.
     */
    final void openWebView(String s)
    {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("url", s);
        PassportSdk.getSettings().handleAction(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        contentView = layoutinflater.inflate(R.layout.psdk_dialog_offline, viewgroup, false);
        viewsBound = false;
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults, null and 0, and a null message later
        // makes setupViews dismiss the dialog.
        if (arguments != null)
        {
            message = arguments.getString("msg");
            highlightText = arguments.getString("msg_highlight");
            subMessage = arguments.getString("sub_msg");
            linkUrl = arguments.getString("link_url");
            // getInt returns 0 when msg_type is absent, which falls into the offline-devover case.
            msgType = arguments.getInt("msg_type");
        }
        if (getDialog().getWindow() != null)
        {
            // No title and a fully transparent background, so only the inflated layout shows.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return contentView;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag)
    {
        // Replaces the base show with a direct add and commit; commit is asynchronous, so the
        // dialog appears once the transaction runs.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // commits the transaction
        transaction.commit();
    }

    public void setDismissListener(android.view.View.OnClickListener onclicklistener)
    {
        dismissListener = onclicklistener;
    }

    // lifecycle callback: binds the dialog content before the base class runs
    @Override
    public void onResume()
    {
        // onResume runs on every return to the foreground; the flag limits the logout, pingback
        // and listener wiring to the first resume after the view is created.
        if (!viewsBound)
        {
            viewsBound = true;
            setupViews();
        }
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // The base dismissal finishes before the caller's listener is notified.
        super.onDismiss(dialoginterface);
        if (dismissListener != null)
        {
            dismissListener.onClick(contentView);
        }
    }
}
