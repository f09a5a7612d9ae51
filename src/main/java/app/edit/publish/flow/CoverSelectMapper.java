package app.edit.publish.flow;

import app.preview.PreviewRxFactory;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CoverSelectMapper<T, R> implements Function {
    final MusesPublishFragment owner;
    
    CoverSelectMapper(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    /**
     * true starts from the video path and goes through shareImageTransformer. false starts from an
     * empty string and opens media through openMediaTransformer.
     */
    public final Maybe<String> apply(Boolean bool) {
        ObservableTransformer t;
        Intrinsics.checkParameterIsNotNull(bool, "selectFromVideo");
        Observable source;
        if(bool) {
            source = Observable.just(MusesPublishFragment.getVideoPath(owner));
            MusesPublishFragment videopublishfragment2 = owner;
            // Both branches tag the event with set_detail_block and add_cover.
            t = PreviewRxFactory.shareImageTransformer(videopublishfragment2, videopublishfragment2.getStatisticPage(), "set_detail_block", "add_cover");
        } else {
            source = Observable.just("");
            MusesPublishFragment videopublishfragment2 = owner;
            t = PreviewRxFactory.openMediaTransformer(videopublishfragment2, false, videopublishfragment2.getStatisticPage(), "set_detail_block", "add_cover");
        }
        return source.compose(t).firstElement();
    }

    @Override
    public Object apply(Object obj) {
        return apply((Boolean) obj);
    }

}
