/*
 * For each path it receives, it opens the clip publish deep link for that single path with the
 * transformer's statistic values appended, then starts it for a result under the transformer's
 * requestCode, which ImageResultFilter matches later.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;

final class ImagePathConsumer<T> implements Consumer<String> {
    final ImageShareTransformer transformer;

    ImagePathConsumer(ImageShareTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final void accept(String it) {
        Context context = this.transformer.fragment.getContext();
        String uri = DeepLinkUrls.publishClipUrl(new String[]{it});
        Intent intent = DeepLinkUrls.resolveIntent(context, DeepLinkUrls.appendStatisticParent(uri, this.transformer.rpage, this.transformer.block, this.transformer.rseat));
        ActivityResultHelper.startForResult(this.transformer.fragment, intent, this.transformer.requestCode);
    }
}
