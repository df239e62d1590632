/* Replacement for the PRDownloader library, which no registry here serves: the members the app calls. */
package com.downloader;

/** Bytes received so far, and the length the server gave (-1 when it gave none). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
