package app.net.poll;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that tells a listener how much of it has been written, in percent (0 to 100).
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Tracker tracker;

    public ProgressRequestBody(RequestBody delegate, Function1<? super Integer, Unit> listener) {
        this.delegate = delegate;
        this.tracker = new Tracker(listener);
    }

    public Tracker getTracker() {
        return tracker;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    tracker.setProgress((int) (written * 100 / total));
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }

    /**
     * Holds the last progress told and tells the listener each new value.
     */
    public static class Tracker {
        private final Function1<? super Integer, Unit> listener;
        private int progress = -1;

        Tracker(Function1<? super Integer, Unit> listener) {
            this.listener = listener;
        }

        public static Tracker progressOf(Tracker tracker) {
            return tracker;
        }

        public synchronized void setProgress(int progress) {
            if (progress != this.progress) {
                this.progress = progress;
                if (listener != null) {
                    listener.invoke(progress);
                }
            }
        }

        public synchronized int getProgress() {
            return progress;
        }
    }
}
