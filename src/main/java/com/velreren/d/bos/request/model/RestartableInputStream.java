package com.velreren.d.bos.request.model;

import java.io.ByteArrayInputStream;

/**
 * A request body held in memory; reset() goes back to its start, so a request can be sent again.
 */
public class RestartableInputStream extends ByteArrayInputStream {
    protected RestartableInputStream(byte[] bytes) {
        super(bytes);
    }

    public static RestartableInputStream create(byte[] bytes) {
        return new RestartableInputStream(bytes);
    }
}
