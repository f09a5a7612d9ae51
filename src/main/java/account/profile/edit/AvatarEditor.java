/*
 * Drives the avatar change on a profile edit screen: it asks for camera or storage permission,
 * starts a camera, gallery picker or crop activity through the fragment, and turns each returned
 * image into a square JPEG on disk. The avatarPath field names the working file. launchImageSource
 * and startCrop overwrite it, while onActivityResult, the processing tasks and uploadAvatar read
 * it. It must therefore point at the latest output before a result arrives. Processing and upload
 * run on AsyncTask.SERIAL_EXECUTOR, and upload outcomes reach AvatarUploadHandler on the main
 * looper, which reports to the EditView presenter.
 */
package account.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import account.editinfo.AvatarUploader;
import account.editinfo.DateTextFormatter;
import account.editinfo.EditView;

import app.passport.settings.StringUtils;

import auth.util.LogBuffer;
import auth.util.ToastUtils;

import passport.res.IdRes;
import passport.res.StringRes;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarEditor {

    BaseAccountActivity host;
    /**
     * Chooses between two flows: a plain picker followed by a separate crop (true), or a picker
     * that crops directly (false).
     */
    private static final boolean isAtLeastKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

    private Fragment fragment;
    EditView presenter;

    private boolean ready = true;
    private String tempFileName = "EditPersonalTemp";
    boolean avatarUploaded;
    String avatarPath;
    /**
     * Bound to the main looper, so upload callbacks show toasts and update views on the UI thread.
     */
    private Handler handler;

    public AvatarEditor(BaseAccountActivity host, Fragment fragment, EditView presenter, View
            avatarLine, Bundle savedInstanceState) {
        this.handler = new AvatarUploadHandler(this, Looper.getMainLooper());
        this.host = host;
        this.fragment = fragment;
        this.presenter = presenter;

        // Restores the working path from key "mAvatarPath", so a result delivered after the
        // activity is recreated still finds its file.
        if (savedInstanceState != null) {
            this.avatarPath = savedInstanceState.getString("mAvatarPath");
        }

        ready = true;
    }

    /**
     * The left image button requests CAMERA with request code 1 and the right one requests
     * WRITE_EXTERNAL_STORAGE with code 3; any other id is ignored. The callback opens the matching
     * image source once permission is granted.
     */
    public void requestPermission(int id) {
        BaseAccountActivity host;
        int requestCode;
        BaseAccountActivity.PermissionCallback callback;
        String permission;
        if (id == IdRes.psdk_half_info_images_left) {
            host = this.host;
            requestCode = 1;
            callback = new CameraPermissionListener(this);
            permission = Manifest.permission.CAMERA;
        } else if (id == IdRes.psdk_half_info_images_right) {
            host = this.host;
            requestCode = 3;
            callback = new StoragePermissionListener(this);
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            return;
        }

        host.checkPermission(permission, requestCode, callback);
    }

    /**
     * Launches image source.
     * @param direction Direction flag. 0 for camera, 1 for gallery.
     */
    void launchImageSource(int direction) {
        // A fresh temp path is made before every launch, so the camera or the pre-KitKat picker
        // writes to the file avatarPath names. Values other than 0 and 1 still replace the path
        // but start nothing.
        avatarPath = DateTextFormatter.createImagePath(host, tempFileName);
        Uri uri = DateTextFormatter.getImageUri(host, avatarPath);

        switch (direction) {
            case 0:
                openCamera(uri);
                break;
            case 1:
                openGallery(uri);
                break;
            default:
                break;
        }

    }

    /**
     * Removes any old file behind a file URI so the camera writes a new image; content URIs are
     * left alone.
     */
    private void openCamera(Uri uri) {
        if (uri != null && DateTextFormatter.isFileUri(uri)) {
            new File(uri.getPath()).delete();
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the MediaStore.EXTRA_OUTPUT key, so the full image is stored at uri; request
        // code 0 routes the result to the camera branch of onActivityResult.
        intent.putExtra("output", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (StringUtils.canResolveIntent(host, intent)) {
            fragment.startActivityForResult(intent, 0);
        }

        DateTextFormatter.grantUriPermissions(host, intent, uri);
    }

    private void openGallery(Uri uri) {

        // On KitKat and later the picker only returns a URI under request code 5, and startCrop
        // crops afterwards. Older versions ask the picker itself to crop to a getCropSize square
        // and write a JPEG to uri, answering under code 1.
        if (isAtLeastKitKat) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            if (StringUtils.canResolveIntent(host, intent)) {
                fragment.startActivityForResult(intent, 5);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.putExtra("output", uri);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int size = getCropSize();
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (StringUtils.canResolveIntent(host, intent)) {
                fragment.startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * Asks a crop activity to cut a 1:1 region from the image and write it as JPEG to a new temp
     * file, which becomes avatarPath; the result arrives under request code 2. The 750 x 750
     * output size is sent only on KitKat and later.
     */
    private void startCrop(Uri from) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(from, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (isAtLeastKitKat) {
            int size = getCropSize();
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        avatarPath = DateTextFormatter.createImagePath(host, tempFileName);
        Uri to = DateTextFormatter.getImageUri(host, avatarPath);
        // A null target URI means no writable location exists, so the storage hint is shown and no
        // crop starts.
        if (to == null) {
            ToastUtils.showToast(host, StringRes.psdk_half_info_enter_sdcard);
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, to);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (StringUtils.canResolveIntent(host, intent)) {
            fragment.startActivityForResult(intent, 2);
        }
        DateTextFormatter.grantUriPermissions(host, intent, to);
    }

    private int getCropSize() {
        return 750;
    }

    /**
     * Upload avatar to server.
     */
    final void uploadAvatar() {
        // Called from the processing tasks on the executor thread. Does nothing when avatarPath is
        // null or empty; otherwise it uploads the file for the current user id with the
        // main-looper handler attached.
        if (avatarPath != null && !StringUtils.isEmpty(avatarPath)) {
            AvatarUploader uploader = new AvatarUploader();
            uploader.setHandler(handler);
            if (!StringUtils.isEmpty(avatarPath)) {
                uploader.uploadAvatar(avatarPath, UserInfoHelper.getUserId());
            }
        }
    }

    /**
     * Handle corresponding pick request result.
     * @param requestCode Request code.
     * @param resultCode Result code.
     * @param resultData Intent with data and extras.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        Uri uri = DateTextFormatter.getImageUri(host, avatarPath);
        // A camera result with a file URI goes straight to cropping whatever the resultCode is.
        // Only non-file URIs reach the result-code checks.
        if (requestCode == 0 && DateTextFormatter.isFileUri(uri)) {
            startCrop(uri);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Reached only for an OK camera result whose URI is not a file URI; the
                    // captured file is processed in place before cropping.
                    DateTextFormatter.processCapturedImage(avatarPath);
                    startCrop(uri);
                    break;
                // Code 1 is the pre-KitKat picker, which already cropped into avatarPath, so the
                // image is only scaled and uploaded. The Safe task logs any throwable instead of
                // letting it leave the executor.
                case 1:
                    if (uri != null) {
                        presenter.onUploadStart();
                        AsyncTask.SERIAL_EXECUTOR.execute(new SafeAvatarProcessTask(this));
                    }
                    break;
                case 2:
                    if (uri != null) {
                        presenter.onUploadStart();
                        AsyncTask.SERIAL_EXECUTOR.execute(new AvatarProcessTask(this));
                    }
                    break;
                case 3:
                case 4:
                default:
                    break;
                // Code 5 is the KitKat-and-later picker. The URI becomes a file path, first
                // through getPathFromUri and then through a content-resolver query. A missing path
                // or file ends the case without notifying the presenter.
                case 5:
                    if (resultData == null) {
                        break;
                    } else {
                        String filePath = DateTextFormatter.getPathFromUri(host.getContentResolver(), resultData
                                .getData());
                        if (StringUtils.isEmpty(filePath)) {
                            filePath = DateTextFormatter.queryPathFromUri(host.getContentResolver(), resultData
                                    .getData());
                        }

                        if (StringUtils.isEmpty(filePath)) {
                            break;
                        } else {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                break;
                            } else {
                                FileInputStream inputStream = null;

                                try {
                                    // Copy the picked image to a temp file before cropping it
                                    inputStream = new FileInputStream(file);
                                    // The copy gets its own temp path; startCrop then makes the
                                    // target path for the cropped output.
                                    String imagePath = DateTextFormatter.createImagePath(host, tempFileName);
                                    DateTextFormatter.writeStreamToFile(imagePath, inputStream);
                                    startCrop(DateTextFormatter.getImageUri(host, imagePath));
                                } catch (FileNotFoundException e) {
                                    LogBuffer.logFormat("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            LogBuffer.logFormat("EditNameIconViewHolder",
                                                    "inputStream.close:%s", e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
            }
        } else {
            // Any non-OK result, apart from the camera file case above, reports a cancelled pick.
            presenter.onPickCancelled();
        }

    }

    /**
     * Writes the icon URL into a copy of the stored user info and saves it back. If the copy has
     * no login response, the info is saved unchanged.
     */
    public void updateUserIcon(String iconUrl) {
        UserInfo userInfo =  PassportSdk.getUserInfoCopy();
        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = iconUrl;
        }

        PassportSdk.updateUserInfo(userInfo);
    }

}
