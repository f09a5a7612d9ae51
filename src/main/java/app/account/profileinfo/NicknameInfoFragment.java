/*
 * Runs a single-nickname step. createContentView fills an EditNameViewHolder with the count,
 * clear, error and input views, pre-fills the input from the login session and wires the
 * listeners. A save tap goes through NicknameOkListener, which calls onUploadStart, and then
 * NicknameSaveCallback, which calls onPageShow and, on success, goNext. When onNicknameChanged is
 * invoked it runs onPageClose, which copies the current text into the login session and enables
 * saving only for non-empty text.
 */
package app.account.profileinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.pui.lite.LiteBaseUI;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.editinfo.EditView;
import account.profile.edit.EditNameViewHolder;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;

public class NicknameInfoFragment extends LiteBaseUI implements EditView {
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private TextView saveButton;
    /**
     * Package-private so the listeners and NicknameSaveCallback can reach the input, the error
     * text and the enabled flag.
     */
    EditNameViewHolder editHelper;

    /**
     * Created once with the fragment and set as the save button's listener.
     */
    private View.OnClickListener textListener = new NicknameOkListener(this);

    private View createLayout() {
        return View.inflate(activity, LayoutRes.psdk_half_info_single_nickname, null);
    }


    /**
     * Clears the local hidden-nickname flag, then ends with success if the session asks for a tip;
     * otherwise the gender check comes before the birthday check, so with both hidden the gender
     * step is shown, and with neither the activity closes.
     */
    final void goNext() {
        PassportPrefs.setNickHiddenLocal(false);
        if (LoginSession.getInstance().isShowTip()) {
            finishWithSuccess();
        } else {
            if (PassportPrefs.isGenderInfoHidden()) {
                removeSelf();
                LiteGenderUI.show(activity);
            } else if (PassportPrefs.isBirthdayInfoHidden()) {
                removeSelf();
                BirthInfoFragment.show(activity);
            } else {
                finishActivity();
            }
        }
    }

    /**
     * editHelper is set enabled by NicknameSaveCallback after a successful save; in that state
     * closing ends the activity, otherwise the page is replaced by the default info page with
     * value 201.
     */
    final void confirmExit() {
        if (editHelper.isEnabled()) {
            finishActivity();
        } else {
            removeSelf();
            LiteInfoDefaultUI.show(activity, 201);
        }
    }


    public static void show(LiteAccountActivity activity) {
        NicknameInfoFragment fragment = new NicknameInfoFragment();
        fragment.showIn(activity, "LiteSingleNicknameUI");
    }

    @Override
    protected void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onPageShow() {
        saveButton.setEnabled(true);
        activity.dismissLoadingBar();
    }

    @Override
    public void onUploadStart() {
        saveButton.setEnabled(false);
        activity.showLoginLoadingBar(getString(StringRes.psdk_tips_saving));
    }

    @Override
    public void onAvatarUrlReady(String discardedParam) {

    }

    @Override
    public void onNicknameChanged(String discardedParam) {
        onPageClose();
    }

    @Override
    public void onAvatarPathChosen(String url) {

    }

    @Override
    public void onPickCancelled() {

    }

    @Override
    public void onPageClose() {
        // An empty field puts an empty string into the session and disables the save button.
        CharSequence nickname = editHelper.nameEdit.getText();
        LoginSession.getInstance().setPageParamValue(nickname.toString());
        saveButton.setEnabled(!TextUtils.isEmpty(nickname));
    }


    @Override
    public View createContentView(Bundle savedInstanceState) {
        rootView = createLayout();
        titleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title);
        String title = StringUtils.getExtra(activity.getIntent(),"title");
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        saveButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_save);
        saveButton.setOnClickListener(textListener);
        closeButton.setOnClickListener(new CloseClickListener(this));

        editHelper = new EditNameViewHolder(activity, this);

        editHelper.countText = (TextView) rootView.findViewById(IdRes.psdk_half_info_edit_count);
        editHelper.clearButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_edit_delete);
        editHelper.errorText = (TextView) rootView.findViewById(IdRes.psdk_half_info_nickname_already_used);
        editHelper.nameEdit = (EditText) rootView.findViewById(IdRes.psdk_half_info_edit_name);

        // getOtherAuthToken supplies the initial text; the cursor moves to its end so typing
        // appends.
        if (!StringUtils.isEmpty(LoginSession.getInstance().getOtherAuthToken())) {
            editHelper.nameEdit.setText(LoginSession.getInstance().getOtherAuthToken());
            editHelper.nameEdit.setSelection(editHelper.nameEdit.length());
        }

        // Called only after the four holder view fields above are assigned.
        editHelper.setupNameInput();
        editHelper.nameEdit.setOnClickListener(new NicknameClickListener(this));
        editHelper.clearButton.setOnClickListener(new ClearNicknameListener(this));
        PingbackSender2.sendLoginActPingback("psprt_embed_nkname");
        return wrapView(rootView);
    }
}
