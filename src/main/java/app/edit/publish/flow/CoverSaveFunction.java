/*
 * Rx mapping step that writes each emitted Bitmap as a JPEG to the fragment's default cover path
 * and emits Unit, so later steps learn only that the save finished.
 */
package app.edit.publish.flow;

import android.graphics.Bitmap;
import com.iqiyi.snap.utils.ImageUtil;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class CoverSaveFunction<T, R> implements Function {
    final VideoPublishFragment owner;

    public final void saveBitmap(Bitmap it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ImageUtil.saveBitmapAsJpeg(it, VideoPublishFragment.getDefaultCoverPath(this.owner));
    }

    CoverSaveFunction(VideoPublishFragment owner) {
        this.owner = owner;
    }

    public Object apply(Object it) {
        this.saveBitmap((Bitmap)it);
        // Unit signals completion; the bitmap is not passed on.
        return Unit.INSTANCE;
    }
}
