/* Replacement for the PRDownloader library, which no registry here serves: the members the app calls. */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
