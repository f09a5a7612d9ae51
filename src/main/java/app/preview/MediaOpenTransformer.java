package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import d.a.p;

import kotlin.jvm.internal.Intrinsics;

final class MediaOpenTransformer implements d.a.t {
    final Fragment fragment;
    final boolean flag;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    MediaOpenTransformer(Fragment fragment, boolean flag, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.flag = flag;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    /**
     * The emitted paths come from filtered activity results, not from upstream items. Any upstream
     * item only triggers MediaOpenConsumer.
     */
    @Override
    public final p a(p upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        upstream.d(new MediaOpenConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .a(new MediaResultFilter(this))
                .f(MediaPathMapper.INSTANCE);
    }
}
