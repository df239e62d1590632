/* Replacement for the PRDownloader library, which no registry here serves: the members the app calls. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download, run on its own thread with the configured timeouts. Start, progress,
 * completion and errors are reported on the main thread. Nothing here pauses or cancels a
 * download, so those listeners are accepted and never called.
 */
public class DownloadRequest {
    private final String url;
    private final File file;
    private final PRDownloaderConfig config = PRDownloader.config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public void start(final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    mainHandler.post(onStartOrResumeListener::onStartOrResume);
                }
                try {
                    download();
                    mainHandler.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onError(new Error()));
                }
            }
        }, "PRDownloader").start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(received, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                }
                if (total >= 0 && received != total) {
                    throw new IOException("Connection closed after " + received + " of " + total + " bytes");
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file);
        }
    }
}
