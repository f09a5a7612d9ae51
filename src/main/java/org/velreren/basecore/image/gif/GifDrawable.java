package org.velreren.basecore.image.gif;

import java.io.IOException;

/**
 * A playing GIF that keeps its encoded bytes, so the disk cache can store it again.
 */
public class GifDrawable extends pl.droidsonroids.gif.GifDrawable {

    private final byte[] bytes;

    public GifDrawable(byte[] bytes) throws IOException {
        super(bytes);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
