package org.velreren.basecore.fresco;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Decodes every second scan of a progressive JPEG; from the fifth scan on the picture counts as
 * good enough.
 */
class ProgressiveJpegConfigImpl implements ProgressiveJpegConfig {

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        return scanNumber + 2;
    }

    @Override
    public QualityInfo getQualityInfo(int scanNumber) {
        return ImmutableQualityInfo.of(scanNumber, scanNumber >= 5, false);
    }
}
