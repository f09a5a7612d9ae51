/*
 * Shows a dialog that lists the accounts in AccountData and lets the user log in as one, cancel,
 * or turn the reminder off. setData must run before the dialog starts, because onStart binds the
 * views and fills the list from the stored data. A tapped row carries its AccountItem as its tag,
 * and onClick logs in with that item's token. Cancel and no-remind both go through onCancel, which
 * dismisses and then notifies the listener from setDismissListener, before a block pingback is
 * sent.
 */
package app.multiaccount.ui;

import android.view.WindowManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;
import app.passport.core.account.AccountData;
import app.passport.core.account.AccountService;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;

import java.util.List;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.Drawables;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.Strings;

import psdk.otherlogin.PLL;
import psdk.otherlogin.PLV;
import psdk.otherlogin.PRL;

public class MultiAccountDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set only when the attaching context is a BaseAccountActivity; otherwise it stays null, which
     * onDismiss checks for.
     */
    private BaseAccountActivity activity;
    private View rootView;
    private TextView tipView;
    private PLL accountList;
    private AccountService callback;
    private AccountData accountData;
    private View.OnClickListener dismissListener;
    /**
     * Guards buildAccountList so that a later onStart does not append a second set of rows.
     */
    private boolean listBuilt = false;

    /**
     * Looks up views in rootView, so onCreateView must already have run; both text buttons route
     * to this fragment's onClick.
     */
    private void bindViews() {
        TextView cancelView = rootView.findViewById(Ids.tv_cancel);
        TextView noRemindView = rootView.findViewById(Ids.tv_no_longer_remind);
        tipView = rootView.findViewById(Ids.tv_multi_account_tip);
        accountList = rootView.findViewById(Ids.pl_multi_account);
        cancelView.setOnClickListener(this);
        noRemindView.setOnClickListener(this);
    }

    private void buildAccountList() {
        if (listBuilt) {
            return;
        }
        listBuilt = true;
        // The title is shown even if the account list turns out null or empty, in which case no
        // rows are added.
        tipView.setText(accountData.title);
        List<AccountData.AccountItem> accounts = accountData.accounts;
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        int smallMargin = StringUtils.dipToPx(10);
        int sideMargin = StringUtils.dipToPx(16);
        int itemHeight = StringUtils.dipToPx(45);
        ThemeConfig theme = ConfigHolder.getInstance().getConfig();
        // Each account adds a 1-pixel divider and then its row, so two accounts give four children
        // in the order divider, row, divider, row.
        for (AccountData.AccountItem item : accountData.accounts) {
            PLV divider = new PLV(activity);
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            PRL itemLayout = new PRL(activity);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            itemParams.leftMargin = sideMargin;
            itemParams.rightMargin = sideMargin;
            itemLayout.setLayoutParams(itemParams);
            // The row shares this fragment's click handler, and the tag is how onClick recovers
            // which account was tapped.
            itemLayout.setOnClickListener(this);
            itemLayout.setTag(item);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView titleView = new TextView(activity);
            titleView.setLayoutParams(textParams);
            titleView.setText(item.name);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(StringUtils.getColor(theme.colorTextDark));
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.psdk_multi_account_mark, 0);
            titleView.setCompoundDrawablePadding(smallMargin);
            itemLayout.addView(titleView);
            accountList.addView(divider);
            accountList.addView(itemLayout);
        }
    }

    /**
     * Dismisses first, then calls the dismiss listener with a null view, so that listener must
     * accept null.
     */
    final void onCancel() {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onClick(null);
        }
    }

    public void setDismissListener(View.OnClickListener onClickListener) {
        dismissListener = onClickListener;
    }

    /**
     * Stores the service used for login and remind changes and the data the list is built from;
     * call this before the dialog starts.
     */
    public void setData(AccountService accountService, AccountData accountData) {
        callback = accountService;
        this.accountData = accountData;
    }

    private String getPageName() {
        return "Multi_account_page";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.psdk_multi_account, viewGroup);
        Window window;
        // Window styling is applied only when the dialog has a window: a transparent background
        // and a dim of 0.3 behind it.
        if (getDialog().getWindow() != null) {
            window = getDialog().getWindow();
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new BackKeyListener(this));
        getDialog().getWindow().getAttributes().gravity = 17;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseAccountActivity) {
            activity = (BaseAccountActivity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // Account rows are PRL views; the tag set in buildAccountList gives the chosen
        // AccountItem, which is kept in LoginSession before its token is used to log in.
        if (view instanceof PRL) {
            activity.showLoginLoadingBar(activity.getString(Strings.psdk_loading_wait));
            AccountData.AccountItem account = (AccountData.AccountItem) view.getTag();
            LoginSession.getInstance().setDeviceCallback(account);
            this.callback.loginWithToken(account.token);
        } else {
            if (view == null) {
                return;
            }
            int id = view.getId();
            // Both buttons close the dialog first; only no-remind also calls disableRemind, and
            // each sends a block pingback under the same page name with its own block name.
            if (id == Ids.tv_cancel || id == Ids.tv_no_longer_remind) {
                onCancel();
                String pingbackName;
                String blockName;
                if (id == Ids.tv_no_longer_remind) {
                    callback.disableRemind();
                    pingbackName = getPageName();
                    blockName = "Multi_account_noremind";
                } else {
                    pingbackName = getPageName();
                    blockName = "Multi_account_cancel";
                }
                PingbackSender2.sendBlockPingback(blockName, "Passport", pingbackName);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Hides the loading bar that a row click shows whenever the dialog goes away, provided an
        // activity was attached.
        super.onDismiss(dialogInterface);
        if (activity != null) {
            activity.dismissLoadingBar();
        }
    }

    @Override
    public void onStart() {
        // Views are bound and the list is filled before super.onStart, which is where
        // DialogFragment shows its dialog.
        PingbackSender2.sendActPingback(getPageName());
        bindViews();
        buildAccountList();
        super.onStart();
    }
}
