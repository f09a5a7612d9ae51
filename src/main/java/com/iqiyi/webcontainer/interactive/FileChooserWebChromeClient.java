/*
 * Lets a page inside a WebView pick or capture files, get location access, go full screen and
 * report its title, all through the host activity. A file request from onShowFileChooser or
 * onMediaCaptureRequest first passes runtime-permission checks. openFileChooser then builds a
 * chooser intent and starts it with a request code, and the host activity must pass its results
 * back to onActivityResult and onRequestPermissionsResult. Request code 6426 answers the WebView's
 * file callback with URIs, usually copies in webviewCacheDir, while 6427 recompresses or encodes
 * the file and pushes it into the page as Base64. The capture intents record tempImagePath or
 * tempVideoPath, which the result handler reads, and acceptType must be set before the chooser is
 * built.
 */
package com.iqiyi.webcontainer.interactive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iqiyi.snap.common.Logger;
import app.resources.StringIds;
import app.web.container.WebContainerManager;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webcontainer.webview.WebViewChromeClient;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.basecore.fileprovider.FileProviderHelper;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.basecore.widget.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileChooserWebChromeClient extends WebViewChromeClient {
    /**
     * Size limit for the video recorder intent: 20971520 bytes, which is 20 × 1024 × 1024. It is a
     * boxed Long, so putExtra stores it as a long extra.
     */
    private static final Long MAX_VIDEO_SIZE = 20971520L;
    static final String TAG2 = "c";
    private WebChromeClient.CustomViewCallback customViewCallback;
    private TitleCallback titleCallback;
    /**
     * When true, photo capture is offered next to file picking, and a missing CAMERA permission is
     * requested before the chooser opens.
     */
    private boolean captureAllowed = true;
    private boolean loadingFlag = false;
    private FileChooserHelper fileChooserHelper;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> pendingFileCallback;
    private String tempImagePath;//take photo 存储的默认路径
    private String tempVideoPath;
    private QYWebviewCorePanel container;
    private boolean compressEnabled = true;
    /**
     * cameraGranted drops to false in onShowFileChooser when CAMERA is missing, and the permission
     * result sets either flag back to true once granted. openFileChooser chooses which intents to
     * offer from these flags.
     */
    private boolean cameraGranted = true;
    private boolean storageGranted = true;
    /**
     * Saved by onGeolocationPermissionsShowPrompt so that the prompt can be replayed once the
     * location permissions requested under code 102 come back.
     */
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;
    /**
     * Once false, the prompt grants the origin without checking runtime permissions. It is set
     * false only after the location permissions have been granted.
     */
    private boolean geoPromptAllowed = true;
    File webviewCacheDir;//webview 下载目录

    private String acceptType = "*/*";

    /**
     * Callback of the current onShowFileChooser call. launchFileChooser hands it on to
     * pendingFileCallback, which onActivityResult answers for request code 6426.
     */
    private ValueCallback<Uri[]> fileChooserCallback = null;

    private WebChromeClient.FileChooserParams fileChooserParams = null;

    /**
     * "1" gives camera-facing extra 1 for video capture, and any other value gives 0.
     */
    private String cameraFacing = "1";

    /**
     * Receives forwarded titles. The default method does nothing, and handleTitle always passes a
     * null view.
     */
    public static class TitleCallback {

        public void onPageTitle(WebView view, String title) {
        }
    }

    /**
     * The container's activity must already be set, because initCacheDir builds the cache
     * directory from its application context.
     */
    public FileChooserWebChromeClient(QYWebviewCorePanel container) {
        super(container.getWebview());
        this.container = container;
        fileChooserHelper = new FileChooserHelper(this);
        initCacheDir();
    }

    /**
     * Picks a BitmapFactory sample size so the decoded image fits roughly within 480×800. Images
     * inside that box return 1. Otherwise it returns the larger of the rounded width and height
     * ratios, so 1920×1080 gives round(4.0)=4 and round(1.35)=1, and the result is 4.
     */
    private int computeSampleSize(int w, int h) {
        int n = 1;
        int n2 = 480;
        int n3 = 800;
        if (w <= n2 && h <= n3) {
            return n;
        }
        int n4 = Math.round((float) w / (float) n2);
        int n5 = Math.round((float) h / (float) n3);
        return n4 > n5 ? n4 : n5;
    }

    @SuppressLint(value={"NewApi"})
    private Uri resolveUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if (!"com.android.externalstorage.documents".equals(authority)) {
                if ("com.android.providers.downloads.documents".equals(authority)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                    // A non-numeric document id becomes 0 through the default value, giving
                    // .../public_downloads/0.
                    long l = StringUtils.toLong((Object) documentId, 0L);
                    return ContentUris.withAppendedId(downloadsUri, l);
                }
                if ("com.android.providers.media.documents".equals(authority)) {
                    Uri contentUri;
                    // Media document ids have the form "type:id". For example, "image:42" becomes
                    // the images external content URI with 42 appended.
                    String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                    String mediaType = idParts[0];
                    if ("image".equals(mediaType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(mediaType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        if (!"audio".equals(mediaType)) return null;
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    long l = Long.parseLong(idParts[1]);
                    return ContentUris.withAppendedId(contentUri, l);
                }
            } else {
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equals(idParts[0])) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    if (externalStorageDirectory != null) {
                        String filePath = externalStorageDirectory.getAbsolutePath() + "/" + idParts[1];
                        uri = Uri.parse("file://" + filePath);
                    }
                }
            }
        }
        String decodedPath = Uri.decode(uri.getPath());
        if (!StringUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("file") && this.isImageFile(decodedPath)) {
            ContentResolver contentResolver = context.getContentResolver();
            // the path is passed as a selection argument, not quoted into the selection
            String selection = new StringBuffer().append("(").append("_data").append("=").append("?").append(")").toString();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                    selection, new String[]{decodedPath}, null);
            // If several rows match, the loop leaves the last row's id in n. A value of 0 means no
            // match, and the file URI is kept.
            int n = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    n = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            if (n > 0) {
                Uri mediaUri = Uri.parse("content://media/external/images/media/" + n);
                Logger.e(TAG2, "uri_temp is ", mediaUri);
                if (mediaUri != null) return mediaUri;
            }
        }
        return uri;
    }

    private Uri copyToWebviewDir(Context context, Uri uri, boolean bl) {
        if (uri == null) {
            return null;
        }
        String string2 = bl ? this.queryDataPath(context, uri) : this.queryDataPathFallback(context, uri);
        if (TextUtils.isEmpty(string2)) {
            return null;
        }
        // 46 is the character '.', so the extension keeps its dot: "/x/clip.mp4" gives ".mp4", and
        // a name without a dot gives no extension.
        int n = string2.lastIndexOf(46);
        String string3 = "";
        if (n != -1) {
            string3 = string2.substring(n);
        }
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA);
        String string4 = simpleDateFormat.format(date);
        File file = new File(string2);
        File file2 = new File(this.webviewCacheDir, string4 + string3);
        this.copyFile(file, file2);
        if (!file2.exists() || file2.length() != file.length()) {
            return null;
        }
        string3 = file2.getAbsolutePath();
        Logger.e(TAG2, "path = ", string3);
        return Uri.parse("file://" + Uri.decode(string3));
    }

    /**
     * For images it only builds a new name by putting a timestamp before ".jpg", so TEMP_.jpg
     * becomes TEMP_WEBVIEW_yyyyMMdd_HHmmss.jpg, and the caller writes the file. For videos it
     * renames the file on disk and falls back to the original path if the rename fails.
     */
    private File timestampedFile(String path, boolean isImage) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA);
        String timestamp = simpleDateFormat.format(new Date());
        if (isImage) {
            return new File(path.replace(".jpg", timestamp + ".jpg"));
        }
        File file = new File(path.replace(".mp4", timestamp + ".mp4"));
        if (new File(path).renameTo(file)) {
            Logger.d(TAG2, "rename video file success");
            return file;
        }
        return new File(path);
    }

    /**
     * Builds an ACTION_CHOOSER intent and starts it for result with request code n, which
     * onActivityResult uses to route the result. Branches are tried in order: the
     * open-camera-directly configuration, the record-video configuration, a video accept type, and
     * finally plain picking governed by the permission flags. An accept type containing "camera"
     * with the camera granted reaches the last else and records video.
     */
    private void openFileChooser(int n) {
        if (StringUtils.isEmpty(this.acceptType)) {
            this.acceptType = "*/*";
        }
        Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
        intent3.addCategory("android.intent.category.OPENABLE");
        intent3.setType(this.acceptType);
        Intent intent4 = new Intent("android.intent.action.CHOOSER");
        Intent captureIntent;
        if (this.container.getWebViewConfiguration() != null && this.container.getWebViewConfiguration().openCameraDirectly) {
            if (!this.container.getWebViewConfiguration().recordVideo) {
                // A later putExtra with the same key replaces this value, so in the photo case the
                // chooser carries only the front-camera intent.
                intent4.putExtra("android.intent.extra.INTENT", intent3);
                captureIntent = this.createFrontCameraIntent();
            } else {
                captureIntent = this.createVideoCaptureIntent();
            }
            intent4.putExtra("android.intent.extra.INTENT", captureIntent);
        } else if (this.container.getWebViewConfiguration() != null && this.container.getWebViewConfiguration().recordVideo) {
            // Without RECORD_AUDIO the chooser is not opened yet. The request uses code 5, and
            // onRequestPermissionsResult calls openFileChooser(6426) once the permission is
            // granted.
            if (ContextCompat.checkSelfPermission(this.container.activity.getApplicationContext(), "android.permission.RECORD_AUDIO") != 0) {
                ActivityCompat.requestPermissions(this.container.activity, new String[]{"android.permission.RECORD_AUDIO"}, 5);
                return;
            }
            captureIntent = this.createVideoCaptureIntent();
            intent4.putExtra("android.intent.extra.INTENT", captureIntent);
        } else if (this.container.getWebViewConfiguration() != null && this.acceptType.contains("video")) {
            if (this.container.getWebViewConfiguration().checkAudioPermission
                    && ContextCompat.checkSelfPermission(this.container.activity.getApplicationContext(), "android.permission.RECORD_AUDIO") != 0) {
                ActivityCompat.requestPermissions(this.container.activity, new String[]{"android.permission.RECORD_AUDIO"}, 5);
                return;
            }
            captureIntent = this.createVideoCaptureIntent();
            intent4.putExtra("android.intent.extra.INTENT", captureIntent);
        } else if (this.container.getWebViewConfiguration() == null || !this.acceptType.contains("camera") || !this.cameraGranted) {
            // Storage is missing but the camera is usable, so the chooser offers only the camera.
            if (!this.storageGranted && this.cameraGranted && this.captureAllowed) {
                intent3 = this.createCameraIntent();
                intent4.putExtra("android.intent.extra.INTENT", intent3);
            } else if (this.storageGranted && this.cameraGranted && this.captureAllowed) {
                intent4.putExtra("android.intent.extra.INTENT", intent3);
                Intent[] intentArray = new Intent[]{this.createCameraIntent()};
                intent4.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);
            } else {
                // Reached when capture is not possible. Without storage, the method returns and
                // starts nothing.
                if (!this.storageGranted) return;
                intent4.putExtra("android.intent.extra.INTENT", intent3);
            }
            intent4.putExtra("android.intent.extra.TITLE", this.container.activity.getApplicationContext().getString(StringIds.pick_file));
        } else {
            captureIntent = this.createVideoCaptureIntent();
            intent4.putExtra("android.intent.extra.INTENT", captureIntent);
        }
        this.container.activity.startActivityForResult(intent4, n);
    }

    /**
     * Logs an IOException instead of throwing it, so cleanup in finally blocks cannot fail. A null
     * argument is ignored.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return;
            } catch (IOException iOException) {
                iOException.printStackTrace();
                return;
            }
        }
    }

    /**
     * Copies the bytes with a single FileChannel.transferTo call. Errors are only logged, so
     * callers compare the target's length with the source to detect a failed copy.
     */
    private void copyFile(File file, File file2) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(file2);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            inChannel.transferTo(0L, inChannel.size(), outChannel);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(inChannel);
            closeQuietly(outputStream);
            closeQuietly(outChannel);
        }
    }

    /**
     * Forwards a page title to the container and to titleCallback. With bl true (from
     * onReceivedTitle) it always forwards. With bl false (from progress updates) it forwards only
     * at progress 60 or more, and only when the title differs from the text the QYWebContainer
     * activity shows. Titles that isErrorPage flags are sent as an empty string.
     */
    private void handleTitle(boolean bl, int n, String string2) {
        if (bl) {
            if (this.isErrorPage(string2)) {
                this.container.notifyUrlChanged("");
                TitleCallback titleCallback = this.titleCallback;
                if (titleCallback != null) {
                    titleCallback.onPageTitle(null, "");
                }
            } else {
                this.container.notifyUrlChanged(string2);
                TitleCallback titleCallback = this.titleCallback;
                if (titleCallback != null) {
                    titleCallback.onPageTitle(null, string2);
                }
            }
            Logger.e(TAG2, "onReceivedTitle = ", string2);
        } else if (n >= 60 && string2 != null) {
            Activity activity = this.container.activity;
            if (activity != null && activity instanceof QYWebContainer && !string2.equals(((QYWebContainer) activity).getTitleText())) {
                if (this.isErrorPage(string2)) {
                    this.container.notifyUrlChanged("");
                    TitleCallback titleCallback = this.titleCallback;
                    if (titleCallback != null) {
                        titleCallback.onPageTitle(null, "");
                    }
                } else {
                    this.container.notifyUrlChanged(string2);
                    TitleCallback titleCallback = this.titleCallback;
                    if (titleCallback != null) {
                        titleCallback.onPageTitle(null, string2);
                    }
                }
                Logger.e(TAG2, "onProgressTitle = ", string2);
            }
        }
    }

    /**
     * Maps the EXIF Orientation tag to degrees: 3 gives 180, 6 gives 90 and 8 gives 270. Any other
     * value, including the default 1, and any read error give 0.
     */
    private int readImageRotation(String string2) {
        ExifInterface exifInterface;
        int n = 0;
        try {
            exifInterface = new ExifInterface(string2);
            int n2 = exifInterface.getAttributeInt("Orientation", 1);
            switch (n2) {
                default: {
                    break;
                }
                case 8: {
                    n = 270;
                    break;
                }
                case 6: {
                    n = 90;
                    break;
                }
                case 3: {
                    n = 180;
                    break;
                }
            }
            return n;
        } catch (IOException iOException) {
            iOException.printStackTrace();
            return 0;
        }
    }

    private String queryDataPath(Context context, Uri uri) {
        if(uri == null) return null;
        String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{column}, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG2, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Delivers a payload to the page by loading a javascript: URL that calls the uploader object's
     * onupload with _content and _type. _content sits between single quotes, and callers pass
     * NO_WRAP Base64 (flag 2), which has no quotes or line breaks.
     */
    private void sendUploadResult(String string2, String string3) {
        StringBuilder stringBuilder = new StringBuilder().append("javascript:IqiyiUploader.onupload({\"_content\":'").append(string2).append("',\"_type\":\"");
        string2 = stringBuilder.append(string3).append("\"})").toString();
        Logger.d(TAG2, string2);
        if (this.container != null) {
            this.container.loadCustomUrl(string2);
        }
    }

    private String queryDataPathFallback(Context context, Uri uri) {
        if(uri == null) return null;
        String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{column}, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG2, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Sends a file of at most 2 MiB (0x200000 = 2097152 bytes) to the page as NO_WRAP Base64, with
     * string3 as its type. Larger files only produce a toast. The whole file is read into memory
     * in 1 KB chunks before encoding.
     */
    private void uploadFileAsBase64(String string2, String string3) {
        File file = new File(string2);
        long l = file.length();
        Logger.e(TAG2, "file size = ", String.valueOf(l / 1024.0f / 1024.0f));
        if (l > 0x200000L) {
            Context context = this.container.activity.getApplicationContext();
            ToastUtils.showString(context, this.container.activity.getApplicationContext().getString(StringIds.file_too_large));
            return;
        }
        byte[] byArray = new byte[1024];
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            inputStream = new FileInputStream(file);
            int n;
            while ((n = inputStream.read(byArray)) > 0) {
                outputStream.write(byArray, 0, n);
            }
            outputStream.flush();
            outputStream.close();
            this.sendUploadResult(Base64.encodeToString(outputStream.toByteArray(), 2), string3);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            this.closeQuietly(inputStream);
            this.closeQuietly(outputStream);
        }
    }

    private boolean isErrorPage(String string2) {
        if (string2 != null) {
            string2 = string2.trim();
            String string3 = "502";
            if (string2.startsWith(string3) || string2.startsWith(string3 = "404") || string2.startsWith(string3 = "\u627e\u4e0d\u5230\u7f51\u9875".trim()) || string2.startsWith(string3 = "http://") || string2.startsWith(string3 = "https://") || string2.endsWith(string3 = ".js") || string2.contains((CharSequence)(string3 = ".html"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Judges by the text after the last dot, ignoring case, so "IMG.JPG" gives "JPG" and true.
     * Without a dot, lastIndexOf returns -1, so the whole string is compared.
     */
    private boolean isImageFile(String string2) {
        boolean bl = StringUtils.isNullOrEmpty(string2);
        if (bl) {
            return false;
        }
        String extension = string2.substring(string2.lastIndexOf(46) + 1);
        return extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png")
                || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("bmp");
    }

    /**
     * The camera writes its photo through a FileProvider URI to the fixed TEMP_.jpg in
     * webviewCacheDir. That path is stored in tempImagePath so onActivityResult can find the shot,
     * and each capture reuses the same name.
     */
    private Intent createCameraIntent() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(this.webviewCacheDir, "TEMP_.jpg");
        Uri uri = FileProviderHelper.getUriForFile(this.container.activity.getApplicationContext(), file.getPath());
        intent.putExtra("output", uri);
        this.tempImagePath = file.getPath();
        return intent;
    }

    /**
     * Decodes the image downsampled by computeSampleSize, encodes it as JPEG and pushes it to the
     * page with type "jpg". The first decode uses inJustDecodeBounds, so it reads only the
     * dimensions and no pixels. A file that cannot be decoded sends nothing.
     */
    private void compressAndUpload(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int w = options.outWidth;
            int h = options.outHeight;
            options.inSampleSize = this.computeSampleSize(w, h);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int n = 100;
            if (bitmap != null) {
                // lower the JPEG quality until the result is at most 200 KB
                while (true) {
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, n, outputStream);
                    // Quality steps through 100, 90, … 10. After the pass at 10, n is 0 and the
                    // loop ends, so the last result is sent even if it is still above 200 KB.
                    n -= 10;
                    if (outputStream.toByteArray().length / 1024 > 200 && n > 0) {
                        continue;
                    }
                    outputStream.flush();
                    outputStream.close();
                    this.sendUploadResult(Base64.encodeToString(outputStream.toByteArray(), 2), "jpg");
                    break;
                }
            }
        } catch (IOException iOException2) {
            iOException2.printStackTrace();
        } finally {
            // Frees the bitmap's pixel memory whether the upload was sent or an exception
            // occurred.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Works like createCameraIntent and also adds the camera-facing extra with value 1.
     */
    private Intent createFrontCameraIntent() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(this.webviewCacheDir, "TEMP_.jpg");
        Uri uri = FileProviderHelper.getUriForFile(this.container.activity.getApplicationContext(), file.getPath());
        intent.putExtra("output", uri);
        this.tempImagePath = file.getPath();
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        return intent;
    }

    /**
     * Switches orientation for full-screen custom views. Configuration orientation 1 (portrait)
     * requests landscape (0), and any other value requests portrait (1).
     */
    private void toggleOrientation() {
        Activity activity = this.container.activity;
        if (activity == null) {
            return;
        }
        int n = activity.getResources().getConfiguration().orientation;
        if (n == 1) {
            this.container.activity.setRequestedOrientation(0);
        } else {
            this.container.activity.setRequestedOrientation(1);
        }
    }

    /**
     * Decodes the captured photo at half size (inSampleSize 2), rotates it using its EXIF tag, and
     * writes it as JPEG at quality 80 to a timestamped file beside tempImagePath. The original
     * temp file is left for the caller to delete.
     */
    private File rotatePhotoToFile() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(this.tempImagePath, options);
        int n2 = this.readImageRotation(this.tempImagePath);
        if (n2 != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate((float) n2);
            // Rotating by 90 or 270 swaps the dimensions, so a 2000×1500 decode rotated by 90
            // becomes 1500×2000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File file = this.timestampedFile(this.tempImagePath, true);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException iOException5) {
                    iOException5.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Uses the "app/download" storage directory, or the app cache directory if that is null, and
     * creates a "webview" folder inside it for captures and copies. If both are null,
     * webviewCacheDir stays null.
     */
    private void initCacheDir() {
        File file2 = StorageUtils.getStorageDir(this.container.activity.getApplicationContext(), "app/download");
        if (file2 == null) {
            file2 = this.container.activity.getApplicationContext().getCacheDir();
        }
        if (file2 != null) {
            File file = new File(file2, "webview");
            if (!file.exists()) {
                file.mkdirs();
                Logger.e(TAG2, "webview path = ", file.getAbsolutePath());
            }
            this.webviewCacheDir = file;
        } else {
            Logger.d(TAG2, "webview path = null");
        }
    }

    /**
     * Shows a toast, answers the pending file request with null, and clears the stored params and
     * callback so the next onShowFileChooser starts fresh. fileChooserCallback must be set when
     * this runs.
     */
    private void onStoragePermissionDenied() {
        Context context = this.container.activity.getApplicationContext();
        String string2 = this.container.activity.getApplicationContext().getString(StringIds.permission_not_grannted_storage);
        ToastUtils.showString(context, string2);
        this.fileChooserCallback.onReceiveValue(null);
        this.fileChooserParams = null;
        this.fileChooserCallback = null;
    }

    /**
     * Moves the stored callback to pendingFileCallback, uses the page's first accept type as the
     * MIME filter, and opens the chooser with request code 6426. getAcceptTypes is wrapped in a
     * catch of Throwable, so on failure the previous acceptType is kept.
     */
    @SuppressLint(value={"NewApi"})
    private void launchFileChooser() {
        this.pendingFileCallback = this.fileChooserCallback;
        String[] stringArray = null;
        try {
            if (this.fileChooserParams != null) {
                stringArray = this.fileChooserParams.getAcceptTypes();
            }
        } catch (Throwable throwable) {
            Logger.warn("CustomWebChromeClient", "cant find getAcceptTypes method " + throwable.getMessage());
            ExceptionUtils.logAndReport(throwable);
        }
        if ((stringArray != null) && (stringArray.length > 0)) {
            this.acceptType = stringArray[0];
        }
        this.openFileChooser(6426);
    }

    /**
     * The host activity must forward its results here. Code 6425 answers the single-URI
     * uploadCallback, 6426 answers the URI-array callback from onShowFileChooser, and 6427 pushes
     * the file into the page. A temp capture file larger than 512 bytes counts as a fresh camera
     * result and takes priority over the intent data. It is deleted afterwards, so its length
     * drops to 0 and later results use the intent instead. Result code -1 is RESULT_OK.
     */
    public void onActivityResult(int n, int n2, Intent intent) {
        if (n == 6425) {
            if ((this.uploadCallback != null) && (n2 == -1)) {
                if (!StringUtils.isEmpty(this.tempImagePath) && new File(this.tempImagePath).length() > 512L) {
                    Uri uri = Uri.fromFile(this.rotatePhotoToFile());
                    this.uploadCallback.onReceiveValue(uri);
                    boolean bl = new File(this.tempImagePath).delete();
                    Logger.e(TAG2, "delete tempPicture: ", Boolean.valueOf(bl));
                } else if (intent != null) {
                    Uri uri = this.resolveUri(this.container.activity.getApplicationContext(), intent.getData());
                    if (this.compressEnabled) {
                        uri = this.copyToWebviewDir(this.container.activity.getApplicationContext(), uri, true);
                    }
                    if (uri != null) {
                        Logger.e(TAG2, "path = ", uri.toString());
                    }
                    this.uploadCallback.onReceiveValue(uri);
                }
            } else if (this.uploadCallback != null) {
                this.uploadCallback.onReceiveValue(null);
            }
            // Cleared after any outcome, so this callback is answered at most once.
            this.uploadCallback = null;
        }
        if (n == 6426) {
            if ((this.pendingFileCallback != null) && (n2 == -1)) {
                if (!StringUtils.isEmpty(this.tempImagePath) && new File(this.tempImagePath).length() > 512L) {
                    Uri uri = Uri.fromFile(this.rotatePhotoToFile());
                    if (uri != null) {
                        this.pendingFileCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        this.pendingFileCallback.onReceiveValue(null);
                    }
                    boolean bl = new File(this.tempImagePath).delete();
                    Logger.e(TAG2, "delete tempPicture: ", Boolean.valueOf(bl));
                } else if (!StringUtils.isEmpty(this.tempVideoPath) && new File(this.tempVideoPath).length() > 512L
                        && this.container.getWebViewConfiguration() != null) {
                    // Reached only when a recording over 512 bytes exists and a WebView
                    // configuration is set. The recording gets a timestamped name before its URI
                    // is sent.
                    Uri uri = Uri.fromFile(this.timestampedFile(this.tempVideoPath, false));
                    if (uri != null) {
                        this.pendingFileCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        this.pendingFileCallback.onReceiveValue(null);
                    }
                    boolean bl = new File(this.tempVideoPath).delete();
                    Logger.e(TAG2, "delete tempPicture: ", Boolean.valueOf(bl));
                } else if (intent != null) {
                    Uri uri = this.resolveUri(this.container.activity.getApplicationContext(), intent.getData());
                    // Reading the picked file needs READ_EXTERNAL_STORAGE. Without it,
                    // onStoragePermissionDenied answers the request with null.
                    if (ContextCompat.checkSelfPermission(this.container.activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        this.onStoragePermissionDenied();
                    } else {
                        // Record-video configurations copy using the fallback lookup. Otherwise a
                        // copy is made only when compressEnabled is true, and the resolved URI is
                        // sent as it is.
                        if (this.container.getWebViewConfiguration() != null && this.container.getWebViewConfiguration().recordVideo) {
                            uri = this.copyToWebviewDir(this.container.activity.getApplicationContext(), uri, false);
                        } else if (this.compressEnabled) {
                            uri = this.copyToWebviewDir(this.container.activity.getApplicationContext(), uri, true);
                        }
                        if (uri != null) {
                            this.pendingFileCallback.onReceiveValue(new Uri[]{uri});
                            Logger.e(TAG2, "path = ", uri.toString());
                        } else {
                            this.pendingFileCallback.onReceiveValue(null);
                        }
                    }
                }
            } else {
                if (this.pendingFileCallback != null) {
                    this.pendingFileCallback.onReceiveValue(null);
                }
            }
            // Cleared after every 6426 result, including cancellations.
            this.pendingFileCallback = null;
        }
        if (n == 6427) {
            // A cancelled capture or pick sends nothing to the page.
            if (n2 != -1) return;
            if (!StringUtils.isEmpty(this.tempImagePath) && new File(this.tempImagePath).length() > 512L) {
                this.compressAndUpload(this.rotatePhotoToFile().getAbsolutePath());
                boolean bl = new File(this.tempImagePath).delete();
                Logger.e(TAG2, "delete tempPicture: ", Boolean.valueOf(bl));
            } else if (intent != null && intent.getData() != null) {
                Uri uri = this.resolveUri(this.container.activity.getApplicationContext(), intent.getData());
                String path = this.queryDataPath(this.container.activity.getApplicationContext(), uri);
                // A pick is accepted if it has a path and, when acceptType asks for images, an
                // image extension. GIFs and non-images are sent unchanged as Base64 with their
                // extension as the type, and other images are recompressed to JPEG.
                if (!StringUtils.isEmpty(path) && (!this.acceptType.contains("image") || this.isImageFile(path))) {
                    String extension = path.substring(path.lastIndexOf(46) + 1);
                    if (!extension.equalsIgnoreCase("gif") && this.isImageFile(path)) {
                        this.compressAndUpload(path);
                    } else {
                        this.uploadFileAsBase64(path, extension);
                    }
                } else {
                    ToastUtils.showString(this.container.activity.getApplicationContext(),
                            this.container.activity.getApplicationContext().getString(StringIds.not_support_type));
                    Logger.e(TAG2, "not_support_type path = ", path);
                }
            }
        }
    }

    /**
     * Code 5 follows the RECORD_AUDIO request in openFileChooser, 101 the CAMERA request in
     * onShowFileChooser, and 102 the location request in onGeolocationPermissionsShowPrompt. Other
     * codes are ignored.
     */
    public void onRequestPermissionsResult(int n, String[] stringArray, int[] nArray) {
        if (n != 5) {
            if (n != 101) {
                // After the web info's dialog callback is notified, the geolocation prompt is
                // replayed only if every requested permission was granted. geoPromptAllowed is set
                // false first, so the replay grants instead of asking again. Otherwise the WebView
                // callback is left uninvoked here.
                if (n == 102) {
                    if (WebContainerManager.getInstance().webInfo != null
                            && WebContainerManager.getInstance().webInfo.getDialogCallback() != null) {
                        WebContainerManager.getInstance().webInfo.getDialogCallback().onAction();
                    }
                    boolean allGranted = true;
                    for (int i = 0; i < nArray.length; i++) {
                        if (nArray[i] != 0) {
                            allGranted = false;
                            break;
                        }
                    }
                    if (allGranted && this.geoCallback != null && !TextUtils.isEmpty(this.geoOrigin)) {
                        this.geoPromptAllowed = false;
                        this.onGeolocationPermissionsShowPrompt(this.geoOrigin, this.geoCallback);
                    }
                }
            } else {
                // Each granted entry raises its matching flag. The chooser opens if either flag is
                // true, and openFileChooser then decides which intents to offer.
                for (int i = 0; i < nArray.length; i++) {
                    if (nArray[i] == 0) {
                        if ("android.permission.CAMERA".equals(stringArray[i])) {
                            this.cameraGranted = true;
                        } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(stringArray[i])) {
                            this.storageGranted = true;
                        }
                    }
                }
                if ((this.storageGranted) || (this.cameraGranted)) {
                    this.launchFileChooser();
                } else {
                    this.onStoragePermissionDenied();
                }
            }
        } else if (nArray.length > 0) {
            // Only the first result counts. If granted, the chooser reopens with code 6426; if
            // denied, a fixed toast is shown.
            if (nArray[0] == 0) {
                if (this.container != null) {
                    this.openFileChooser(6426);
                }
            } else {
                ToastUtils.showString(this.container.activity.getApplicationContext(),
                        "\u56e0\u5f55\u5c4f\u6743\u9650\u672a\u5f00\u542f\uff0c\u8be5\u529f\u80fd\u5c1a\u65e0\u6cd5\u4f7f\u7528\uff0c\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u3002");
            }
        }
    }

    /**
     * Handles a capture request from the page. string2 becomes the MIME filter, and the result
     * comes back under code 6427, which hands the file to the page as Base64 rather than through a
     * WebView callback.
     */
    public void onMediaCaptureRequest(String string2, String string3) {
        this.acceptType = string2;
        if (this.container.activity.getApplicationContext() == null) {
            return;
        }
        this.openFileChooser(6427);
    }

    /**
     * Video recorder intent with the facing taken from cameraFacing, the 20 MiB size limit and
     * high quality (1). It writes to the fixed TEMP_.mp4 in webviewCacheDir, and that path is
     * stored in tempVideoPath for onActivityResult.
     */
    protected Intent createVideoCaptureIntent() {
        Intent intent = new Intent();
        intent.setAction("android.media.action.VIDEO_CAPTURE");
        if ("1".equals(this.cameraFacing)) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        }
        intent.putExtra("android.intent.extra.sizeLimit", MAX_VIDEO_SIZE);
        intent.putExtra("android.intent.extra.videoQuality", 1);
        File file = new File(this.webviewCacheDir, "TEMP_.mp4");
        Uri uri = FileProviderHelper.getUriForFile(this.container.activity.getApplicationContext(), file.getPath());
        intent.putExtra("output", uri);
        this.tempVideoPath = file.getPath();
        return intent;
    }

    /**
     * Returns null when initCacheDir found no usable directory.
     */
    public File getCacheDir2() {
        return this.webviewCacheDir;
    }

    /**
     * Runs TempFileCleanupTask on a new thread, so the caller does not wait for the file work.
     */
    public void deleteTempFiles() {
        new Thread(new TempFileCleanupTask(this), "delteFile").start();
    }

    /**
     * Returns an empty FrameLayout that fills its parent (-1 is MATCH_PARENT) as the video loading
     * view.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(this.container.activity.getApplicationContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return frameLayout;
    }

    /**
     * Logs each console message with its line number and source, then returns true to mark it
     * handled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        if (consoleMessage != null) {
            Logger.e("qiso", consoleMessage.message(), " -- From line ", Integer.valueOf(consoleMessage.lineNumber()), " of ",
                    consoleMessage.sourceId());
        }
        return true;
    }

    /**
     * Grants the origin at once without retaining it (invoke(origin, true, false)) when both
     * location permissions are held or geoPromptAllowed is false. Otherwise it requests them with
     * code 102 and leaves the WebView callback pending until onRequestPermissionsResult replays
     * this method.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String string2, GeolocationPermissions.Callback callback) {
        this.geoOrigin = string2;
        this.geoCallback = callback;
        int n2 = ContextCompat.checkSelfPermission(this.container.activity.getApplicationContext(),
                "android.permission.ACCESS_COARSE_LOCATION");
        int n3 = ContextCompat.checkSelfPermission(this.container.activity.getApplicationContext(),
                "android.permission.ACCESS_FINE_LOCATION");
        if (((n2 == 0) && (n3 == 0)) || !this.geoPromptAllowed) {
            callback.invoke(string2, true, false);
            super.onGeolocationPermissionsShowPrompt(string2, callback);
            return;
        }
        String[] stringArray = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        ActivityCompat.requestPermissions(this.container.activity, stringArray, 102);
    }

    /**
     * Reverses onShowCustomView: switches orientation back, reports the custom view hidden, then
     * shows the WebView again and clears and hides the placeholder layout. The layout steps run
     * only when the activity is a QYWebContainer with a placeholder layout.
     */
    @Override
    public void onHideCustomView() {
        this.toggleOrientation();
        WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        QYWebviewCorePanel container = this.container;
        if (container != null) {
            Activity activity = container.activity;
            if (activity != null) {
                if (!(activity instanceof QYWebContainer)) {
                    return;
                }
                if (((QYWebContainer) activity).placeholderLayout == null) {
                    return;
                }
                if (container.getWebview() != null) {
                    this.container.getWebview().setVisibility(View.VISIBLE);
                }
                ((QYWebContainer) this.container.activity).placeholderLayout.setKeepScreenOn(false);
                ((QYWebContainer) this.container.activity).placeholderLayout.removeAllViews();
                ((QYWebContainer) this.container.activity).placeholderLayout.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        }
    }

    /**
     * When loading reaches 100 and the container reports an empty layout, the page body is cleared
     * through a javascript: URL. Every progress update also goes to handleTitle, which acts only
     * from 60 upward.
     */
    @Override
    public void onProgressChanged(WebView webView, int n) {
        super.onProgressChanged(webView, n);
        if (n == 100 && this.container.isEmptyLayout()) {
            Logger.log("CustomWebViewClient", "newProgress == 100 && commonWebView is empty");
            this.container.loadUrl("javascript:try{document.body.innerHTML=\"\";}catch(e){}");
        }
        this.handleTitle(false, n, webView.getTitle());
    }

    /**
     * Title events take the always-forward path of handleTitle, and the progress argument is
     * unused there.
     */
    @Override
    public void onReceivedTitle(WebView webView, String string2) {
        this.handleTitle(true, -1, string2);
    }

    /**
     * Switches orientation, hides the WebView, and puts the given view into the activity's
     * placeholder layout with the screen kept on. The callback is stored so onHideCustomView can
     * report the view hidden.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        QYWebviewCorePanel container = this.container;
        if (container != null && container.activity != null && container.getWebview() != null) {
            this.toggleOrientation();
            this.container.getWebview().setVisibility(View.GONE);
            Activity activity = this.container.activity;
            if (!(activity instanceof QYWebContainer)) {
                return;
            }
            if (((QYWebContainer) activity).placeholderLayout == null) {
                return;
            }
            ((QYWebContainer) activity).placeholderLayout.setVisibility(View.VISIBLE);
            ((QYWebContainer) this.container.activity).placeholderLayout.addView(view);
            ((QYWebContainer) this.container.activity).placeholderLayout.setKeepScreenOn(true);
            this.customViewCallback = customViewCallback;
            super.onShowCustomView(view, customViewCallback);
        }
    }

    /**
     * If the helper reports no support, the request is answered with null and marked handled.
     * Below Lollipop, returning false leaves the request to the WebView. When capture is allowed
     * and CAMERA is missing, the permission is requested with code 101 and the chooser opens from
     * onRequestPermissionsResult; otherwise it opens at once. Returning true means the callback
     * will be answered later.
     */
    @Override
    @SuppressLint(value={"NewApi"})
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.d(TAG2, "onShowFileChooser");
        this.fileChooserHelper.setRequestType(1);
        if (!this.fileChooserHelper.isSupport()) { valueCallback.onReceiveValue(null); return true; }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        this.fileChooserParams = fileChooserParams;
        this.fileChooserCallback = valueCallback;
        int n3 = ContextCompat.checkSelfPermission(this.container.activity.getApplicationContext(), "android.permission.CAMERA");
        String[] stringArray = null;
        if ((n3 != 0) && this.captureAllowed) {
            stringArray = new String[]{"android.permission.CAMERA"};
            this.cameraGranted = false;
        }
        if (stringArray != null) {
            ActivityCompat.requestPermissions(this.container.activity, stringArray, 101);
        } else {
            this.launchFileChooser();
        }
        return true;
    }

}
