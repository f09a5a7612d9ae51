/*
 * Runs avatar and nickname editing for an account page. It shows a popup menu, starts camera,
 * picker and crop activities, and takes their results in onActivityResult, which crops or
 * processes the image. saveAvatar then uploads the file at avatarPath, either directly or after a
 * face check. The menu can also import an icon from a third-party account and save its URL on the
 * server. avatarPath is shared across launching, cropping, state saving and uploading, so the host
 * must forward onActivityResult, saveInstanceState and onBackPressed to this object.
 */
package account.editinfo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import psdk.otherlogin.PDV;

import c.i.k.a.pendant.AvatarPendantFragment;
import c.i.k.a.pendant.FaceDetector;
import passport.module.PassportExtraApi;
import passport.core.PassportController;
import passport.http.HttpCallback;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import account.phone.login.LoginChecks;
import lib.passport.sdk.R;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;

public class AvatarEditor implements View.OnClickListener {
    /**
     * Path of the current temp image. launchImagePicker and cropImage rewrite it, onActivityResult
     * and saveAvatar read it, and it survives state saves under the key "mAvatarPath".
     */
    String avatarPath;
    public static String tempImageName = "qqImgTemp";
    /**
     * Chooses the picker: ACTION_GET_CONTENT answering on request 5, or the older picker that
     * crops by itself and answers on request 1.
     */
    private static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * onBackPressed finishes the activity only when both of these static flags are true, and being
     * static they are shared by every editor instance.
     */
    private static boolean backFinishEnabled;
    static boolean backFinish;
    BaseAccountActivity activity;
    public PDV avatarView;
    public EditText nicknameEdit;
    public PopupWindow popupWindow;
    /**
     * Passed inverted to the uploader in uploadAvatar; it is set through setDefaultAvatar.
     */
    boolean defaultAvatar;
    // 0: default page, 1: personal info page, 2: avatar pendant page
    int pageType = 0;
    EditView callback;
    private View rootView;
    private Fragment fragment;
    /**
     * saveInstanceState clears this so clearTempFile keeps the temp image whose path was just
     * saved for restoring.
     */
    private boolean shouldClearTemp = true;

    /**
     * Bound to the main looper, so messages the uploader posts to it are handled on the UI thread.
     */
    private Handler handler = new UploadHandler(this, Looper.getMainLooper());
    WechatCodeReceiver wxReceiver;
    private NicknameWatcher nicknameWatcher;

