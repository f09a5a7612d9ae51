/*
 * Forwarding sink that counts bytes on their way out and reports running totals to the owning
 * ProgressRequestBody's callback. It fails the upload once the time since the first write passes
 * the raw sink's timeout.
 */
package com.velreren.net.oven;

import android.os.SystemClock;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class UploadProgressSink extends ForwardingSink {
    private long bytesWritten;
    private long startTime;
    private long totalBytes;
    final ProgressRequestBody progressBody;
    final Sink rawSink;

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Zero marks the first write: the length and start time are captured here, so a body of
        // length zero captures both again on every write.
        if (this.totalBytes == 0L) {
            this.totalBytes = this.progressBody.contentLength();
            this.startTime = SystemClock.elapsedRealtime();
        }

        // Time since the first write is checked against the sink's write timeout; zero means no timeout
        long timeoutNanos = this.rawSink.timeout().timeoutNanos();
        // Nanoseconds become milliseconds to match elapsedRealtime. With a timeout of
        // 10,000,000,000 ns (10,000 ms), a write 12,000 ms after the first one throws.
        if (timeoutNanos == 0L || SystemClock.elapsedRealtime() - this.startTime < timeoutNanos / 1000000) {
            this.bytesWritten += byteCount;
            ProgressCallback callback = ProgressRequestBody.getCallback(this.progressBody);
            long total = this.totalBytes;
            callback.onProgress(total, this.bytesWritten);
        } else {
            // The bytes of this call were already forwarded by super.write before this throws.
            throw new IOException("Exception for OvenRequestBody write timeout");
        }
    }

    UploadProgressSink(ProgressRequestBody progressBody, Sink rawSink, Sink delegate) {
        super(delegate);
        this.progressBody = progressBody;
        this.rawSink = rawSink;
    }
}
