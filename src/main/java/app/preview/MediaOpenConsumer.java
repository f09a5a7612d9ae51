/*
 * Each upstream item, whatever its value, opens the system image picker deep link with the
 * transformer's flag and statistic values, starts it for a result under requestCode, and sets a
 * slide-up enter animation on the hosting activity.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;

final class MediaOpenConsumer<T> implements Consumer<T> {
    final MediaOpenTransformer transformer;

    MediaOpenConsumer(MediaOpenTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final void accept(T it) {
        Context context = this.transformer.fragment.getContext();
        String uri = DeepLinkUrls.selectSysImageUrl(true, this.transformer.flag);
        Intent intent = DeepLinkUrls.resolveIntent(context, DeepLinkUrls.appendStatisticParent(uri, this.transformer.rpage, this.transformer.block, this.transformer.rseat));
        ActivityResultHelper.startForResult(this.transformer.fragment, intent, this.transformer.requestCode);
        // Must follow the start call so the transition applies to the activity just launched.
        this.transformer.fragment.getActivity().overridePendingTransition(R.anim.slide_up, 0);
   }
}