    /**
     * Request code 0 opens the camera with output at a fresh temp path. Code 1 opens an image
     * picker: the content picker (result on 5) on API 19 and up, or a self-cropping picker (result
     * on 1) before that.
     */
    private void launchImagePicker(int requestCode) {
        // make temp image file
        avatarPath = DateTextFormatter.createTempFilePath(activity, "EditPersonalTemp");
        Uri imageUri = DateTextFormatter.getImageUri(activity, avatarPath);
        switch (requestCode) {
            case 0:
                // Removing an old file matters because onActivityResult treats an existing file at
                // this path as a finished capture for request 0, whatever the result code.
                if (imageUri != null && DateTextFormatter.fileExists(imageUri)) {
                    // delete temp image if exists.
                    File photo = new File(imageUri.getPath());
                    photo.delete();
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags( Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (StringUtils.isIntentAvailable(activity, cameraIntent)) {
                    fragment.startActivityForResult(cameraIntent, 0);
                }
                DateTextFormatter.grantUriPermission(activity, cameraIntent, imageUri);
                break;
            case 1:
                if (isKitKatOrLater) {
                    Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                    it.setType("image/*");
                    it.addCategory(Intent.CATEGORY_OPENABLE);
                    if (StringUtils.isIntentAvailable(activity, it)) {
                        fragment.startActivityForResult(it, 5);
                    }
                } else {
                    Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, null);
                    gallery.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    gallery.setType("image/*");

                    gallery.putExtra("crop", "true");
                    gallery.putExtra("aspectX", 1);
                    gallery.putExtra("aspectY", 1);
                    // With a 1:1 aspect and getAvatarSize() of 750, the picker is asked for a 750
                    // by 750 JPEG written to imageUri rather than returned in the intent.
                    int iconSize = getAvatarSize();
                    gallery.putExtra("outputX", iconSize);
                    gallery.putExtra("outputY", iconSize);

                    gallery.putExtra("scale", true);
                    gallery.putExtra("scaleUpIfNeeded", true);
                    gallery.putExtra("return-data", false);
                    gallery.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                    gallery.putExtra("noFaceDetection", false);
                    gallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    gallery.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (StringUtils.isIntentAvailable(activity, gallery)) {
                        fragment.startActivityForResult(gallery, 1);
                    }
                }
                break;
        }
    }

    /**
     * Resolves the picked content URI to a file path, first with getPathFromUri and then with a
     * query. It copies that file into a fresh temp file and sends the copy to cropImage. A null
     * intent, an empty path or a missing file ends quietly.
     */
    private void handlePickedImage(Intent result) {
        if (null == result) {
            return;
        }
        String imagePath = DateTextFormatter.getPathFromUri(activity.getContentResolver(), result.getData());
        if (StringUtils.isEmpty(imagePath)) {
            imagePath = DateTextFormatter.queryPathFromUri(activity.getContentResolver(), result.getData());
        }
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }
        File sourceFile = new File(imagePath);
        if (!sourceFile.exists()) {
            return;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            String pickImageName = DateTextFormatter.createTempFilePath(activity, "EditPersonalTemp");
            DateTextFormatter.copyToFile(pickImageName, inputStream);
            // The crop input is this copy, reached through the URI from getImageUri, not the
            // original picked path.
            Uri uriPhotoFile = DateTextFormatter.getImageUri(activity, pickImageName);
            cropImage(uriPhotoFile);
        } catch (FileNotFoundException e) {
            LogBuffer.logFormat("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogBuffer.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * Starts the crop action on uri and writes a square JPEG to a new temp file whose path
     * replaces avatarPath; the result comes back on request 2. If no output URI can be built, it
     * shows a toast and starts nothing.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // On API 19 and up the output is fixed at 750 by 750; older versions get only the 1:1
        // aspect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int iconSize = getAvatarSize();
            intent.putExtra("outputX", iconSize);
            intent.putExtra("outputY", iconSize);
        }

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // From here avatarPath names the crop output, so saveAvatar uploads the cropped image and
        // not the source.
        avatarPath = DateTextFormatter.createTempFilePath(activity, "EditPersonalTemp");
        Uri imageUri = DateTextFormatter.getImageUri(activity, avatarPath);
        if(imageUri == null){
            ToastUtils.showToast(activity, "请插入内存卡后重试");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (StringUtils.isIntentAvailable(activity, intent)) {
            fragment.startActivityForResult(intent, 2);
        }
        DateTextFormatter.grantUriPermission(activity, intent, imageUri);
    }

    /**
     * Package-level bridges that let other classes in this package reach private methods of a
     * given editor.
     */
    static void callLaunchImagePicker(AvatarEditor editor, int requestCode) {
        editor.launchImagePicker(requestCode);
    }

    static void callShowTipOnUi(AvatarEditor editor, String tip) {
        editor.showTipOnUi(tip);
    }

    /**
     * Shows the loading bar and requests an icon through PassportExtraApi.getWxCode;
     * IconUploadCallback then takes the returned icon URL.
     */
    private void fetchQqAvatar(BaseAccountActivity activity, EditView callback, ImageView avatarView) {
        this.activity.showLoginLoadingBar("");
        PassportExtraApi.getWxCode(new IconUploadCallback(activity, callback, avatarView));
    }

    /**
     * A null URI does nothing. Otherwise AvatarProcessRunnable runs on AsyncTask's serial
     * executor, so queued runs happen one at a time; the runnable gets only this editor, not the
     * URI.
     */
    private void processImageAsync(final Uri imagePathUri) {
        if (null == imagePathUri) {
            return;
        }
        AsyncTask.SERIAL_EXECUTOR.execute(new AvatarProcessRunnable(this));
    }

    /**
     * Sets the text and moves the cursor to its end; empty text or a null view leaves the field
     * unchanged.
     */
    static void updateText(EditText textView, String text) {
        if (!StringUtils.isEmpty(text) && null != textView) {
            textView.setText(text);
            textView.setSelection(textView.getText().length());
        }
    }

    private void showToastOnUi(final String text) {
        activity.runOnUiThread(new ToastRunnable(this, text));
    }

    /**
     * Login type 29 carries only the authorization code, with an empty open id and token.
     */
    private static void wechatLogin(final String code, final SoftReference<BaseAccountActivity> activityRef,
                                    final SoftReference<ImageView> avatarViewRef, final SoftReference<EditText> nicknameViewRef,
                                    final SoftReference<EditView> phoneEditPersonalInfoPageRef) {
        doThirdPartyLogin(activityRef, 29, "", "", code, avatarViewRef, nicknameViewRef, phoneEditPersonalInfoPageRef);
    }

    /**
     * The references are soft so a pending request does not keep the activity or its views
     * reachable; each one is checked for null before use. The server reply goes to
     * ThirdPartyAvatarCallback.
     */
    private static void doThirdPartyLogin(final SoftReference<BaseAccountActivity> activityRef, int loginType, String openId, String accessToken,
            String code, final SoftReference<ImageView> avatarViewRef,final SoftReference<EditText> nicknameViewRef,
            final SoftReference<EditView> phoneEditPersonalInfoPageRef) {
        if (null != activityRef.get()) {
            activityRef.get().showLoginLoadingBar(activityRef.get().getString(R.string.psdk_loading_wait));
        }
        ExtraApiClient.getThirdPartyExtInfo(loginType, openId, accessToken, code,
                new ThirdPartyAvatarCallback(activityRef, phoneEditPersonalInfoPageRef, avatarViewRef, nicknameViewRef));
    }

    /**
     * Saves avatarUrl on the server through ExtraApiClient.resetIcon; AvatarSaveCallback receives
     * the URL, the nickname and the same soft references.
     */
    static void updateAvatarUrl(SoftReference<BaseAccountActivity> activityRef,
                SoftReference<EditView> phoneEditPersonalInfoPageRef, SoftReference<ImageView> avatarViewRef,
                String avatarUrl, SoftReference<EditText> nicknameViewRef, String nickname) {
        ExtraApiClient.resetIcon(avatarUrl, new AvatarSaveCallback(
                activityRef, avatarUrl, avatarViewRef, phoneEditPersonalInfoPageRef, nicknameViewRef, nickname));
    }

    /**
     * A null activity, as after a soft reference has been cleared, skips both the dismiss and the
     * toast.
     */
    private static void onAvatarUploadFailed(BaseAccountActivity activity) {
        if (activity != null) {
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, R.string.psdk_tips_upload_avator_failure);
        }
    }

    public static boolean getBackFinish() {
        return backFinish;
    }

    static void callShowToastOnUi(AvatarEditor editor, String text) {
        editor.showToastOnUi(text);
    }

    private void showTipOnUi(final String tip) {
        activity.runOnUiThread(new UploadResultRunnable(this, tip));
    }

    public static void setBackFinishEnabled(boolean enable) {
        backFinishEnabled = enable;
    }

    /**
     * Hands the image path to FaceDetector.runCheck wrapped in a FaceCheckTask bound to this
     * editor.
     */
    private void uploadAvatarByPhone(String imagePath) {
        FaceDetector.runCheck(new FaceCheckTask(this, imagePath));
    }

    /**
     * Uploads through AvatarUploader, whose results arrive on handler. An empty path returns
     * before any upload. The second argument is true unless the avatar is marked as default.
     */
    final void uploadAvatar(String avatarPath) {
        AvatarUploader uploader = new AvatarUploader();
        uploader.setHandler(this.handler);
        if (StringUtils.isEmpty(avatarPath)) {
            return;
        }
        String uid = UserInfoHelper.getUserId();
        uploader.uploadAvatarOnResult(avatarPath, !defaultAvatar, uid);
    }

    /**
     * Gives "0" when PassportPrefs reports the icon as hidden, otherwise "1".
     */
    private String getPingbackFlag() {
        return PassportPrefs.isIconHidden() ? "0" : "1";
    }

    private int getAvatarSize() {
        return 750;
    }

    /**
     * onUploadStart fires first for each known page type. Type 0 uploads directly and type 2
     * always goes through FaceCheckTask. Type 1 uploads directly when FaceDetector.isAvailable()
     * is true and goes through the face check otherwise. Any other value does nothing.
     */
    final void saveAvatar() {
        switch (pageType) {
            case 1:
                callback.onUploadStart();
                if (FaceDetector.isAvailable()) {
                    uploadAvatar(this.avatarPath);
                } else {
                    uploadAvatarByPhone(this.avatarPath);
                }
                break;
            case 2:
                callback.onUploadStart();
                FaceDetector.runCheck(new FaceCheckTask(this, this.avatarPath));
                break;
            case 0:
                callback.onUploadStart();
                uploadAvatar(this.avatarPath);
                break;
        }
    }

    /**
     * Reads "icon" from the JSON reply and passes it to updateAvatarUrl with no nickname view. An
     * empty icon or bad JSON dismisses the loading bar and shows the upload-failure toast.
     */
    private static class IconUploadCallback extends Callback<String> {
        SoftReference<BaseAccountActivity> activityRef;
        SoftReference<EditView> callbackRef;
        SoftReference<ImageView> avatarViewRef;

        public IconUploadCallback(BaseAccountActivity activity, EditView callback, ImageView avatarView) {
            activityRef = new SoftReference<>(activity);
            callbackRef = new SoftReference<>(callback);
            avatarViewRef = new SoftReference<>(avatarView);
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jObject = new JSONObject(result);
                String iconUrl = JsonUtil.getStringOrEmpty(jObject, "icon");
                if (StringUtils.isEmpty(iconUrl)) {
                    DebugLog.log("EditNameIconViewHolder", "get icon url is null");
                    if (null != activityRef.get()) {
                        activityRef.get().dismissLoadingBar();
                        ToastUtils.showToast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
                    }
                    return;
                }
                updateAvatarUrl(activityRef, callbackRef, avatarViewRef, iconUrl, null, "");
            } catch (JSONException e) {
                ExceptionLogger.logError(e);
                if (null != activityRef.get()) {
                    activityRef.get().dismissLoadingBar();
                }
                ToastUtils.showToast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
            }
        }

        @Override
        public void onFail(Object result) {
            // A String failure is shown as the toast text when the activity is still there;
            // anything else goes to onAvatarUploadFailed.
            if (result instanceof String  && null != activityRef.get()) {
                activityRef.get().dismissLoadingBar();
                ToastUtils.showToast(activityRef.get(), (String)result);
            }else {
                onAvatarUploadFailed(activityRef.get());
            }
        }
    }

