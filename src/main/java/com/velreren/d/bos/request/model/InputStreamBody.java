package com.velreren.d.bos.request.model;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A request body read once from another stream.
 */
public class InputStreamBody extends FilterInputStream {
    public InputStreamBody(InputStream in) {
        super(in);
    }
}
