/*
 * Runs the same decode, scale, save-over and upload sequence as AvatarProcessTask on the owner's
 * avatarPath. Any Throwable, including one raised during the upload, is caught and logged, so
 * nothing propagates out of the executor thread.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import account.editinfo.DateTextFormatter;

import auth.util.LogBuffer;

class SafeAvatarProcessTask implements Runnable {
    final AvatarEditor owner;
    SafeAvatarProcessTask(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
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
        } catch (Throwable e) {
            LogBuffer.logInfo("EditNameIconViewHolder", e.toString());
        }
    }
}
