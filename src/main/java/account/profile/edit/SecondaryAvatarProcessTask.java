/*
 * Decodes the image at the AvatarPicker's avatarPath using its activity, scales it and saves it
 * back over the same file, then calls reportAvatarPath. It exits early when activity is null and
 * still reports when decoding yields null.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import account.editinfo.DateTextFormatter;

class SecondaryAvatarProcessTask implements Runnable {
    final AvatarPicker holder;
    SecondaryAvatarProcessTask(AvatarPicker holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity == null) {
            return;
        }
        Bitmap bitmap = DateTextFormatter.decodeBitmap(holder.activity, holder.avatarPath);
        if (bitmap != null) {
            bitmap = DateTextFormatter.scaleBitmap(bitmap);
            DateTextFormatter.saveBitmap(holder.avatarPath, bitmap);
            bitmap.recycle();
        }
        holder.reportAvatarPath();
    }
}
