/*
 * Reports download progress by wrapping the response's source in a counting source. Every read
 * made through source() adds to a running total and calls the listener. Only reads through this
 * wrapper are counted.
 */
package com.rendavia.ybsfqmrm.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装响应体, 读取时把进度告诉 listener.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressResponseListener listener;
    /**
     * Built on the first source() call and then reused, so all callers read one stream and the
     * total is never reset.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // -1 marks the end of the stream and is not added to the total. Example: reads
                    // of 4096 and then -1 report (4096, length, false) and then (4096, length,
                    // true). length is -1 when the body's size is unknown.
                    totalRead += read != -1 ? read : 0;
                    listener.onResponseProgress(totalRead, contentLength(), read == -1);
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
