/*
 * Static entry points build the media pick, image share and video share transformers, each with
 * its own fixed request code so that each transformer's result filter only matches its own launch.
 * openVideo opens the video preview deep link through the fragment.
 */
package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableTransformer;

public final class PreviewRxFactory {
    public static final <T> ObservableTransformer<T, String> openMediaTransformer(Fragment fragment, boolean flag, String rpage, String block, String rseat) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        // Giving two transformers the same code would let both filters accept the same result.
        return new MediaOpenTransformer(fragment, flag, rpage, block, rseat, 359);
    }

    public static final void openVideo(BaseFragment fragment, String videoPath) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        fragment.openUri(DeepLinkUrls.videoPreviewModeUrl(videoPath));
    }

    public static final ObservableTransformer<String, String> shareImageTransformer(Fragment fragment, String rpage, String block, String rseat) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        return new ImageShareTransformer<>(fragment, rpage, block, rseat, 358);
    }

    public static final ObservableTransformer<String, Boolean> shareVideoTransformer(Fragment fragment, String rpage, String block, String rseat) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        return new ShareTransformer<>(fragment, rpage, block, rseat, 357);
    }
}
