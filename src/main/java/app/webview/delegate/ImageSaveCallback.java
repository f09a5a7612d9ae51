/*
 * Takes the result of the image load started in WebDependentDelegate.setCurrentUrl and writes the
 * bitmap into the device gallery through MediaStore; a failure is only logged with its error code.
 */
package app.webview.delegate;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.velreren.basecore.image.AbstractImageLoader;

/**
 * 保存图片结果回调
 */
class ImageSaveCallback implements AbstractImageLoader.ImageListener {
    final WebDependentDelegate owner;

    ImageSaveCallback(WebDependentDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {
        Logger.log("QYWebDependentDelegateImp", "" + errorCode);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // The quoted WEBVIEW prefix is kept literally and the rest is a timestamp to the second,
        // so two saves in the same second get the same display name.
        MediaStore.Images.Media.insertImage(DeviceIdentity.getAppContext().getContentResolver(),
            bitmap, new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg", null);
    }
}