    /**
     * Waits for the local broadcast that carries an authorization code and turns it into a
     * third-party login through wechatLogin.
     */
    private static class WechatCodeReceiver extends BroadcastReceiver {
        private SoftReference<BaseAccountActivity> activityRef;
        private SoftReference<ImageView> avatarViewRef;
        private SoftReference<EditText> editRef;
        private SoftReference<EditView> callbackRef;

        private WechatCodeReceiver(BaseAccountActivity activity, EditText edit, ImageView avatarView, EditView callback) {
            activityRef = new SoftReference<>(activity);
            editRef = new SoftReference<>(edit);
            avatarViewRef = new SoftReference<>(avatarView);
            callbackRef = new SoftReference<>(callback);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first, so each registration from loginWithWechat handles only one
            // broadcast, even when the code is missing.
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(this);
            String wxCode = null;
            if (null != intent) {
                wxCode = intent.getStringExtra("code");
            }
            // A missing intent or "code" extra ends the flow with an auth-error toast shown
            // through the SDK context, which works even after the activity is gone.
            if (wxCode == null) {
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                LogBuffer.logInfo("EditNameIconViewHolder", "intent is null or wxCode is null");
                ToastUtils.showToast(PassportSdk.getContext(), R.string.psdk_auth_err);
                return;
            }
            wechatLogin(wxCode, activityRef, avatarViewRef, editRef, callbackRef);
        }
    }


