package com.velreren.qyuploader.bos;

import com.velreren.qyuploader.net.model.PartSummary;

import kotlin.jvm.functions.Function1;

/**
 * Writes a listed part as "partNumber:eTag" for the log.
 */
final class PartSummaryTransform implements Function1<PartSummary, CharSequence> {
    static final PartSummaryTransform INSTANCE = new PartSummaryTransform();

    @Override
    public CharSequence invoke(PartSummary part) {
        return part.getPartNumber() + ":" + part.getETag();
    }
}
