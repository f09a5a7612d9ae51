/*
 * One page edits either the nickname or the self-introduction, chosen by the edit type read from
 * the activity's result data in onViewCreated (1 means nickname). onViewCreated fills the field
 * from imported or stored text, turns the title bar's right text into a save button, loads the tip
 * text and attaches a length watcher. Saving checks the length and sends the text through
 * ExtraApiClient.updateNickname, while saveInfo writes it into the stored user info. Back goes
 * through onBackRequested, which asks before discarding changed text. The editFinished flag, set
 * by finishEdit, stops back from being intercepted again.
 */
package account.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.passportsdk.bean.NickRecommendBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

import passport.module.PassportApi2;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.keyboard.CaptchaUtils;
import account.ui.dialog.ConfirmDialog;
import app.login.pages.BaseAccountFragment;
import psdk.otherlogin.PLL;

public class EditNickIntroFragment extends BaseAccountFragment
    implements View.OnClickListener {

  private PLL recommendLayout;
  /**
   * 1 selects nickname mode, and any other value selects self-introduction mode everywhere in the
   * class.
   */
  int editType = 1;
  EditText nameEdit;
  TextView countTips;
  ImageView clearButton;
  private RecyclerView recommendList;
  String statValue;
  private String importName;
  /**
   * Set once the page is closing. After that, onKeyDown and confirmExit let back through without
   * prompting.
   */
  boolean editFinished;
  private TextView tipsText;
  String statPage;
  /**
   * The cap shown in the counter is 30 in nickname mode and 280 in intro mode, the same limits
   * validateAndSave enforces.
   */
  int maxLength;

  final void finishEdit() {
    editFinished = true;
    activity.handleBackPress();
  }

  final void hideKeyboard() {
    CaptchaUtils.applyWindowStyle(activity);
  }

  /**
   * Lays the recommended nicknames out as wrapping rows aligned to the start, with picks handled
   * by NickRecommendListener. It is reached through callShowRecommend.
   */
  private void showRecommend(List<NickRecommendBean> nickList) {
    recommendLayout.setVisibility(View.VISIBLE);
    NickAdapter adapter = new NickAdapter(nickList, activity);
    adapter.setOnNickSelectListener(new NickRecommendListener(this));
    FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
    manager.setFlexWrap(FlexWrap.WRAP);
    manager.setFlexDirection(FlexDirection.ROW);
    manager.setAlignItems(AlignItems.STRETCH);
    manager.setJustifyContent(JustifyContent.FLEX_START);
    recommendList.setLayoutManager(manager);
    recommendList.setAdapter(adapter);
    PingbackSender2.sendBlockPingback(null, "nick_recommend",
        statPage);
  }

  /**
   * Compares against importName, the text the field started with, so typing the original text back
   * disables save again. When importName is null, every text counts as changed.
   */
  private boolean isTextChanged() {
    String v = nameEdit.getText().toString();
    return !v.equals(importName);
  }

  private void bindTextWatcher() {
    // The watcher is attached before the imported text is set, so it also runs for that first
    // text.
    nameEdit.addTextChangedListener(new TextLengthWatcher(this));
    if (!TextUtils.isEmpty(importName)) {
      nameEdit.setText(importName);
      nameEdit.setSelection(nameEdit.getText().toString().length());
    } else {
      // With nothing imported, the counter starts at 0/max and the clear button is hidden.
      // clearButton is only looked up in nickname mode, which is why it is checked for null.
      countTips.setText("0/" + maxLength);
      if (clearButton != null) {
        clearButton.setVisibility(View.INVISIBLE);
      }
    }
    nameEdit.requestFocus();
    CaptchaUtils.adjustForStatusBar(nameEdit, activity);
  }

  /**
   * Drives the activity's right title text, which setupTitleBar turned into the save button.
   */
  final void updateSaveButton() {
    ((PhoneAccountActivity) activity).getRightTitleView()
        .setEnabled(isTextChanged());
  }

  private void submitInfo(String name, String intro) {
    UserInfo info = PassportSdk.getCurrentUserInfo();
    // Without a login response, nothing is sent and no message is shown.
    if (info.getLoginResponse() == null) {
      return;
    }
    doSave(name, intro);
  }

  /**
   * Removes one trailing char at a time and measures again with StringUtils.getCharLength until
   * the text fits. The maxLength parameter sets the cut, while the counter always shows the
   * field's own maxLength.
   */
  void limitTextLength(String content, int maxLength) {
    while (StringUtils.getCharLength(content) > maxLength) {
      content = content.substring(0, content.length() - 1);
    }
    int selection = nameEdit.getSelectionEnd();
    countTips.setText(StringUtils.getCharLength(content) + "/" + this.maxLength);
    nameEdit.setText(content);
    // The old cursor position is clamped to the shortened text, because setSelection past the end
    // would throw. For example, a cursor at 33 in text cut to 30 characters moves to 30.
    nameEdit.setSelection(Math.min(selection, content.length()));
  }

  private void requestRecommend(String nickname) {
    ExtraApiClient.recommendNickname(nickname, new NickRecommendCallback(this));
  }

  private void doSave(String name, String intro) {
    // The loading bar is shown before the request. SaveInfoResponseCallback receives the reply
    // together with the submitted name.
    activity.showLoadingBar(getString(StringRes.psdk_tips_saving), false);
    ExtraApiClient.updateNickname(name, intro,
        new SaveInfoResponseCallback(this, name));
  }

  @Override protected int getLayoutRes() {
    return LayoutRes.psdk_fragment_edit_nickname_selfinfo;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View nickLayout = view.findViewById(IdRes.rl_nickname);
    View introLayout = view.findViewById(IdRes.rl_self_intro);
    Object obj = activity.getResultData();
    // Result data that is not a Bundle leaves the defaults in place: nickname mode and no imported
    // text.
    if (obj instanceof Bundle) {
      Bundle bundle = (Bundle) obj;
      editType = bundle.getInt("KEY_EDIT_REAL_INFO_TYPE", 1);
      importName = bundle.getString("KEY_EDIT_INFO_IMPORT_NAME");
    }
    tipsText = view.findViewById(IdRes.psdk_tv_tips);
    recommendLayout = view.findViewById(IdRes.psdk_ll_nick_rec);
    UserInfo info = PassportSdk.getCurrentUserInfo();
    if (editType == 1) {
      // statValue is "0" when the field is hidden locally and "1" otherwise. It is sent with the
      // page pingback and the save pingbacks.
      statValue = PassportPrefs.isNickHidden() ? "0" : "1";
      countTips = view.findViewById(IdRes.psdk_tv_nickname_num_tips);
      clearButton = view.findViewById(IdRes.psdk_iv_nickname_clear);
      nameEdit = view.findViewById(IdRes.psdk_et_nickname);
      recommendList = view.findViewById(IdRes.psdk_nick_rec);
      nameEdit.setHint(StringRes.psdk_editinfo_good_name_hint);
      maxLength = 30;
      clearButton.setOnClickListener(this);
      nickLayout.setVisibility(View.VISIBLE);
      introLayout.setVisibility(View.GONE);
      // In nickname mode, the stored nickname becomes the starting text only when it is not hidden
      // and nothing was imported. Intro mode falls back to the stored intro whenever nothing was
      // imported.
      if (!PassportPrefs.isNickHidden() && StringUtils.isEmpty(importName)) {
        importName = info.getLoginResponse().nickname;
      }
      statPage = "nkname_edit";
    } else {
      statValue = PassportPrefs.isIntroHidden() ? "0" : "1";
      countTips = view.findViewById(IdRes.psdk_tv_self_intro_num_tips);
      nameEdit = view.findViewById(IdRes.psdk_et_self_intro);
      nameEdit.setHint(StringRes.psdk_editinfo_intro_hint);
      maxLength = 280;
      nickLayout.setVisibility(View.GONE);
      introLayout.setVisibility(View.VISIBLE);
      if (StringUtils.isEmpty(importName)) {
        importName = info.getLoginResponse().selfIntro;
      }
      statPage = "sign_edit";
    }
    PingbackSender2.sendActPingbackWithExtra(statPage, statValue);
    // setupTitleBar runs before bindTextWatcher, so the disabled save button is in place before
    // any text reaches the field.
    setupTitleBar();
    loadRecommend();
    bindTextWatcher();
  }

  private void setupTitleBar() {
    PhoneAccountActivity accountActivity = (PhoneAccountActivity) activity;
    ImageView backImage = accountActivity.getLogoView();
    backImage.setVisibility(View.VISIBLE);
    backImage.setOnClickListener(new BackClickListener(this));
    TextView rightText = accountActivity.getRightTitleView();
    rightText.setVisibility(View.VISIBLE);
    rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    // Save starts disabled. updateSaveButton enables it once the text differs from the starting
    // text.
    rightText.setEnabled(false);
    rightText.setText(StringRes.psdk_phone_my_account_save);
    rightText.setOnClickListener(new SaveClickListener(this));
  }

  private void loadRecommend() {
    // A stored description is parsed at once. Otherwise it is fetched, and PageTextCallback is
    // given this page.
    String error = PassportPrefs.getEditInfoDes();
    if (StringUtils.isEmpty(error)) {
      PassportApi2.fetchMessage(new PageTextCallback(this));
    } else {
      showErrorMsg(error);
    }
  }

  private void showErrorMsg(String content) {
    try {
      JSONArray json = new JSONArray(content);
      // The description is a JSON array with one object per mode: index 0 for nickname and index 1
      // for intro, each with a "msg" field. An empty message keeps the current tip, and JSON that
      // cannot be parsed is only logged.
      String text = JsonUtil.getStringOrEmpty(
          JsonUtil.getJsonObjectAt(json, editType == 1 ? 0 : 1),
          "msg");
      if (!StringUtils.isEmpty(text)) tipsText.setText(text);
    } catch (JSONException e) {
      LogBuffer.logInfo("PhoneEditRealInfoPage-->", e.getMessage());
    }
  }

  final void validateAndSave() {
    String content = nameEdit.getText().toString();
    int length = StringUtils.getCharLength(content);
    boolean check = false;
    int tipsId = editType == 1
        ? StringRes.psdk_half_info_nickname_must_be_legal
        : StringRes.psdk_intro_max;
    // Nicknames must measure 4 to 30, inclusive. Intros may be empty and can measure up to 280.
    // For example, a 3-char nickname shows the legal-name toast and nothing is sent.
    if (editType == 1) {
      // check nickname
      if (length <= 30 && length >= 4) {
        check = true;
      }
    } else {
      // check intro
      if (length <= 280) {
        check = true;
      }
    }
    if (check) {
      // The text goes in the name slot for a nickname and in the intro slot otherwise, with the
      // other slot left empty.
      submitInfo(editType == 1 ? content : "", editType == 1 ? "" : content);
    } else {
      ToastUtils.showToast(activity.getApplicationContext(), tipsId);
    }
  }

  final void saveInfo() {
    // Works on a copy of the user info and then passes the whole copy to updateUserInfo. It also
    // clears the local hidden flag and sends the success pingback for the edited field.
    UserInfo info2 = PassportSdk.getUserInfoCopy();
    String content = nameEdit.getText().toString();
    if (editType == 1) {
      info2.getLoginResponse().nickname = content;
      // the profile page shows the name in uname
      info2.getLoginResponse().uname = content;
      PassportPrefs.setNickHiddenLocal(false);
      PingbackSender2.sendEventPingback(
          "save_nkname_suc", "", statPage,
          statValue);
    } else {
      info2.getLoginResponse().selfIntro = content;
      // the profile page shows the intro in height
      info2.getLoginResponse().height = content;
      PassportPrefs.setSelfIntroHiddenLocal(false);
      PingbackSender2.sendEventPingback(
          "save_sign_suc", "", statPage,
          statValue);
    }
    PassportSdk.updateUserInfo(info2);
  }

  private void confirmExit() {
    // Returns early when the fragment is detached, since getString would throw there.
    if (!isAdded()) return;
    UserInfo info =
        PassportSdk.getCurrentUserInfo();
    String original = editType == 1 ?
        info.getLoginResponse().nickname :
        info.getLoginResponse().selfIntro;
    String now = nameEdit.getText().toString();
    // There is no prompt when the field is empty, when the page is already finishing, or when the
    // text matches the stored value (not importName). Any other text asks whether to save before
    // leaving.
    if (TextUtils.isEmpty(now) || editFinished
        || now.equals(original)) {
      finishEdit();
      return;
    }
    ConfirmDialog.showConfirmDialogNoTracking(activity,
        null,
        getString(StringRes.psdk_phone_my_account_is_save),
        getString(StringRes.psdk_phone_my_account_not_save),
        new DoneClickListener(this),
        getString(StringRes.psdk_phone_my_account_save),
        new CancelClickListener(this)
    );
  }

  final void onBackRequested() {
    hideKeyboard();
    confirmExit();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onClick(View view) {
    if (view.getId() == IdRes.psdk_iv_nickname_clear)
      nameEdit.setText(null);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and sent to onBackRequested until editFinished is set. After that it falls
    // through to the default handling.
    if (!editFinished && keyCode == KeyEvent.KEYCODE_BACK) {
      onBackRequested();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Static bridges that let the recommend and page-text callbacks run the private show methods.
   */
  static void callShowRecommend(EditNickIntroFragment page, List<NickRecommendBean> nickList) {
    page.showRecommend(nickList);
  }

  static void callShowErrorMsg(EditNickIntroFragment page, String content) {
    page.showErrorMsg(content);
  }
}
