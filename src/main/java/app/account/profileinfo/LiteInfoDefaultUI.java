/*
 * Half-screen page that shows the account's current avatar with default text and offers to
 * continue or to go back and improve it. It is created with a from code and an optional image URL,
 * both carried in its arguments. Its three buttons hand off to LeaveClickListener,
 * BackClickListener and CloseDefaultListener, which read activity, from and imageUrl from this
 * page. showModifyTip is shared by back, close and the last branch of leave.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import auth.util.ToastUtils;
import app.psdk.core.R;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.pui.lite.LiteBaseUI;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import psdk.otherlogin.PDV;

public class LiteInfoDefaultUI extends LiteBaseUI {
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private PDV avatarView;
    private TextView defaultText;
    private TextView confirmButton;
    private TextView betterButton;
    /**
     * Image to show and to hand back to the edit page. It may be null, because show(activity,
     * from) passes none.
     */
    String imageUrl;
    /**
     * Caller code from the arguments. BackClickListener treats 201 as the nickname page and any
     * other value as the edit page.
     */
    int from;

    /**
     * Shows a toast only when the session's tip switch is on, QR is enabled, and the nickname or
     * the icon is still hidden; every other case does nothing. For example, with the tip on, QR on
     * and only the icon hidden, the toast still appears.
     */
    final void showModifyTip() {
        //修改前判断开关，如果没开直接取消就行
        if (!LoginSession.getInstance().isShowTip()) {
            return;
        }
        boolean nameFlag = PassportPrefs.isNickHidden();
        boolean iconFlag = PassportPrefs.isIconHidden();
        //取消时判断是否修改了昵称或头像
        if (LoginSession.getInstance().isQrEnabled()) {
            if (nameFlag || iconFlag) {
                ToastUtils.showToast(PassportSdk.getContext(), R.string.psdk_modify_nickname_and_icon_can_publish);
            }
        }
    }

    private View createContentView() {
        return View.inflate(this.activity, R.layout.psdk_half_info_avater_nickname_default, null);
    }

    /**
     * The keys "KEY_FROM" and "KEY_IMG_URL" are the ones onCreate reads back.
     */
    public static LiteInfoDefaultUI newInstance(int from, String path) {
        LiteInfoDefaultUI fragment = new LiteInfoDefaultUI();
        Bundle bd = new Bundle();
        bd.putInt("KEY_FROM", from);
        bd.putString("KEY_IMG_URL", path);
        fragment.setArguments(bd);
        return fragment;
    }

    public static void show(LiteAccountActivity activity, int from) {
        show(activity, from, (String) null);
    }

    public static void show(LiteAccountActivity activity, int from, String path) {
        newInstance(from, path).showIn(activity, "LiteInfoDefaultUI");
    }

    @Override
    protected void onBackPressed() {
        this.showModifyTip();
        this.finishActivity();
    }

    /**
     * Arguments are read on every creation. With no arguments, from stays 0 and imageUrl stays
     * null, which BackClickListener treats as a return to the edit page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = this.getArguments();
        if (bd != null) {
            this.from = bd.getInt("KEY_FROM");
            this.imageUrl = bd.getString("KEY_IMG_URL");
        }

    }

    @Override
    public View createContentView(Bundle savedInstance) {
        this.rootView = this.createContentView();
        this.titleView = this.rootView.findViewById(R.id.psdk_half_info_title);
        String title = StringUtils.getIntentString(this.activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        this.closeButton = (ImageView) this.rootView.findViewById(R.id.psdk_half_info_close);
        this.avatarView = (PDV) this.rootView.findViewById(R.id.psdk_half_info_avatar);
        this.defaultText = (TextView) this.rootView.findViewById(R.id.psdk_half_info_text_default);
        String nickname = UserInfoHelper.getAvatarUrl();
        // The default text's format argument comes from UserInfoHelper.getAvatarUrl.
        this.defaultText.setText(this.activity.getString(R.string.psdk_half_info_text_default, nickname));
        this.confirmButton = (TextView) this.rootView.findViewById(R.id.psdk_half_info_confirm);
        this.betterButton = (TextView) this.rootView.findViewById(R.id.psdk_half_info_better);
        // A passed URL wins. Otherwise the account's icon is used when set. If both are empty,
        // the layout's image stays.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            this.avatarView.setImageURI(Uri.parse(this.imageUrl));
        } else {
            String icon = PassportSdk.getCurrentUserInfo().getLoginResponse().icon;
            if (!TextUtils.isEmpty(icon)) {
                this.avatarView.setImageURI(Uri.parse(icon));
            }
        }

        // Confirm moves forward, "better" goes back to editing, and close ends the flow.
        this.confirmButton.setOnClickListener(new LeaveClickListener(this));
        this.betterButton.setOnClickListener(new BackClickListener(this));
        this.closeButton.setOnClickListener(new CloseDefaultListener(this));
        NightModeUtils.applyNightMode(this.rootView);
        PingbackSender2.sendLoginActPingback("psprt_embed_nkic_close");
        return this.wrapView(this.rootView);
    }

}
