/*
 * Rx consumer of activity results from the media picker; it asks the edit view model to replace a
 * clip with the picked media, given by its path and a video flag.
 */
package app.template.clips.ui;

import android.app.Activity;
import com.iqiyi.snap.common.fragment.BaseFragment;
import io.reactivex.functions.Consumer;

final class MediaPickResultConsumer<T> implements Consumer<BaseFragment.ActivityResult> {
    final TemplateEditFragment host;

    MediaPickResultConsumer(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void accept(BaseFragment.ActivityResult it) {
        // Cancelled results and results without data are dropped.
        if (it.resultCode != Activity.RESULT_OK || it.resultData == null) {
            return;
        }
        // The media_type extra defaults to true when it is missing, so a result without it is
        // treated as video.
        boolean isVideo = it.resultData.getBooleanExtra("media_type", true);
        String path = it.resultData.getStringExtra("media_path");
        boolean pathEmpty = true;
        if (path != null && path.length() != 0) {
            pathEmpty = false;
        }
        // A null or empty media_path ends the handling; only a non-empty path reaches replace.
        if (pathEmpty) {
            return;
        }
        TemplateEditFragment.getViewModel(host).replace(path, isVideo);
    }
}
