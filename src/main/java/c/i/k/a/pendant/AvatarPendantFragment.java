/*
 * Runs the screen that puts a pendant on an avatar picture and saves the result. The base picture
 * comes from a local file or from the original avatar URL, and the pendant list is fetched after
 * that. Choosing a pendant composes it onto the base picture off the UI thread and shows it in
 * previewImage. Saving with no pendant either reuses the original URL or uploads the local file.
 * Saving with a pendant first makes sure an original URL exists, writes the preview to a JPEG,
 * uploads it and then requests the icon change; success finishes the activity, and the fields are
 * shared with the listeners, callbacks and runnables of this package.
 */
package c.i.k.a.pendant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.editinfo.AvatarEditor;
import account.editinfo.AvatarUploader;
import account.editinfo.EditView;
import account.dialog.DialogUtils;
import account.ui.dialog.ConfirmDialog;
import app.login.pages.BaseLoginPage;
import app.passport.settings.StringUtils;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import psdk.otherlogin.PDV;
import psdk.otherlogin.PRL;

/**
 * Avatar pendant handler.
 */

public class AvatarPendantFragment extends BaseLoginPage
        implements PendantAdapter.PendantSelectListener, View.OnClickListener, EditView {

    /**
     * Photo editor that opens the picture menu, receives forwarded activity results and saved
     * state, and finally takes the chosen avatar URL; it is built once in initPopup.
     */
    private AvatarEditor popup;

    private String avatarPath;

    /**
     * Remote URL of the base picture without a pendant; when empty or null the picture exists only
     * locally, so saving must upload it first.
     */
    String originAvatarUrl;

    /**
     * JSON array from the caller describing the current pendant; PendantListCallback reads it to
     * preselect that pendant.
     */
    String pendantPosInfo;

    PDV previewImage;

    List<PendantItem> pendantList;

    PendantAdapter pendantAdapter;

    /**
     * Base picture with the current pendant drawn on; each LoadPendantRunnable replaces it.
     */
    Bitmap croppedBitmap;

    /**
     * Base picture without a pendant, shown for position 0 and used as the input of every
     * composition.
     */
    Bitmap localBitmap;

    /**
     * Stays false until an upload succeeds or exit is confirmed; while it is false, back shows a
     * confirm dialog.
     */
    boolean exitAllowed;

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_pendant_handle_layout;
    }

    @Override
    protected String getRpage() {
        return "psdk_pendant";
    }

    /**
     * PicUrlCallback also calls this on error, only to close the loading bar.
     */
    @Override
    public void onPageShow() {
        activity.dismissLoadingBar();
    }

    @Override
    public void onPageClose() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the photo editor, which got this fragment as its EditView in
        // initPopup, can handle the picked or captured image.
        if (popup != null) {
            popup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPendantSelected(int position, PendantItem item, String path) {
        applyPendant(position, item, path);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
        // Result data is read only when it is a Bundle; with neither a path nor an origin URL,
        // neither the picture nor the pendant list gets loaded.
        Object object = activity.getResultData();
        if (object instanceof Bundle) {
            Bundle bundle = ((Bundle) object);
            avatarPath = bundle.getString("PSDK_AVATAR_PATH");
            originAvatarUrl = bundle.getString("PSDK_ORIGIN_AVATAR_URL");
            pendantPosInfo = bundle.getString("KEY_USER_PENDANT_POS_INFO");
        }
        previewImage = (PDV) rootView.findViewById(IdRes.psdk_src_img);
        // 返回
        rootView.findViewById(IdRes.phoneTopMyAccountBack).setOnClickListener(new BackClickListener(this));
        // 挂件背景正方形
        RelativeLayout frameLayout = (PRL) rootView.findViewById(IdRes.psdk_fm);
        // The pendant frame is made square at screen width, e.g. a 1080 px wide screen gives a
        // 1080 x 1080 frame.
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        frameLayout.setLayoutParams(layoutParams);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(IdRes.psdk_pendant_list_rv);
        TextView saveTex = (TextView) rootView.findViewById(IdRes.psdk_pendent_save_tex);
        TextView picChangeTV = (TextView) rootView.findViewById(IdRes.psdk_pic_change_tv);
        // savedInstanceState goes to the editor so that its own state can be restored;
        // openPicPopup and onSaveInstanceState rely on it existing.
        initPopup(view, savedInstanceState);
        picChangeTV.setOnClickListener(this);
        saveTex.setEnabled(true);
        saveTex.setOnClickListener(this);
        // Index 0 is the no-pendant entry and PendantListCallback appends server pendants after
        // it; it starts selected to match the adapter's initial selectedPosition of 0.
        pendantList = new ArrayList<>();
        PendantItem defaultItem = new PendantItem();
        defaultItem.setSelected(true);
        pendantList.add(defaultItem);
        pendantAdapter = new PendantAdapter(activity, pendantList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(pendantAdapter);
        // 直接显示传过来的图片进行挂件处理
        if (!StringUtils.isEmpty(avatarPath)) {
            localBitmap = BitmapFactory.decodeFile(avatarPath);
            previewImage.setImageBitmap(localBitmap);
            loadPendantList();
        } else if (!StringUtils.isEmpty(originAvatarUrl)) {
            // PendantImageCallback shows the result and fetches the pendant list whether the load
            // fails or not.
            PassportSdk.getConfig().loadImage(activity, originAvatarUrl, false, new PendantImageCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open photo menu is closed first and the back press is consumed.
        if (popup != null && popup.popupWindow != null && popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
            return true;
        }
        if (!exitAllowed) {
            // ExitClickListener allows the exit and finishes; EmptyClickListener just closes the
            // dialog.
            ConfirmDialog.createConfirmDialog(activity,
                    activity.getString(StringRes.psdk_pendant_exit), activity.getString(StringRes.psdk_pendant_exit_y),
                    new ExitClickListener(this), activity.getString(StringRes.psdk_pendant_exit_btn),
                    new EmptyClickListener(this));
            return true; // 不进入了
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进行上传图片的显示
     */
    @Override
    public void onUploadStart() {
        activity.showLoginLoadingBar(getString(StringRes.psdk_tips_upload_avator_going));
    }

    /**
     * 切换挂件时重新进行显示处理
     */
    public void applyPendant(int position, PendantItem item, String path) {
        // Position 0 means no pendant, so the untouched base picture is shown synchronously.
        if (position == 0) {
            previewImage.setImageBitmap(localBitmap);
            return;
        }
        // ApplyBitmapRunnable closes this loading bar on the UI thread once the composition is
        // done.
        activity.showLoginLoadingBar(null);
        JsCallback.runOnBackground(new LoadPendantRunnable(this, path));
    }

    /**
     * New local avatar image chosen; show it without pendant.
     */
    @Override
    public void onAvatarUrlReady(String url) {
        // 底层切换头像成功后也可以选择无挂件，即使用原头像图片进行保存
        this.avatarPath = url;
        // Clearing the origin URL makes both save paths upload the new local file rather than
        // reuse the old URL.
        originAvatarUrl = "";
        localBitmap = BitmapFactory.decodeFile(avatarPath);
        previewImage.setImageBitmap(localBitmap);
        // Reselecting item 0 through the adapter fixes the row highlights and, through
        // onPendantSelected, shows localBitmap again.
        PendantItem defaultItem = pendantList.get(0);
        pendantAdapter.selectPendant(0, defaultItem);
    }

    /**
     * No impact.
     */
    @Override
    public void onNicknameChanged(String nickname) {
    }

    /**
     * Avatar update success.
     */
    @Override
    public void onAvatarPathChosen(String avatarPath) {
        if (!isAdded()) {
            return;
        }
        activity.dismissLoadingBar();
        ToastUtils.showToast(PassportSdk.getContext(),
                activity.getString(StringRes.psdk_tips_upload_avator_success));
        LoginSession.getInstance().setRemember(true);
        popup.setAvatarUrl(avatarPath);
        // From now on, back presses pass without the exit dialog.
        exitAllowed = true;
        activity.finish();
    }

    /**
     * Avatar canceled.
     */
    @Override
    public void onPickCancelled() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        popup.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popup != null) {
            popup.clearTempFile();
        }
        // Both bitmaps go to HeartbeatState.recycle once the screen is destroyed.
        HeartbeatState.recycle(localBitmap);
        HeartbeatState.recycle(croppedBitmap);
    }

    private void initPopup(View root, Bundle savedInstanceState) {
        popup = new AvatarEditor(activity, this, this, root, savedInstanceState);
    }

    private void openPicPopup() {
        popup.showPhotoMenu();
    }

    private void submitAvatar() {
        // Empty origin: the local file is uploaded and uploadAvatar then sends flag 0 with no
        // pendant data; otherwise no request is made.
        if (StringUtils.isEmpty(originAvatarUrl)) {  // 有可能是拍照获取的图片
            uploadImage(avatarPath, originAvatarUrl);
        } else {
            // finish with original image
            LoginSession.getInstance().setRemember(true);
            popup.setAvatarUrl(originAvatarUrl);
            activity.finish();
        }
    }

    /**
     * 保存图片，选中挂件时走上传图片流程
     */
    private void onSaveClicked() {
        if (pendantAdapter.getSelectedPosition() == 0) { // 无挂件
            submitAvatar();
        } else {
            fetchPicUrlAndSave();
        }
    }

    /**
     * Store pendant image and upload avatar.
     */
    final void saveDisplayedImage() {
        // Runs through config.runAsync because SaveAvatarRunnable encodes and writes a JPEG before
        // uploading.
        PassportSdk.getConfig().runAsync(new SaveAvatarRunnable(this));
    }

    /**
     * Save avatar and set pendant.
     */
    private void fetchPicUrlAndSave() {
        onUploadStart();
        // Without an original URL the local file is uploaded first; PicUrlCallback stores its
        // picurl as originAvatarUrl and then calls saveDisplayedImage, so both branches save with
        // a non-empty original URL.
        if (StringUtils.isEmpty(originAvatarUrl)) {
            AvatarUploader.postAvatarFile(avatarPath, UserInfoHelper.getUserId(), new PicUrlCallback(this));
        } else {
            saveDisplayedImage();
        }
    }

    /**
     * A String error starting with P00181 shows the text after '#' in a dismissible dialog:
     * P00181#abc shows abc, and with no '#' the whole string is shown. Any other error, including
     * a non-String one, gives the generic failure toast.
     */
    void handleUploadError(Object error) {
        if (error instanceof String) {
            String strError = (String) error;
            if (strError.startsWith("P00181")) {
                int separatorIndex = strError.indexOf("#");
                DialogUtils.showDismissibleError(activity, strError.substring(separatorIndex + 1), null);
                return;
            }
        }
        PassportSdk.getConfig().showToast(activity, StringRes.psdk_tips_upload_avator_failure);
    }

    /**
     * Request server to update avatar with pendant.
     */
    final void uploadAvatar(String url, String originUrl) {
        // Flag 1 and pendant parameters are sent only with an original URL; pendant saves always
        // have one, while submitAvatar's upload passes an empty one, giving flag 0 and an empty
        // posInfo.
        int useOriginalUrl = 0;
        String posInfo = "";
        if (!StringUtils.isEmpty(originUrl)) {
            useOriginalUrl = 1;
            posInfo = buildPendantParams();
        }
        ExtraApiClient.modifyIcon(url, originUrl, posInfo, useOriginalUrl, new UploadAvatarCallback(this, url));
    }

    /**
     * Upload avatar file to photo server.
     */
    final void uploadImage(String path, String originUrl) {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_tips_upload_avator_going));
        AvatarUploader.postAvatarFile(path, UserInfoHelper.getUserId(), new UploadImageCallback(this, originUrl));
    }

    /**
     * 拼接挂件json参数
     */
    private String buildPendantParams() {
        // Produces a one-element array holding the selected pendant's id, type 1, its zip_url and
        // a single parts entry.
        JSONArray jPendantArray = new JSONArray();
        JSONObject jPendant = new JSONObject();
        String id = pendantList.get(pendantAdapter.getSelectedPosition()).getId();
        try {
            jPendant.put("id", id);
            // Type 1 is the same type that PendantListCallback looks for in pendantPosInfo to
            // preselect a pendant.
            jPendant.put("type", "1");
            jPendant.put("zip_url", pendantList.get(pendantAdapter.getSelectedPosition()).getZipUrl());
            JSONArray jPartsArray = new JSONArray();
            JSONObject jParts = new JSONObject();
            // Every rotation, scale, position and center value is a fixed -1, and the part name is
            // None.
            jParts.put("xRotation", -1);
            jParts.put("yRotation", -1);
            jParts.put("zRotation", -1);
            jParts.put("scale", -1);
            JSONObject jPosition = new JSONObject();
            jPosition.put("x", -1);
            jPosition.put("y", -1);
            jParts.put("position", jPosition);
            JSONObject jRotateCenter = new JSONObject();
            jRotateCenter.put("x", -1);
            jRotateCenter.put("y", -1);
            jParts.put("roateCenter", jRotateCenter);
            jParts.put("name", "None");
            jPartsArray.put(jParts);
            jPendant.put("parts", jPartsArray);
        } catch (JSONException e) {
            LogBuffer.logInfo("PendantHandleUI", e.getMessage());
        }
        jPendantArray.put(jPendant);
        return jPendantArray.toString();
    }

    /**
     * 挂件列表请求
     */
    final void loadPendantList() {
        if (!isAdded()) {
            return;
        }
        // Network type -1 gets a toast and no request, which leaves only the no-pendant entry in
        // the list.
        if ("-1".equals(StringUtils.getNetworkType((Context) activity))) {
            ToastUtils.showToast(activity, activity.getString(StringRes.psdk_net_err));
        } else {
            activity.showLoadingBar(activity.getString(StringRes.psdk_obtain_pendant_list), false);
            ExtraApiClient.queryPendantList2(new PendantListCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == IdRes.psdk_pendent_save_tex) {
            onSaveClicked();
        } else if (viewId == IdRes.psdk_pic_change_tv) {
            openPicPopup();
        }
    }
}
