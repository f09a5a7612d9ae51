package org.velreren.basecore.widget.largeimage.decoder;

import android.graphics.BitmapRegionDecoder;

/**
 * Interface for regeion decoder  provider
 */
public interface RegionDecoderProvider {

    /**
     * Supplies a BitmapRegionDecoder for decoding parts of a single image.
     */
    BitmapRegionDecoder getDecoder();

}
