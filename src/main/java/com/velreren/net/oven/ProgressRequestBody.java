/*
 * Wraps another request body so its upload can be watched. Content type and length come from the
 * wrapped body. writeTo sends its bytes through an UploadProgressSink, which reports each write to
 * the callback it reads back through getCallback. The buffered sink made in writeTo is kept in a
 * field.
 */
package com.velreren.net.oven;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody<T> extends RequestBody {
    private final ProgressCallback<T> callback;
    private BufferedSink bufferedSink;
    private final RequestBody requestBody;

    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.requestBody.contentLength();
    }

    private Sink wrapSink(Sink sink) {
        // The same sink is both the forwarding target and the source of the write timeout that the
        // progress sink checks.
        return new UploadProgressSink(this, sink, sink);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Class<?> clazz;
        try {
            clazz = Class.forName("okio.RealBufferedSink");
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchanged rather than wrapped.
            throw sneakyThrow(e);
        }
        // Only okio's real sink gets the body; any other sink is left unwritten
        if (sink.getClass().isAssignableFrom(clazz)) {
            this.bufferedSink = Okio.buffer(this.wrapSink(sink));
            this.requestBody.writeTo(this.bufferedSink);
            BufferedSink written = this.bufferedSink;
            if (written != null) {
                // Flushing pushes bytes still held in the buffer through the progress sink, so the
                // last chunk is counted before writeTo returns.
                written.flush();
            }
        }
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback<T> callback) {
        super();
        this.requestBody = requestBody;
        this.callback = callback;
    }

    public static final ProgressCallback getCallback(ProgressRequestBody body) {
        return body.callback;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
