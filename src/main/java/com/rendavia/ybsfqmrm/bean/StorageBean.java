/*
 * Holds a storage name and path together with two sizes. Both sizes are longs, so byte counts
 * beyond 2^31 - 1 fit without overflow.
 */
package com.rendavia.ybsfqmrm.bean;

/**
 * 一个存储位置及其容量(字节).
 */
public class StorageBean {

    public String storageName;
    public String storagePath;
    public long totalSize;
    /**
     * avaSize is stored independently of totalSize, and nothing keeps it at or below the total.
     * Used space is totalSize minus avaSize only if a caller computes it.
     */
    public long avaSize;

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getAvaSize() {
        return avaSize;
    }

    public void setAvaSize(long avaSize) {
        this.avaSize = avaSize;
    }
}
