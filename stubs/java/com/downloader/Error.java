/* Replacement for the PRDownloader library, which no registry here serves: the members the app calls. */
package com.downloader;

/** A failed download: the server answered with an error status, or the connection failed. */
public class Error {
}
