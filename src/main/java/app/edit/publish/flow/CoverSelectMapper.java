/*
 * Turns a chosen cover source into a Maybe of an image path. true starts from the
 * MusesPublishFragment's video path and runs it through the share-image transformer. false starts
 * from an empty string and goes through openMediaTransformer. Both tag statistics as
 * set_detail_block / add_cover.
 */
package app.edit.publish.flow;

import app.preview.PreviewRxFactory;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CoverSelectMapper<T, R> implements Function {
    final MusesPublishFragment owner;
    
    CoverSelectMapper(MusesPublishFragment fragment) {
        owner = fragment;
    }

    public final Maybe<String> apply(Boolean bool) {
        ObservableTransformer t;
        Intrinsics.checkParameterIsNotNull(bool, "selectFromVideo");
        Observable source;
        if(bool) {
            source = Observable.just(MusesPublishFragment.getVideoPath(owner));
            MusesPublishFragment fragment = owner;
            t = PreviewRxFactory.shareImageTransformer(fragment, fragment.getStatisticPage(), "set_detail_block", "add_cover");
        } else {
            source = Observable.just("");
            MusesPublishFragment fragment = owner;
            t = PreviewRxFactory.openMediaTransformer(fragment, false, fragment.getStatisticPage(), "set_detail_block", "add_cover");
        }
        // firstElement keeps only the first result the transformer emits, or completes empty if it
        // emits none.
        return source.compose(t).firstElement();
    }

    @Override
    public Object apply(Object obj) {
        // Bridges the raw Function interface. A non-Boolean input fails the cast.
        return apply((Boolean) obj);
    }

}
