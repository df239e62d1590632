/*
 * Plays one local video file in a loop. onCreate reads the "title" and "video" extras, builds an
 * ExoPlayer whose source is the "video" extra parsed as a URI, attaches it to the layout's
 * PlayerView and starts it. onPause only stops play-when-ready and keeps the prepared player, and
 * onDestroy releases it. All three callbacks share the player field, so onCreate must set it
 * before the other two run.
 */
package com.fensabex.newliteforroposo.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.utils.CustomTextView;

/**
 * Plays one downloaded file, named by the "video" extra, under the "title" extra.
 */
public class DownloadedVideoPlay_Activity extends AppCompatActivity {
    /**
     * Set in onCreate and used by onPause and onDestroy; it is null until onCreate runs.
     */
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_play);
        CustomTextView title = findViewById(R.id.txt_title);
        title.setText(getIntent().getStringExtra("title"));
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        // DefaultDataSourceFactory reads file paths as well as network URIs, so the absolute path
        // the downloads screen passes plays directly; the user agent is built from the app name.
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name))));
        player.prepare(mediaSourceFactory.createMediaSource(Uri.parse(getIntent().getStringExtra("video"))));
        // REPEAT_MODE_ALL with a single source restarts the same video each time it ends.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        PlayerView playerView = findViewById(R.id.playerview);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player and its position stay prepared; only onDestroy frees them.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release stops the player's playback thread and frees its decoders; the player must not
        // be used after this.
        player.release();
    }
}