    /**
     * Turns the Bundle from queryBundle into a type-4 third-party login using its "uid" and
     * "access_token" values. A null bundle dismisses loading and shows an auth error.
     */
    private static class QqLoginListener implements HttpCallback<Bundle> {
        private SoftReference<BaseAccountActivity> activityRef;
        private SoftReference<ImageView> avatarViewRef;
        private SoftReference<EditText> editRef;
        private SoftReference<EditView> callbackRef;

        private QqLoginListener(BaseAccountActivity activity, EditText edit, ImageView avatarView, EditView callback) {
            activityRef = new SoftReference<>(activity);
            editRef = new SoftReference<>(edit);
            avatarViewRef = new SoftReference<>(avatarView);
            callbackRef = new SoftReference<>(callback);
        }

        @Override
        public void onSuccess(Bundle value) {
            BaseAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (value == null) {
                activity.dismissLoadingBar();
                ToastUtils.showToast(activity, R.string.psdk_auth_err);
            } else {
                String openId = value.getString("uid");
                String accessToken = value.getString("access_token");
                value.getString("expires_in");
                doThirdPartyLogin(activityRef, 4, openId, accessToken, "", avatarViewRef, editRef, callbackRef);
            }
        }

        @Override
        public void onError(Object obj) {
            BaseAccountActivity activity = activityRef.get();
            // A cleared activity reference leaves nothing to update, so the error is dropped.
            if (activity == null) {
                return;
            }
            activity.dismissLoadingBar();
        }
    }

