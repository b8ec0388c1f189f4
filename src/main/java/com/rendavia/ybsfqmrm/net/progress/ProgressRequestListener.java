/*
 * Receives upload progress: bytes sent so far, total length and whether sending is finished.
 */
package com.rendavia.ybsfqmrm.net.progress;

/**
 * 请求体上传进度.
 */
public interface ProgressRequestListener {

    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
