/*
 * Runs the same decode, scale, save-over and reportAvatarPath sequence as
 * SecondaryAvatarProcessTask. It catches and logs any Throwable, so a failure in decoding, saving
 * or reporting never leaves run.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import account.editinfo.DateTextFormatter;

import auth.util.LogBuffer;

class SecondarySafeAvatarProcessTask implements Runnable {
    final AvatarPicker holder;
    SecondarySafeAvatarProcessTask(AvatarPicker holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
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
        } catch (Throwable e) {
            LogBuffer.logInfo("EditNameIconViewHolder", e.toString());
        }
    }
}
