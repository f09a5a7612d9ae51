/*
 * Runs the avatar step of a profile-completion flow. newInstance stores an image path in the
 * arguments under "lite_key_url", and onCreate reads it back into avatarPath. createContentView
 * previews that file and enables the save button, or shows an upload placeholder when there is no
 * path, and its listeners call back into uploadAvatar, openGallery, navigateNext and finishFlow.
 * uploadAvatar shows the loading bar and gives the path and the login's authCookie to an
 * AvatarUploader that uses this page's main-looper handler. navigateNext then ends the flow or
 * swaps this page for the gender or birthday step, depending on saved flags.
 */
package app.account.profileinfo;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.pui.lite.LiteBaseUI;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import account.editinfo.AvatarUploader;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import passport.api2.PassportSdk;
import psdk.otherlogin.PDV;
import app.passport.sdk.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;

public class AvatarInfoFragment extends LiteBaseUI {
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private PDV avatarView;
    private TextView saveButton;
    /**
     * Bound to the main looper, so anything it receives is handled on the UI thread; every
     * uploader created in uploadAvatar gets this same instance.
     */
    private Handler handler = new AvatarUploadHandler(this, Looper.getMainLooper());
    /**
     * Package-private so listeners in this package can read it; null or empty means no image has
     * been chosen.
     */
    String avatarPath;

    private View createLayout() {
        return View.inflate(activity, LayoutRes.psdk_half_info_single_avatar, null);
    }


    /**
     * Clears the local hidden-icon flag first; a session that asks for a tip ends the flow with
     * success, otherwise the gender check runs before the birthday check, so with both hidden the
     * gender step comes first, and removeSelf runs before the next page is shown.
     */
    final void navigateNext() {
        PassportPrefs.setIconHiddenLocal(false);
        if (LoginSession.getInstance().isShowTip()) {
            finishWithSuccess();
        } else {
            if (PassportPrefs.isGenderInfoHidden()) {
                removeSelf();
                LiteGenderUI.show(activity);
            } else if (PassportPrefs.isBirthdayInfoHidden()) {
                removeSelf();
                BirthInfoFragment.show(activity);
            }
        }
    }

    /**
     * Removes this page before opening the icon upload page with the request value 102, passed
     * through as is.
     */
    final void openGallery(){
        removeSelf();
        LiteIconUploadUI.show(activity, 102);
    }

    final void finishFlow() {
        finishActivity();
    }

    public static void show(LiteAccountActivity activity, String url) {
        newInstance(url).showIn(activity, "LiteSingeAvatarUI");
    }

    /**
     * The url goes into the fragment arguments rather than a field, so onCreate can read it again
     * when Android recreates the fragment.
     */
    public static AvatarInfoFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("lite_key_url", url);
        AvatarInfoFragment fragment = new AvatarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty url does nothing. Otherwise showLoading also makes the save button
     * unclickable, and the cookie comes from the login response of the UserInfo fetched with
     * PassportExBean code 101.
     */
    void uploadAvatar(String url) {
        if (!StringUtils.isEmpty(url)) {
            AvatarUploader uploader = new AvatarUploader();
            uploader.setHandler(handler);
            if (!StringUtils.isEmpty(url)) {
                showLoading();
                uploader.uploadAvatar(url, ((UserInfo) ModuleManager.getInstance().getPassportModule()
                        .getDataFromModule(PassportExBean.obtain(101))).getLoginResponse().authCookie);
            }
        }

    }

    @Override
    protected void onBackPressed() {
        finishFlow();
    }


    /**
     * Ends a loading phase: makes the save button usable again after showLoading made it
     * unclickable, and drops the loading bar.
     */
    public void hideLoading() {
        saveButton.setEnabled(true);
        saveButton.setClickable(true);
        activity.dismissLoadingBar();
    }

    public void showLoading() {
        saveButton.setClickable(false);
        activity.showLoginLoadingBar(getString(StringRes.psdk_tips_saving));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            avatarPath = arguments.getString("lite_key_url");
        }
    }

    /**
     * Edits a copy of the user info and stores it through updateUserInfo, so the new icon only
     * takes effect with that last call; a copy with no login response is written back unchanged.
     */
    public void setIcon(String icon) {
        UserInfo modifiedInfo = PassportSdk.getUserInfoCopy();
        if (modifiedInfo.getLoginResponse() != null) {
            modifiedInfo.getLoginResponse().icon = icon;
        }
        PassportSdk.updateUserInfo(modifiedInfo);
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        rootView = createLayout();
        closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        avatarView = (PDV) rootView.findViewById(IdRes.psdk_half_info_avatar);
        saveButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_save);
        titleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title);
        // A non-empty "title" extra on the activity intent replaces the layout's default title.
        String title = StringUtils.getExtra(activity.getIntent(),"title");
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            avatarView.setImageURI(Uri.parse("file://" + avatarPath));
            saveButton.setEnabled(true);
        } else {
            avatarView.setImageResource(DrawableRes.psdk_half_info_upload_img);
        }

        saveButton.setOnClickListener(new AvatarSaveClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        closeButton.setOnClickListener(new AvatarCloseListener(this));
        // Pingback records that this step was displayed.
        PingbackSender2.sendLoginActPingback("psprt_embed_icon");
        return wrapView(rootView);
    }
}
