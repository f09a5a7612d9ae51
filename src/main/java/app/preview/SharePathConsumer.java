/*
 * For each path received, it opens the photo preview deep link with the share transformer's
 * statistic values and starts it for a result under requestCode, which RequestCodeFilter then
 * matches.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;

final class SharePathConsumer<T> implements Consumer<String> {
    final ShareTransformer transformer;

    SharePathConsumer(ShareTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final void accept(String it) {
        Context context = this.transformer.fragment.getContext();
        String uri = DeepLinkUrls.photoPreviewModeUrl(it);
        Intent intent = DeepLinkUrls.resolveIntent(context, DeepLinkUrls.appendStatisticParent(uri, this.transformer.rpage, this.transformer.block, this.transformer.rseat));
        ActivityResultHelper.startForResult(this.transformer.fragment, intent, this.transformer.requestCode);
    }
}
