/*
 * Plays a list of videos taken from the starting Intent as full-screen pages that snap one per
 * vertical swipe. A scroll listener works out which page is showing, and each time that changes it
 * releases the player held in privious_player before Set_Player builds a new one for the visible
 * row. The lifecycle methods pause or release only that one field. A row's download button saves
 * the clip as an .mp4 under LiteForRoposo on external storage through PRDownloader, holding a
 * blocking dialog until the download ends, then hands the file to the media scanner.
 */
package com.fensabex.newliteforroposo.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.adapter.VideoPlayerAdapter;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;
import com.fensabex.newliteforroposo.utils.CustomTextView;
import com.fensabex.newliteforroposo.utils.DataItemMaster;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPlayer_Activity extends AppCompatActivity implements Player.EventListener {
    RecyclerView recyclerView;
    VideoPlayerAdapter adapter;
    LinearLayoutManager layoutManager;

    Context context;
    /**
     * Deserialized from the "arraylist" extra and indexed by page number, which matches adapter
     * position because each page is one row.
     */
    ArrayList<DataItemMaster> data_list;
    /**
     * Last page reached by scrolling, set only after the new player for it has been built.
     */
    int position;
    int ad_after=0;
    String fragname;
   /**
    * Download dialog; each Show_loader call replaces it and cancel_loader closes it.
    */
   Dialog customdialog;
    /**
     * -1 means no page has been shown yet, so it differs from every real page and the first
     * onScrolled call starts a player.
     */
    int currentPage=-1;
    int swipe_count=0;
    /**
     * The one player this activity keeps a reference to; page changes and lifecycle callbacks act
     * on it.
     */
    SimpleExoPlayer privious_player;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this,findViewById(R.id.lnadmobBanner));
        context = VideoPlayer_Activity.this;
        Intent intent = getIntent();
        data_list = (ArrayList<DataItemMaster>) intent.getSerializableExtra("arraylist");
        // Falls back to the first item when the extra is absent.
        final int startPosition = intent.getIntExtra("position", 0);
        fragname =intent.getStringExtra("frag");

        recyclerView = findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(context,  LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // PagerSnapHelper makes a fling settle on exactly one row, which is what lets onScrolled
        // turn the scroll offset into a whole page number.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new VideoPlayerAdapter(context, data_list, new VideoPlayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DataItemMaster item, View view) {
                switch (view.getId()) {
                    case R.id.img_back:
                        // Calls this activity's own onPause override so the current player stops
                        // before the screen finishes.
                        onPause();
                        onBackPressed();
                        break;

                    case R.id.img_videodownload:
                        // Playback is paused before the download dialog covers the screen.
                        onPause();
                        Save_Video(item.videourl, item.name, "save");
                        break;

                }
            }
        });
        // With stable ids, the RecyclerView relies on the adapter's getItemId to keep row views
        // matched to items.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // each page fills the whole list height, so the offset gives the visible page
                int page = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // onScrolled fires many times per swipe; comparing with currentPage swaps the
                // player once per page. For example, an offset of 3840 with a height of 1920 gives
                // page 2, and later calls during the same page leave it alone.
                if (page != currentPage) {
                    currentPage = page;
                    // The old player is released before the new one is built, so two clips don't
                    // play together.
                    Privious_Player();
                    Set_Player(currentPage);
                    position = currentPage;
                }

            }
        });
        // Jumps straight to the tapped item; the onScrolled call after the layout then starts that
        // page's player.
        recyclerView.scrollToPosition(startPosition);

    }

    /**
     * The video name plus ".mp4" is the file name, so two items with the same name share one file,
     * and the second is reported as already downloaded.
     */
    public void Save_Video(String download_url, String video_name, final String tit) {
        // Rejects a null name, or one that resolves outside the download folder, before any path
        // is built from it.
        if (!isInDownloadFolder(video_name)) {
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
            return;
        }
        File file;
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        file = new File(Uri.parse(storagePath + "/" + "LiteForRoposo" + "/" + video_name + ".mp4").getPath());
        if (file.exists()) {
            Toast.makeText(VideoPlayer_Activity.this, "This Video Already Downloaded !", Toast.LENGTH_LONG).show();
            // An existing file is not downloaded again, only handed to the media scanner.
            Scan_file(download_url, video_name, tit);

        } else {
            // The loader opens before the download starts and is closed in both onDownloadComplete
            // and onError.
            Show_loader(VideoPlayer_Activity.this);
            // The downloader is initialized before each download with 30,000 ms read and connect
            // timeouts.
            PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build());
            PRDownloader.download(download_url, Environment.getExternalStorageDirectory() + "/" + "LiteForRoposo" + "/", video_name + ".mp4").build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {
                }
            }).setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {
                }
            }).setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            }).setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                    // Multiplying before dividing keeps the long arithmetic exact: 5,000,000 of
                    // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25 percent.
                    Show_loading_progress((int) (progress.currentBytes * 100 / progress.totalBytes));
                }
            }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    cancel_loader();
                    Toast.makeText(getApplicationContext(), "Video Download Successfully", Toast.LENGTH_LONG).show();
                    Scan_file(download_url, video_name, tit);
                }

                @Override
                public void onError(com.downloader.Error error) {

                    // Removes the partial file a failed download may leave, so a retry is not
                    // reported as already downloaded.
                    Delete_file_no_watermark(video_name);
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                     cancel_loader();
                }
            });
        }
    }

    /**
     * Deletes only when the file exists and the name passes the same folder check used before
     * downloading.
     */
    public void Delete_file_no_watermark(String vname) {
        File file;
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        file = new File(storagePath + "/"+"LiteForRoposo"+"/" + vname+ ".mp4");
        if (file.exists() && isInDownloadFolder(vname)) {
            file.delete();
        }
    }

    /**
     * Resolves both the folder and the target with getCanonicalFile, which removes ".." steps and
     * follows links, then requires the target path to start with the folder path plus a separator.
     * For example, "clip" passes as .../LiteForRoposo/clip.mp4, while "../clip" resolves into the
     * parent folder and fails. The separator stops a sibling folder like LiteForRoposoX from
     * matching, and an IOException while resolving counts as outside.
     */
    private static boolean isInDownloadFolder(String video_name) {
        if (video_name == null) {
            return false;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo").getCanonicalFile();
            File target = new File(dir, video_name + ".mp4").getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void Show_loading_progress(int progress) {
        ProgressBar  progressBar=new ProgressBar(getApplicationContext());
        progressBar.setProgress(progress);

    }

    /**
     * Asks the media scanner to index the saved .mp4 at the same path the download wrote, so media
     * apps can list it.
     */
    public void Scan_file(String download_url, final String video_name, String name) {
        MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory() + "/" + "LiteForRoposo" + "/" + video_name + ".mp4"}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Does nothing when no loader dialog has been created yet.
     */
    public void cancel_loader() {
        if (customdialog != null) {
            this.customdialog.cancel();
        }
    }
    /**
     * Each call builds a new dialog and overwrites customdialog, so cancel_loader reaches only the
     * latest one; back presses and outside touches don't close it.
     */
    public void Show_loader(Context activity) {
        this.customdialog = new Dialog(activity);
        this.customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.customdialog.setContentView(R.layout.download_dialog);
        this.customdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.customdialog.setCancelable(false);
        this.customdialog.setCanceledOnTouchOutside(false);
        this.customdialog.show();

    }


    /**
     * Builds a fresh player for the page, prepares a looping network source from the item's
     * videourl, attaches it to that row's PlayerView and starts playback. It also makes the row's
     * side menu visible and writes the trimmed name.
     */
    public void Set_Player(int position) {
        try {
            final DataItemMaster item = data_list.get(position);
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context,new DefaultTrackSelector());
            // Kept at once so the next page change and the lifecycle methods can pause or release
            // it, even when showing it below fails.
            privious_player = player;
            Uri uri = Uri.parse(item.videourl);
            ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Chingari")));
            MediaSource mediaSource = mediaSourceFactory.createMediaSource(uri);
            player.prepare(mediaSource);
            // REPEAT_MODE_ALL loops the single clip for as long as its page stays showing.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // The activity listens to each player; Privious_Player removes this listener before
            // releasing it.
            player.addListener(this);
            // findViewByPosition returns null when the row isn't laid out. The next line then
            // throws, and the catch below ends the method with the player prepared and stored but
            // not attached or playing.
            View recyclerChild = layoutManager.findViewByPosition(position);
            PlayerView playerView = recyclerChild.findViewById(R.id.playerview);
            LinearLayout side_menu = recyclerChild.findViewById(R.id.side_menu);
            side_menu.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            playerView.setPlayer(player);
            CustomTextView ctv = recyclerChild.findViewById(R.id.category_name);
            ctv.setText("");
            ctv.setText(item.name.trim());
            player.setPlayWhenReady(true);
            // swipe_count goes 1, 2, 3, 4 and is reset to 0 once it passes 3. ad_after starts at 0
            // and is not changed here, so the outer check passes.
            swipe_count++;
            if (ad_after >= 0) {
                if (swipe_count > 3) {
                    swipe_count = 0;
                }
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * The field keeps pointing at the released instance until Set_Player stores the next player.
     */
    public void Privious_Player() {
        if (privious_player!=null){
            privious_player.removeListener(this);
            privious_player.release();
        }
    }


    /**
     * Only pauses; the player stays prepared and attached to its row.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * Releases the player held in privious_player when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();
        }
    }

    /**
     * Unlike the home screen, back finishes this screen at once, with no confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The activity registers with each player as a Player.EventListener, but the event callbacks
     * here are left empty, so player events cause no reaction.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
