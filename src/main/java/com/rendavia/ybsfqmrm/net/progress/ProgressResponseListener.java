/*
 * Receives download progress: bytes read so far, total length and whether the stream has ended.
 */
package com.rendavia.ybsfqmrm.net.progress;

/**
 * 响应体下载进度.
 */
public interface ProgressResponseListener {

    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
