/*
 * Lists the files in the LiteForRoposo folder of external storage as a two-column grid and plays
 * one on tap. An AsyncTask scans the folder off the main thread, building a title and thumbnail
 * for each file, and hands the result to the list on the main thread. A tap sends that entry's
 * title and path to DownloadedVideoPlay_Activity. A native ad is loaded at start, and the same
 * 30-second timer as the category screen decides whether the window is restarted.
 */
package com.fensabex.newliteforroposo.activities;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.adapter.DownloadedAdapter;
import com.fensabex.newliteforroposo.models.VideoDowloadModel;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;
import com.fensabex.newliteforroposo.utils.ViewRecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyDownload_Activity extends AppCompatActivity {
    RecyclerView rl_downloaded_video_list;
    List<VideoDowloadModel> list;
    ProgressBar progressbar;
    DownloadedAdapter adapter;
    VideoDowloadModel VideoDowload;
    long diffInMs;
    long diffInSec;
    /**
     * Start of the 30-second window; it is set in onCreate and reset only by a tap coming 30 or
     * more seconds after it.
     */
    Date datecount;
    Date currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        FrameLayout Adnative = findViewById(R.id.admobNativeLarge);
        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(MyDownload_Activity.this, Adnative);
        datecount = new Date();
        init();
        // The task scans into its own list, and onPostExecute adds that to list, the same
        // instance the adapter below wraps, and notifies. onPostExecute runs on the main thread
        // after onCreate returns, so the adapter exists by then.
        LoginAsync scanTask = new LoginAsync();
        scanTask.execute();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyDownload_Activity.this, 2, GridLayoutManager.VERTICAL, false);
        adapter = new DownloadedAdapter(list);
        rl_downloaded_video_list.setAdapter(adapter);
        rl_downloaded_video_list.setLayoutManager(gridLayoutManager);
    }

    private void init() {
        progressbar = findViewById(R.id.progressbar);
        list = new ArrayList<VideoDowloadModel>();
        rl_downloaded_video_list = findViewById(R.id.rl_downloaded_video_list);
        rl_downloaded_video_list.addOnItemTouchListener(new ViewRecyclerItemClickListener(this, rl_downloaded_video_list, new ViewRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                currentDate = new Date();
                // TimeUnit truncates, so 30,999 ms counts as 30 and resets the window. Both
                // branches start the player with the same title and path extras, taken from list
                // at the tapped position.
                diffInMs = currentDate.getTime() - datecount.getTime();
                diffInSec = TimeUnit.MILLISECONDS
                        .toSeconds(diffInMs);

                if (diffInSec >= 30) {
                    Intent intent = new Intent(MyDownload_Activity.this, DownloadedVideoPlay_Activity.class);
                    intent.putExtra("title", list.get(position).getsVideoTitle());
                    intent.putExtra("video", list.get(position).getsVideo());
                    startActivity(intent);
                    datecount = new Date();
                }
                else{
                    Intent intent = new Intent(MyDownload_Activity.this, DownloadedVideoPlay_Activity.class);
                    intent.putExtra("title", list.get(position).getsVideoTitle());
                    intent.putExtra("video", list.get(position).getsVideo());
                    startActivity(intent);
                }
            }

            // A long press does nothing.
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
    }

    public class LoginAsync extends AsyncTask<String, Integer, String> {
        /**
         * Written only on the background thread. The shared list is touched only in onPostExecute
         * on the main thread, so it does not change while the scan runs.
         */
        List<VideoDowloadModel> scanned = new ArrayList<VideoDowloadModel>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... val) {
            File dir = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo");
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // listFiles returns null when the folder cannot be read
                if (files != null) {
                    // Every entry in the folder becomes an item, whatever its extension, in the
                    // order listFiles returns; File does not specify that order.
                    for (int i = 0; i < files.length; i++) {
                        VideoDowload = new VideoDowloadModel();
                        VideoDowload.setsVideo(files[i].getAbsolutePath());
                        // The title is the name after the last '/' with ".mp4" removed, so
                        // ".../LiteForRoposo/clip.mp4" gives "clip". replace removes every
                        // occurrence, so "a.mp4b.mp4" gives "ab".
                        VideoDowload.setsVideoTitle(files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf("/") + 1).replace(".mp4", ""));
                        // Thumbnail decoding runs here, off the main thread; ThumbnailUtils may
                        // return null for a file it cannot decode.
                        VideoDowload.setbImagePreview(ThumbnailUtils.createVideoThumbnail(files[i].getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                        scanned.add(VideoDowload);
                    }
                }
            }
            // The result is not used; onPostExecute reads scanned instead.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressbar.setVisibility(View.GONE);
            list.addAll(scanned);
            adapter.notifyDataSetChanged();
        }
    }
}
