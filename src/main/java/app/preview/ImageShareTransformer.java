package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import d.a.p;

import kotlin.jvm.internal.Intrinsics;

final class ImageShareTransformer<Upstream, Downstream> implements d.a.t<String, String> {
    final Fragment fragment;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    ImageShareTransformer(Fragment fragment, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    /**
     * The emitted paths come from filtered activity results, not from upstream values. Upstream
     * only feeds ImagePathConsumer.
     */
    @Override
    public final p<String> a(p<String> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        upstream.d(new ImagePathConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .a(new ImageResultFilter(this))
                .f(ImagePathMapper.INSTANCE);
    }
}
