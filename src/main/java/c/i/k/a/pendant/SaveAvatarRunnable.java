/*
 * Background step of a pendant save: writes the preview's current image to a JPEG under
 * EditPersonalTemp in the external pictures directory and uploads it with the original avatar URL.
 */
package c.i.k.a.pendant;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import passport.api2.PassportSdk;

class SaveAvatarRunnable implements Runnable {

    final AvatarPendantFragment host;

    SaveAvatarRunnable(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Bitmap bitmap = HeartbeatState.drawableToBitmap(host.previewImage.getDrawable());
        // The file name is IMG_ followed by the local date and time in yyyyMMdd_HHmmss form.
        String fileName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = PassportSdk.getConfig()
                                 .getExternalDir(host.activity, Environment.DIRECTORY_PICTURES)
                + File.separator + "EditPersonalTemp"
                + File.separator + fileName + ".jpg";
        HeartbeatState.saveBitmap(path, bitmap);
        HeartbeatState.recycle(bitmap);
        // originAvatarUrl is non-empty on both paths into this step, so the later icon change
        // carries pendant parameters.
        host.uploadImage(path, host.originAvatarUrl);
    }
}
