/*
 * This is the first step of the multi-step info guide, where the user sets an avatar and a
 * nickname. AvatarEditor gets this fragment as both host and EditView listener. It runs the photo
 * menu and the QQ and WeChat logins and reports back through the callbacks implemented here.
 * onPageClose enables save only with the back-finish flag set and a nickname that is not blank. A
 * valid name is sent through saveInfo, and the next step opens GenderEditFragment. Back goes
 * through confirmExit.
 */
package account.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import auth.util.LogBuffer;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyboardUtils;
import account.ui.dialog.ConfirmDialog;
import psdk.otherlogin.PTB;

public class NameIconEditFragment extends BaseEditInfoFragment implements View.OnClickListener, EditView {
   private TextView saveButton;
   private AvatarEditor nameIconHelper;

   /**
    * Lets back finish the guide once an avatar is uploaded (backFinishEnabled), then moves on to the gender step.
    */
   @Override
   protected void onNextStep() {
      PassportPrefs.setNickHiddenLocal(false);
      AvatarEditor.setBackFinishEnabled(true);
      activity.showFragment(new GenderEditFragment(), "MultiEditInfoGenderUI", true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutRes.psdk_multieditinfo_nameicon, container, false);
      // The helper also gets the root view and the saved state, which onSaveInstanceState fills
      // through saveInstanceState.
      nameIconHelper = new AvatarEditor(activity, this, this, view, savedInstanceState);
      nameIconHelper.avatarView = view.findViewById(IdRes.iv_avatar);
      nameIconHelper.nicknameEdit = view.findViewById(IdRes.tv_nickname);
      nameIconHelper.clearDefaultAvatar();
      nameIconHelper.avatarView.setOnClickListener(this);
      nameIconHelper.nicknameEdit.setOnClickListener(new StatNameClickListener(this));
      PTB titleBar = view.findViewById(IdRes.phoneTitleLayout);
      titleBar.getLeftTextTv().setOnClickListener(new NameIconBackClickListener(this));
      View importQqLayout = view.findViewById(IdRes.rl_importqq);
      View importWxLayout = view.findViewById(IdRes.rl_importwx);
      saveButton = view.findViewById(IdRes.tv_save);
      saveButton.setOnClickListener(this);
      // The QQ row is hidden when the login config disables QQ. The WeChat row also needs
      // StringUtils.isAvailable from the base settings package to return true.
      if (PassportSdk.getSettings().getLoginConfig().isQqEnabled(activity)) {
         importQqLayout.setOnClickListener(this);
      } else {
         importQqLayout.setVisibility(View.GONE);
      }
      boolean hasWechat = (PassportSdk.getSettings().getLoginConfig().isWxEnabled()
              && app.passport.base.api.settings.StringUtils.isAvailable(activity));
      if (hasWechat) {
         importWxLayout.setVisibility(View.VISIBLE);
         importWxLayout.setOnClickListener(this);
      } else {
         importWxLayout.setVisibility(View.GONE);
      }
      return view;
   }

   @Override
   public void onPageShow() {
      // Pairs with onUploadStart, which shows the upload loading bar.
      activity.dismissLoadingBar();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every result is passed on to the helper after the default handling, and this fragment
      // checks none of the codes itself.
      nameIconHelper.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onAvatarUrlReady(String avatarUrl) {
   }

   @Override
   public void onUploadStart() {
      activity.showLoginLoadingBar(getString(StringRes.psdk_tips_upload_avator_going));
   }

   @Override
   public void onNicknameChanged(String nickname) {
      // A changed nickname, or a chosen avatar path, runs the save-button check in onPageClose
      // again.
      onPageClose();
   }

   @Override
   public void onAvatarPathChosen(String path) {
      LogBuffer.logInfo("MultiEditInfoNameIconUI--> ", "onUploadSuccess");
      onPageClose();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      nameIconHelper.saveInstanceState(outState);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      CaptchaUtils.applyWindowStyle(activity);
      // Removes the helper's temp file and the cache entry named by AvatarEditor.tempImageName
      // after the window style has been applied.
      nameIconHelper.clearTempFile();
      DateTextFormatter.clearCache(activity, AvatarEditor.tempImageName);
   }

   @Override
   public void onPickCancelled() {
      LogBuffer.logInfo("MultiEditInfoNameIconUI--> ", "onResultNotOK");
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Each tap sends its page pingback before acting. The avatar tap first calls
      // applyWindowStyle, as confirmExit does.
      if (id == IdRes.iv_avatar) {
         CaptchaUtils.applyWindowStyle(activity);
         PingbackSender2.sendPagePingback("psprt_icon", getStatPage());
         nameIconHelper.showPhotoMenu();
      } else if (id == IdRes.rl_importqq) {
         PingbackSender2.sendPagePingback("psprt_nkic_qq", getStatPage());
         nameIconHelper.loginWithQq();
      } else if (id == IdRes.tv_save) {
         submitName();
      } else if (id == IdRes.rl_importwx) {
         PingbackSender2.sendPagePingback("psprt_nkic_wx", getStatPage());
         nameIconHelper.loginWithWechat();
      }
   }

   /**
    * Save needs the back-finish flag (an avatar uploaded or saved) and a nickname that is not blank after trimming.
    */
   @Override
   public void onPageClose() {
      boolean enabled = AvatarEditor.getBackFinish()
              && !TextUtils.isEmpty(nameIconHelper.nicknameEdit.getText().toString().trim());
      saveButton.setEnabled(enabled);
   }

   private void submitName() {
      PingbackSender2.sendPagePingback("psprt_nkic_ok", getStatPage());
      String nickname = nameIconHelper.nicknameEdit.getText().toString();
      int nameLength = StringUtils.
       getCharLength(nickname);
      boolean check = true;
      // Names must measure 4 to 30 by StringUtils.getCharLength, the same bounds
      // EditNickIntroFragment uses. For example, a 31-char name shows a toast and nothing is
      // saved. A valid name goes in the first saveInfo slot.
      if ((nameLength < 4 || nameLength > 30)) {
         ToastUtils.showToast(activity, StringRes.psdk_half_info_nickname_must_be_legal);
         check = false;
      }
      if (!check) {
         return;
      }
      KeyboardUtils.hideKeyboard(nameIconHelper.nicknameEdit);
      saveInfo(nickname, "", "");
   }

   public void confirmExit() {
      CaptchaUtils.applyWindowStyle(activity);
      // When the helper reports that it handled back, no dialog is shown.
      if (nameIconHelper.onBackPressed()) return;
      // A null avatar URL becomes an empty string before it is formatted into the exit text.
      String url = UserInfoHelper.getAvatarUrl() == null
              ? ""
              : UserInfoHelper.getAvatarUrl();
      String tips = String.format(getString(StringRes.psdk_multieditinfo_exit),
              url);
      // Confirming runs NameIconExitClickListener, which finishes the activity. The other button
      // has no listener.
      ConfirmDialog.createConfirmDialog(activity, tips,
              getString(StringRes.psdk_multieditinfo_exit_y),
              new NameIconExitClickListener(this),
              getString(StringRes.psdk_multieditinfo_exit_n), null);
   }

   final String getStatPage() {
      return "psprt_nkic";
   }
}
