/*
 * Holds an sVideo string, a title and a preview bitmap for one downloaded video through plain
 * getters and setters; DownloadedAdapter reads the title and bitmap for each row.
 */
package com.fensabex.newliteforroposo.models;

import android.graphics.Bitmap;

public class VideoDowloadModel {

    String sVideo, sVideoTitle;
    Bitmap bImagePreview;

    public String getsVideo() {
        return sVideo;
    }

    public void setsVideo(String sVideo) {
        this.sVideo = sVideo;
    }

    public String getsVideoTitle() {
        return sVideoTitle;
    }

    public void setsVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public Bitmap getbImagePreview() {
        return bImagePreview;
    }

    public void setbImagePreview(Bitmap bImagePreview) {
        this.bImagePreview = bImagePreview;
    }

}
