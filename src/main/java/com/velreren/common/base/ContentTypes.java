/*
 * Parses the three upload media types once into the single INSTANCE, so callers share the same
 * MediaType objects: UTF-8 JSON, MP4 video and a raw octet stream.
 */
package com.velreren.common.base;

import okhttp3.MediaType;

/**
 * Media types of the upload request bodies.
 */
public final class ContentTypes {
    public static final ContentTypes INSTANCE = new ContentTypes();

    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private final MediaType videoMediaType = MediaType.parse("video/mp4");
    private final MediaType fileMediaType = MediaType.parse("application/octet-stream");

    private ContentTypes() {
    }

    public final MediaType getJsonMediaType() {
        return jsonMediaType;
    }

    public final MediaType videoType() {
        return videoMediaType;
    }

    public final MediaType fileType() {
        return fileMediaType;
    }

    /**
     * Returns the same octet-stream object as fileType.
     */
    public final MediaType byteType() {
        return fileMediaType;
    }
}
