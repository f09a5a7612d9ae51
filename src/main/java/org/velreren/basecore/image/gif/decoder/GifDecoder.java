package org.velreren.basecore.image.gif.decoder;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.gif.GifDrawable;

/**
 * Reads a whole GIF stream into a GifDrawable. The stream is read to its end but not closed.
 */
public class GifDecoder {

    private final Context context;

    public GifDecoder(Context context) {
        this.context = context;
    }

    /**
     * Width and height of 0 keep the GIF's own size. Returns null when the data is no GIF or the
     * native decoder can't be had.
     */
    public GifDrawable decode(InputStream input, int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            GifDrawable drawable = new GifDrawable(out.toByteArray());
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            }
            return drawable;
        } catch (IOException | LinkageError e) {
            ImageLoaderLogger.error("GifDecoder", "decode failed ", e);
            return null;
        }
    }
}
