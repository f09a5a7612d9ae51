package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import d.a.p;

import kotlin.jvm.internal.Intrinsics;

final class ShareTransformer<Upstream, Downstream> implements d.a.t<String, Boolean> {
    final Fragment fragment;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    ShareTransformer(Fragment fragment, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    @Override
    public final p<Boolean> a(p<String> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        upstream.d(new SharePathConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .a(new RequestCodeFilter(this))
                .f(ResultOkMapper.INSTANCE);
    }
}
