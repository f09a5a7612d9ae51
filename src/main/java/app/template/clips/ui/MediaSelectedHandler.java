/*
 * Receives the grid adapter's verdict on a chosen item. A valid pick goes to the fragment's
 * selection listener along with the media type; an invalid one produces a toast.
 */
package app.template.clips.ui;

import android.content.Context;

import app.media.scan.MediaItem;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MediaSelectedHandler extends Lambda implements Function2 {
    MediaSelectedHandler(TemplateLocalMediaFragment outer) {
        super(2);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object valid, Object mediaFile) {
        // Arguments arrive boxed, in the order valid flag, then item.
        this.handleMediaSelected(((Boolean) valid).booleanValue(), (MediaItem) mediaFile);
        return Unit.INSTANCE;
    }

    public final void handleMediaSelected(boolean valid, MediaItem mediaFile) {
        TemplateLocalMediaFragment.MediaSelectedListener listener;
        if (valid) {
            listener = TemplateLocalMediaFragment.access$getMediaSelectedListener$p(this.outer);
            // With no listener registered, the choice is silently dropped.
            if (listener != null) {
                listener.onMediaSelected(TemplateLocalMediaFragment.access$getMediaType$p(this.outer), mediaFile);
            }
        } else {
            // An invalid pick shows the video-too-short message. No toast appears once the
            // fragment is detached and has no context.
            Context context = this.outer.getContext();
            if (context != null) {
                ReflectiveToast.makeToast(context, context.getString(R.string.template_video_too_short)).show();
            }
        }

    }

    final TemplateLocalMediaFragment outer;
}
