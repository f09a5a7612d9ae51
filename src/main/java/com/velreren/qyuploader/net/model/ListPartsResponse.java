/*
 * Lists the parts a bos multipart upload already holds, as PartSummary entries.
 */
package com.velreren.qyuploader.net.model;

import com.velreren.logging.upload.bos.BosResponse;

import java.util.ArrayList;
import java.util.List;

public class ListPartsResponse extends BosResponse {
    /**
     * Starts as an empty list, not null, though setParts may store null; getParts hands out this
     * same list, so a caller's changes show here.
     */
    private List<PartSummary> parts = new ArrayList<>();

    public final List<PartSummary> getParts() {
        return parts;
    }

    public final void setParts(List<PartSummary> parts) {
        this.parts = parts;
    }
}