    /**
     * Shows the loading bar and requests an icon through PassportExtraApi.getMdevice, with the
     * same IconUploadCallback handling the reply.
     */
    private void fetchWechatAvatar(BaseAccountActivity activity, EditView callback, ImageView avatarView) {
        this.activity.showLoginLoadingBar("");
        PassportExtraApi.getMdevice(new IconUploadCallback(activity, callback, avatarView));
    }


    /**
     * pageType follows the fragment's class: PhoneEditPersonalInfoPage gives 1,
     * AvatarPendantFragment gives 2, and anything else keeps 0. A path saved by saveInstanceState
     * is restored from the arguments.
     */
    public AvatarEditor(BaseAccountActivity activity, Fragment fragment, EditView callback, View rootView, Bundle arguments) {
        if (fragment instanceof PhoneEditPersonalInfoPage) {
            pageType = 1;
        } else if (fragment instanceof AvatarPendantFragment) {
            pageType = 2;
        }
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        this.rootView = rootView;
        if (arguments != null) {
            avatarPath = arguments.getString("mAvatarPath");
        }
        shouldClearTemp = true;
    }

    public void clearDefaultAvatar() {
        setDefaultAvatar(false);
    }

    /**
     * Request 0 with a file on disk goes straight to crop whatever the result code. Any non-OK result calls onPickCancelled. An OK result with an unlisted request
     * code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Built from avatarPath before any branch. For requests 1 and 2 it points at the output
        // the legacy picker or cropImage wrote there.
        Uri uri = DateTextFormatter.getImageUri(activity, avatarPath);
        // Example: the camera returns RESULT_CANCELED but the photo file exists, so it is cropped
        // anyway. If the file is missing and the result is OK, case 0 below runs
        // handleCapturedImage first.
        if (requestCode == 0 && DateTextFormatter.fileExists(uri)) {
            cropImage(uri);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    DateTextFormatter.handleCapturedImage(avatarPath);
                    cropImage(uri);
                    break;
                case 1:
                case 2:
                    processImageAsync(uri);
                    break;
                // Request 5 ignores uri and works from the data the picker returned.
                case 5:
                    handlePickedImage(data);
                    break;
            }
        } else {
            callback.onPickCancelled();
        }
    }

    /**
     * Keeps avatarPath for restoring, and turning off shouldClearTemp stops clearTempFile from
     * deleting the file that path names.
     */
    public void saveInstanceState(Bundle outState) {
        outState.putString("mAvatarPath", avatarPath);
        shouldClearTemp = false;
    }

