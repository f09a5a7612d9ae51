package com.iqiyi.snap.service.image;

import android.content.Context;

import c.d.a.l;
import c.d.a.m;

/**
 * Only the builder hook changes anything. The second overload is left empty.
 */
public class GlideConfiguration implements c.d.a.f.a_2 {

    @Override
    public void a(Context context, m builder) {
        builder.a(c.d.a.d.a_2.PREFER_ARGB_8888);
    }

    @Override
    public void a(Context context, l loader) {
    }

}
