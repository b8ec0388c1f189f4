// Stand-in for the Polyv video SDK's PolyvDownloaderErrorReason: why a download failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final String cause;

    public PolyvDownloaderErrorReason(String cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return cause;
    }
}