    /**
     * Writes a changed URL into a copy of the user info, saves it with updateUserInfo, and then
     * shows it. An empty URL does nothing, and a missing login response skips only the saving.
     */
    public void setAvatarUrl(String avatarUrl) {
        if (StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        UserInfo curUser = PassportSdk.getUserInfoCopy();
        if (curUser.getLoginResponse() != null && !avatarUrl.equals(curUser.getLoginResponse().icon)) {
            curUser.getLoginResponse().icon = avatarUrl;
            PassportSdk.updateUserInfo(curUser);
        }
        if (avatarView != null) {
            avatarView.setImageURI(Uri.parse(avatarUrl));
        }
    }

    /**
     * A non-default avatar shows the placeholder icon. The nickname field, when present, gets the
     * watcher and plain text input, with the cursor at its end.
     */
    public void setDefaultAvatar(boolean isDefaultAvatar) {
        defaultAvatar = isDefaultAvatar;

        if (avatarView != null && !isDefaultAvatar) {
            avatarView.setImageResource(R.drawable.psdk_edit_head_icon);
        }

        if (nicknameEdit != null) {
            // Removing before adding keeps a single watcher on the field no matter how often this
            // runs.
            if (nicknameWatcher == null) {
                nicknameWatcher = new NicknameWatcher();
            }
            nicknameEdit.removeTextChangedListener(nicknameWatcher);
            nicknameEdit.addTextChangedListener(nicknameWatcher);
        }
        if (null != nicknameEdit) {
            nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
    }

    /**
     * Returns true when it handled the press: first by closing an open popup, otherwise by
     * finishing the activity when both back flags are set.
     */
    public boolean onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        if (backFinishEnabled && backFinish) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * A centered menu. It is inflated only when no popup is held, so it reuses whatever popup,
     * from this method or showBottomMenu, is still stored.
     */
    public void showPhotoMenu() {
        if (activity.isFinishing()) {
            return;
        }
        if (this.popupWindow == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
            this.popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            popupView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
            popupView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
            popupView.findViewById(R.id.avatar_root_layout).setOnClickListener(this);
        }
        this.popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * A bottom menu with camera and album choices, plus import rows that are shown and wired only
     * when LoginChecks allows them.
     */
    public void showBottomMenu() {
            if (this.popupWindow == null) {
                View popupView = LayoutInflater.from(activity).inflate(R.layout.psdk_avatar_modify_popup_menu_bottom_layout, null);
                this.popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                ((TextView) popupView.findViewById(R.id.avatar_popup_menu_choice_one)).setOnClickListener(this);
                ((TextView) popupView.findViewById(R.id.avatar_popup_menu_choice_two)).setOnClickListener(this);
                if (LoginChecks.isWechatLoginAllowed(activity)) {
                    popupView.findViewById(R.id.rl_wx_import).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.avatar_popup_menu_choice_wechat).setOnClickListener(this);
                }

                if (LoginChecks.isRegisterAllowed(activity)) {
                    popupView.findViewById(R.id.rl_qq_import).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.avatar_popup_menu_choice_qq).setOnClickListener(this);
                }
                popupView.findViewById(R.id.avatar_popup_cancel).setOnClickListener(this);

            }
            this.popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    /**
     * queryBundle's result goes to QqLoginListener, which holds soft references to the activity
     * and the views.
     */
    public void loginWithQq() {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PassportController.PassportActions actions = PassportSdk.getSettings().getActions();
        actions.queryBundle(activity, new QqLoginListener(activity, nicknameEdit, avatarView, callback));
    }

    public void loginWithWechat() {
        // No network info means no connection: it shows a toast and registers nothing.
        if(StringUtils.getNetworkInfo(activity) == null){
            ToastUtils.showToast(activity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(2));
        // The receiver is created once and registered again on each attempt; it unregisters itself
        // when a broadcast arrives.
        if (wxReceiver == null) {
            wxReceiver = new WechatCodeReceiver(activity, nicknameEdit, avatarView, callback);
        }
        IntentFilter filter = new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE");
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).registerReceiver(wxReceiver, filter);
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PassportHelper.startWeixinLogin(activity);
    }


    /**
     * Deletes the temp images unless saveInstanceState has asked to keep them.
     */
    public void clearTempFile() {
        if (shouldClearTemp) {
            DateTextFormatter.clearTempImage(activity, "EditPersonalTemp");
        }
    }

    /**
     * The choice items dismiss a showing popup and drop it, so the next menu is inflated fresh.
     * Cancel and background taps only dismiss, and the window is kept for reuse.
     */
    @Override
    public void onClick(View v) {
        PopupWindow popup = null;
        int id = v.getId();
        if (id == R.id.avatar_popup_menu_choice_one) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            // The pingback is sent only after the agreement is accepted; its flag is "1" unless
            // the icon is hidden.
            if (LoginSession.getInstance().isAgreementAccepted()) {
                PingbackSender2.sendEventPingback("psprt_photo", "",
                        "profile_edit", !PassportPrefs.isIconHidden() ? "1" : "0");
            }
            // The camera branch asks for permission with request code 1 and BindResultListener;
            // the album branch asks for storage with code 3 and UnbindResultListener.
            activity.checkPermission(Manifest.permission.CAMERA,
                    1, new BindResultListener(this));
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            if (LoginSession.getInstance().isAgreementAccepted()) {
                PingbackSender2.sendEventPingback("psprt_album", "",
                        "profile_edit", !PassportPrefs.isIconHidden() ? "1" : "0");
            }
            activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    3, new UnbindResultListener(this));
        } else if (id == R.id.avatar_popup_cancel) {
            popup = this.popupWindow;

            if (popup != null) {
                popup.dismiss();
            }
        } else if (id == R.id.avatar_popup_menu_choice_wechat) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            fetchWechatAvatar(activity, callback, avatarView);
            String wxRseat = getPingbackFlag();
            PingbackSender2.sendEventPingback(" ins_icon_from_wechat", "Passport", "profile_edit", wxRseat);
        } else if (id == R.id.avatar_popup_menu_choice_qq) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            fetchQqAvatar(activity, callback, avatarView);
            String qqRseat = getPingbackFlag();
            PingbackSender2.sendEventPingback(" ins_icon_from_qq", "Passport", "profile_edit", qqRseat);
        } else if (id == R.id.avatar_root_layout) {
            popup = this.popupWindow;
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    /**
     * Reports each edit to callback.onNicknameChanged unless StringUtils.getCharLength exceeds 30.
     * In that case it shows a length toast and skips the callback, so a 31-length nickname is
     * never reported.
     */
    private class NicknameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText edit = nicknameEdit;
            if (edit == null) {
                return;
            }
            String nickname = edit.getText().toString();
            if (StringUtils.getCharLength(nickname) > 30) {
                ToastUtils.showToast(activity, R.string.psdk_half_info_nickname_within_number);
                return;
            }
            callback.onNicknameChanged(nickname);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
