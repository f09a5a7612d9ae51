/*
 * On each Unit event, redraws the cover by the same rule as the frame callback, but writes no
 * frame. An existing custom cover wins; otherwise the default path is loaded into the cover view.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.widget.ProgressImageView;

import app.res2.ViewIdResources;

import java.io.File;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class CoverRefreshConsumer<T> implements Consumer<Unit> {
    final VideoPublishFragment owner;

    CoverRefreshConsumer(VideoPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Unit it) {
        String coverPath;
        // A null path is checked as an empty path and never exists, so it takes the default
        // branch.
        if (new File((coverPath = VideoPublishFragment.getCoverPath(owner)) == null ? "" : coverPath).exists() && !Intrinsics.areEqual((Object) VideoPublishFragment.getCoverPath(owner), (Object) VideoPublishFragment.getDefaultCoverPath(owner))) {
            VideoPublishFragment.invokeSetCover(owner, VideoPublishFragment.getCoverPath(owner));
        } else {
            Glide.with(owner).load(VideoPublishFragment.getDefaultCoverPath(owner)).into((ProgressImageView) owner.getViewById(ViewIdResources.imgCover));
        }
    }
}
