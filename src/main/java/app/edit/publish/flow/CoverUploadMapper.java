/*
 * Turns the Boolean cover-source choice into a Single of the picked image's path. True feeds the
 * fragment's video path through PreviewRxFactory's share-image transformer, and false feeds a
 * single item through its open-media transformer. Both branches pass the same statistics page and
 * labels. firstOrError keeps the first string, or fails if the transformer completes empty.
 */
package app.edit.publish.flow;

import app.preview.PreviewRxFactory;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CoverUploadMapper<T, R> implements Function<Boolean, io.reactivex.Single<String>> {
    public final io.reactivex.Single<String> apply(Boolean selectFromVideo) {
        io.reactivex.Observable<String> p1;
        ObservableTransformer<String, String> t;
        Intrinsics.checkParameterIsNotNull(selectFromVideo, "selectFromVideo");
        if (selectFromVideo) {
            p1 = io.reactivex.Observable.just(VideoPublishFragment.getVideoPath(this.owner));
            t = PreviewRxFactory.shareImageTransformer(
                    this.owner,
                    this.owner.getStatisticPage(),
                    "set_detail_block",
                    "add_cover");
        } else {
            // The album branch has no input path, so an empty string is the one item pushed into
            // the transformer.
            p1 = io.reactivex.Observable.just("");
            t = PreviewRxFactory.openMediaTransformer(
                    this.owner,
                    false,
                    this.owner.getStatisticPage(),
                    "set_detail_block",
                    "add_cover");
        }
        return p1.compose(t).firstOrError();
    }

    CoverUploadMapper(VideoPublishFragment owner) {
        this.owner = owner;
    }

    final VideoPublishFragment owner;
}
