// Stand-in for ProgressManager (me.jessyan.progressmanager.body.ProgressResponseBody): a response
// body that reports, on the main thread, how much of it has been read: at most every 150 ms and
// once more when it is read to the end.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    /**
     * Fixed here, whereas the library takes this interval from ProgressManager, where 150 ms is
     * only the default that setRefreshTime can change.
     */
    private static final long REFRESH_MS = 150;
    private static long lastId;

    private final Handler mainHandler;
    private final ResponseBody delegate;
    private final List<ProgressListener> listeners;
    private final long id;
    private BufferedSource source;

    public ProgressResponseBody(Handler mainHandler, ResponseBody delegate, List<ProgressListener> listeners) {
        this.mainHandler = mainHandler;
        this.delegate = delegate;
        this.listeners = listeners;
        this.id = nextId();
    }

    private static synchronized long nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long totalBytes;
                private long lastReportBytes;
                private long lastReportTime = SystemClock.elapsedRealtime();
                private boolean finished;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // A failing read only throws here; the library's body first calls onError on
                    // each listener with this transfer's id, then rethrows.
                    long read = super.read(sink, byteCount);
                    if (finished) {
                        return read;
                    }
                    if (read > 0) {
                        totalBytes += read;
                    }
                    long length = contentLength();
                    boolean done = read == -1 || (length > 0 && totalBytes >= length);
                    long now = SystemClock.elapsedRealtime();
                    if (done || now - lastReportTime >= REFRESH_MS) {
                        long interval = Math.max(1, now - lastReportTime);
                        long speed = (totalBytes - lastReportBytes) * 1000 / interval;
                        report(new ProgressInfo(id, length, totalBytes, speed, done));
                        lastReportTime = now;
                        lastReportBytes = totalBytes;
                        finished = done;
                    }
                    return read;
                }
            });
        }
        return source;
    }

    private void report(final ProgressInfo info) {
        for (final ProgressListener listener : listeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(info);
                }
            });
        }
    }
}
