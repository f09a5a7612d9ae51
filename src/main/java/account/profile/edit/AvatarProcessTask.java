/*
 * Decodes the image at the owner's avatarPath, scales it, saves it back over the same file and
 * then starts the upload, all on the executor thread; the upload is still attempted when decoding
 * yields null.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import account.editinfo.DateTextFormatter;

class AvatarProcessTask implements Runnable {
    final AvatarEditor owner;
    AvatarProcessTask(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.host == null) {
            return;
        }
        Bitmap bitmap = DateTextFormatter.decodeBitmap(owner.host, owner.avatarPath);
        if (bitmap != null) {
            bitmap = DateTextFormatter.scaleBitmap(bitmap);
            DateTextFormatter.saveBitmap(owner.avatarPath, bitmap);
            bitmap.recycle();
        }
        owner.uploadAvatar();
    }
}
