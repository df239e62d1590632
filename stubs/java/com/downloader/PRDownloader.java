/* Replacement for the PRDownloader library, which no registry here serves: the members the app calls. */
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    static PRDownloaderConfig config;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    /** A download of url into the file fileName of the folder dirPath, made when it is started. */
    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
