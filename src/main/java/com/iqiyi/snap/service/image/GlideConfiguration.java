/*
 * Glide module that sets the decode format to PREFER_ARGB_8888, so bitmaps are decoded with full
 * colour depth and alpha where possible; it registers no extra components.
 */
package com.iqiyi.snap.service.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide loader) {
    }

}
