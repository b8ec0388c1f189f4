/*
 * Counts upload progress by putting a counting sink between the wrapped body and the real sink.
 * contentType and contentLength pass straight through. Each writeTo call builds a fresh counter,
 * so a body written again starts again from zero.
 */
package com.rendavia.ybsfqmrm.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体, 写出时把进度告诉 listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing starts, so every callback in one pass reports the same length.
        final long contentLength = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // done is true only when the running count equals the length, so a length of -1
                // never reports done. Example: writes of 1000 and 2000 bytes on a 3000-byte body
                // report (1000, 3000, false) and then (3000, 3000, true).
                listener.onRequestProgress(written, contentLength, written == contentLength);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        requestBody.writeTo(bufferedSink);
        // The buffered sink holds its last bytes until flushed. Without this flush, the tail would
        // not reach the counter or the real sink, and the final callback would not fire.
        bufferedSink.flush();
    }
}
