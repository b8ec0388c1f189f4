// Stand-in for the Polyv video SDK's PolyvSDKClient (com.easefun.polyvsdk), which no registry serves.
// Holds the download directory the app chooses and the base URL of the server that answers
// "/polyv/video" and "/polyv/file" in place of the Polyv cloud.
package com.easefun.polyvsdk;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private File downloadDir;
    private String serverUrl;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** Root URL (e.g. "http://127.0.0.1:8080/") of the server that stands in for the Polyv cloud. */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
