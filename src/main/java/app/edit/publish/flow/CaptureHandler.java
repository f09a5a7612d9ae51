/*
 * Kotlin lambda that takes a captured frame, saves its bitmap as a JPEG at the
 * MusesPublishFragment's default cover path, and then uses that file as the cover. The path is
 * read again from the fragment at each use and is never held in a field.
 */
package app.edit.publish.flow;

import app.res2.ViewIdResources;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import com.iqiyi.snap.utils.ImageUtil;
import video.effect.model.FrameBitmap;
import app.preview.callback.EditSession;
import app.preview.callback.EditSessionHolder;

import java.io.File;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CaptureHandler extends Lambda implements Function1 {
    final MusesPublishFragment owner;
    
    CaptureHandler(MusesPublishFragment fragment) {
        super(1);
        owner = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        handleCapture((FrameBitmap)obj);
        return Unit.INSTANCE;
    }

    public final void handleCapture(FrameBitmap frame) {
        Intrinsics.checkParameterIsNotNull(frame, "capture");
        ImageUtil.saveBitmapAsJpeg(frame.bitmap, MusesPublishFragment.getDefaultCoverPath(owner));
        // The file check picks the branch. If the save left a file, the path goes to the current
        // edit session, if there is one, and then to invokeSetCover. Otherwise Glide is asked to
        // load the same path into the cover view.
        if((new File(MusesPublishFragment.getDefaultCoverPath(owner))).exists()) {
            EditSession session = EditSessionHolder.INSTANCE.getSession();
            // With no session, only the fragment's own cover is updated.
            if(session != null)
                session.setPublishPreviewCover(MusesPublishFragment.getDefaultCoverPath(owner));
            MusesPublishFragment.invokeSetCover(owner, MusesPublishFragment.getDefaultCoverPath(owner));
        } else {
            Glide.with(owner).load(MusesPublishFragment.getDefaultCoverPath(owner)).into((ProgressImageView)owner.findCachedView(ViewIdResources.imgCover));
        }
    }

}
