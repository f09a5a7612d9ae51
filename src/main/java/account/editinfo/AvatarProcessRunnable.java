package account.editinfo;

import android.graphics.Bitmap;

/**
 * Runs on the serial executor after a crop: scales the cropped file down in place, then saves the
 * avatar on the UI thread. A file that doesn't decode is sent as it is.
 */
class AvatarProcessRunnable implements Runnable {
    final AvatarEditor owner;

    AvatarProcessRunnable(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity == null) {
            return;
        }
        Bitmap bitmap = DateTextFormatter.decodeBitmap(owner.activity, owner.avatarPath);
        if (bitmap != null) {
            bitmap = DateTextFormatter.scaleBitmap(bitmap);
            DateTextFormatter.saveBitmap(owner.avatarPath, bitmap);
            bitmap.recycle();
        }
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.saveAvatar();
            }
        });
    }
}
