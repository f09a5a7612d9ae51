/*
 * Lets the user pick an avatar from the camera or the gallery, crops it to a square, and reports
 * the resulting file path to an EditView. requestImagePermission asks for the camera or storage
 * permission, and launchImagePicker starts the capture or picker activity through the fragment.
 * onActivityResult receives each result, starts the crop activity, and hands the cropped output to
 * tasks on AsyncTask.SERIAL_EXECUTOR. avatarPath is the shared state: each launch or crop points
 * it at a fresh temp file, and the next result is read from that path. The calls therefore have to
 * follow the order picker, result, crop, result.
 */
package account.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import account.editinfo.DateTextFormatter;
import account.editinfo.EditView;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import app.passport.settings.StringUtils;

import auth.util.LogBuffer;
import auth.util.ToastUtils;

import passport.resource.IdRes;
import passport.resource.StringRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarPicker {
    /**
     * 是不是4.4或者更高版本
     */
    private static final boolean isKitKatOrLater = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;

    /**
     * 剪切临时图片的文件名
     */
    private String tempFileBaseName = "EditPersonalTemp";

    private Fragment fragment;
    /**
     * Path of the file the next activity result is read from; it is package-private and is
     * restored from the saved bundle.
     */
    String avatarPath;
    /**
     * Receives the chosen path through reportAvatarPath, and receives onPickCancelled when a
     * result is not RESULT_OK.
     */
    private EditView avatarListener;
    private boolean initialized;

    BaseAccountActivity activity;
    private View rootView;

    public AvatarPicker(BaseAccountActivity mActivity, Fragment fragment, EditView avatarListener,
                        View rootView, Bundle bundle) {
        this.activity = mActivity;
        this.fragment = fragment;
        this.avatarListener = avatarListener;
        this.rootView = rootView;

        // A null bundle leaves avatarPath null until a picker or crop is launched.
        if (bundle != null) {
            avatarPath = bundle.getString("mAvatarPath");
        }

        initialized = true;
    }

    /**
     * The left image view asks for CAMERA with request code 1, and the right one asks for
     * WRITE_EXTERNAL_STORAGE with code 3; any other id does nothing. Each listener receives this
     * picker.
     */
    public void requestImagePermission(final int viewId) {
        if (viewId == IdRes.psdk_half_info_images_left) {
            activity.checkPermission(Manifest.permission.CAMERA, 1
                    , new SecondaryCameraPermissionListener(this));
        } else if (viewId == IdRes.psdk_half_info_images_right) {
            activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3
                    , new SecondaryStoragePermissionListener(this));
        }
    }

    private int getCropSize() {
        // Crop output is 750 by 750 pixels, matching the 1:1 aspect the crop intents request.
        return 750;
    }

    /**
     * Starts the system crop activity on uri, writing a JPEG to a new temp file and returning
     * through request code 2. avatarPath is moved to that new file before launch, so the code-2
     * result reads the cropped image rather than the source.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The output size is set here only on KitKat and later; the pre-KitKat gallery path sets
        // it on its own picker intent.
        if (isKitKatOrLater) {
            int cropSize = getCropSize();
            intent.putExtra("outputX", cropSize);
            intent.putExtra("outputY", cropSize);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        avatarPath = DateTextFormatter.createTempFilePath(activity, tempFileBaseName);
        final Uri outputUri = DateTextFormatter.getFileUri(activity, avatarPath);
        // Without a file URI the crop has nowhere to write, so a toast is shown and the crop is
        // not started, although avatarPath already holds the new path.
        if (outputUri == null) {
            ToastUtils.showToast(activity, StringRes.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The activity is started only when some app handles the intent; URI permissions are
        // granted afterwards in either case.
        if (StringUtils.isIntentAvailable(activity, intent)) {
            fragment.startActivityForResult(intent, 2);
        }

        DateTextFormatter.grantUriPermission(activity, intent, outputUri);
    }

    final void reportAvatarPath() {
        // Reports whatever avatarPath holds at call time, which after a code-2 result is the crop
        // output.
        avatarListener.onAvatarPathChosen(avatarPath);
    }

    /**
     * Index 0 takes a photo, index 1 opens the gallery, and other values launch nothing. Every
     * call first points avatarPath at a new temp file.
     */
    final void launchImagePicker(int index) {
        avatarPath = DateTextFormatter.createTempFilePath(activity, tempFileBaseName);
        Uri uri = DateTextFormatter.getFileUri(activity, avatarPath);
        switch (index) {
            case 0:
                // A stale file at the target is deleted first, because onActivityResult treats an
                // existing file under request code 0 as a finished capture.
                if (null != uri && DateTextFormatter.fileExists(uri)) {
                    new File(uri.getPath()).delete();
                }
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (StringUtils.isIntentAvailable(activity, cameraIntent)) {
                    fragment.startActivityForResult(cameraIntent, 0);
                }

                DateTextFormatter.grantUriPermission(activity, cameraIntent, uri);
                break;
            case 1:
                // Before KitKat the picker itself is asked to crop to 750 by 750 and write into
                // uri, returning with code 1. From KitKat on, the picker only returns a content
                // URI with code 5, and cropping happens afterwards in startCrop.
                if (!isKitKatOrLater) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.setType("image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    int cropSize = getCropSize();
                    intent.putExtra("outputX", cropSize);
                    intent.putExtra("outputY", cropSize);
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (StringUtils.isIntentAvailable(activity, intent)) {
                        fragment.startActivityForResult(intent, 1);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (StringUtils.isIntentAvailable(activity, intent)) {
                        fragment.startActivityForResult(intent, 5);
                    }
                }
            default:
                break;
        }
    }

    // requestCode: 0 拍照，1 相册(4.4以下)，2 裁剪，5 相册(4.4及以上)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The URI is rebuilt from avatarPath, the path set by the last launch or crop, before the
        // request code is examined.
        Uri uri = DateTextFormatter.getFileUri(activity, avatarPath);
        // A capture file that exists is cropped whatever resultCode says, so a camera app that
        // saves the photo but reports cancel still leads to a crop.
        if (requestCode == 0 && DateTextFormatter.fileExists(uri)) {
            startCrop(uri);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // This is reached only if the capture file did not exist at the check above;
                    // DateTextFormatter processes avatarPath before the crop starts.
                    DateTextFormatter.handleCapturedImage(avatarPath);
                    startCrop(uri);
                    break;
                case 1:
                    // Codes 1 and 2 hand work to a task on the serial executor, so results are
                    // processed one after another off the UI thread. A null URI ends handling
                    // without telling the listener.
                    if (uri == null) {
                        return;
                    }
                    AsyncTask.SERIAL_EXECUTOR.execute(new SecondarySafeAvatarProcessTask(this));
                    break;
                case 2:
                    if (uri == null) {
                        return;
                    }
                    AsyncTask.SERIAL_EXECUTOR.execute(new SecondaryAvatarProcessTask(this));
                    break;
                case 5:
                    if (data == null) {
                        return;
                    }
                    // The picked content URI is turned into a file path by getPathFromUri, or by
                    // queryPathFromUri if that gives an empty path. With no path, the result is
                    // dropped without calling the listener.
                    Uri selectedPicUri = data.getData();
                    String headImagePath = DateTextFormatter.getPathFromUri(activity.getContentResolver(), selectedPicUri);
                    if (StringUtils.isEmpty(headImagePath)) {
                        headImagePath = DateTextFormatter.queryPathFromUri(activity.getContentResolver(), selectedPicUri);
                    }
                    if (StringUtils.isEmpty(headImagePath)) {
                        return;
                    }
                    // The picked file is copied into a new temp file and the copy is cropped, so
                    // the crop reads the copy rather than the user's file. If the file does not
                    // exist, nothing happens.
                    File headImage = new File(headImagePath);
                    if (headImage.exists()) {
                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(headImage);
                            String outputPath = DateTextFormatter.createTempFilePath(activity,
                                    tempFileBaseName);
                            DateTextFormatter.copyToFile(outputPath, inputStream);
                            Uri cropImageUri = DateTextFormatter.getFileUri(activity, outputPath);
                            startCrop(cropImageUri);
                        } catch (FileNotFoundException e) {
                            LogBuffer.logFormat("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
                        } finally {
                            // The stream is closed in finally whether or not the copy succeeds; a
                            // failing close is only logged.
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException e) {
                                LogBuffer.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                            }
                        }
                    }
                    break;
            }
        } else {
            // Any non-OK result not handled above is reported as a cancelled pick.
            avatarListener.onPickCancelled();
        }
    }
}
