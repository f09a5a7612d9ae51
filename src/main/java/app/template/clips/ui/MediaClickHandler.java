/*
 * Opens a full-screen preview for a tapped grid item and expects a result back. It picks video or
 * photo preview from the fragment's media type.
 */
package app.template.clips.ui;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import app.media.scan.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MediaClickHandler extends Lambda implements Function1 {
    MediaClickHandler(TemplateLocalMediaFragment outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object item) {
        this.onMediaItemClick((MediaItem) item);
        // Unit is returned to satisfy the Function1 contract.
        return Unit.INSTANCE;
    }

    /**
     * Media type 0 means video, matching the fragment's scanner choice; any other value is treated
     * as image. The request codes differ, 102 for video and 101 for photo, so they identify which
     * preview returns.
     */
    public final void onMediaItemClick(MediaItem it) {
        String url;
        BaseFragment target;
        int requestCode;
        if (TemplateLocalMediaFragment.access$getMediaType$p(this.outer) == 0) {
            // The item's path goes in twice: once as the main path and once as a one-element list.
            url = DeepLinkUrls.videoPreviewUrlWithVideos(it.getPath(), false, 0, 1, new String[]{it.getPath()}, 1);
            target = this.outer;
            requestCode = 102;
            target.startActivityByUriForResult(url, requestCode);
        } else {
            url = DeepLinkUrls.photoPreviewUrl(it.getPath(), 2);
            target = this.outer;
            requestCode = 101;
            target.startActivityByUriForResult(url, requestCode);
        }

    }

    final TemplateLocalMediaFragment outer;
}
