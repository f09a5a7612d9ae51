/*
 * Saves a captured video frame as the owner's default cover, then shows the cover. A custom cover
 * file is used if one exists; otherwise the default image is loaded into the cover view.
 */
package app.edit.publish.flow;

import android.graphics.Bitmap;
import android.util.Log;

import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import com.iqiyi.snap.utils.ImageUtil;

import app.res2.ViewIdResources;
import app.evneria.ResultCallback;

import java.io.File;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;

final class CoverFrameCallback<T> implements ResultCallback<Bitmap> {
    final VideoPublishFragment owner;

    CoverFrameCallback(VideoPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Bitmap it) {
        // A null frame only logs an error, so the default cover file is not written and the view
        // keeps whatever it showed.
        if (it == null) {
            Log.e(VideoPublishFragment.getTagOf(owner), "init cover getFrame failed.");
        } else {
            ImageUtil.saveBitmap(it, VideoPublishFragment.getDefaultCoverPath(owner));
            String coverPath;
            // A null cover path becomes an empty path, so the file check fails and the default is
            // shown. A custom path equal to the default path also falls through to the Glide load.
            if (new File((coverPath = VideoPublishFragment.getCoverPath(owner)) == null ? "" : coverPath).exists() && !Intrinsics.areEqual((Object) VideoPublishFragment.getCoverPath(owner), (Object) VideoPublishFragment.getDefaultCoverPath(owner))) {
                VideoPublishFragment.invokeSetCover(owner, VideoPublishFragment.getCoverPath(owner));
            } else {
                Glide.with(owner).load(VideoPublishFragment.getDefaultCoverPath(owner)).into((ProgressImageView) owner.getViewById(ViewIdResources.imgCover));
            }
        }
    }
}
