/*
 * Robolectric tests for the downloads screen and the player it opens. The screen lists .mp4 files
 * in the LiteForRoposo folder under external storage. Each test writes its files before opening
 * the screen, and open waits for the progressbar to hide as the sign that the background scan has
 * finished. The tests cover listing and tapping, the rule that scan results reach the adapter only
 * through main-thread delivery, and a missing folder.
 */
package com.fensabex.newliteforroposo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.activities.DownloadedVideoPlay_Activity;
import com.fensabex.newliteforroposo.activities.MyDownload_Activity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    private MyDownload_Activity open() throws InterruptedException {
        MyDownload_Activity activity = Robolectric.buildActivity(MyDownload_Activity.class).setup().get();
        TestFeed.idleUntil(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsEachDownloadByNameAndATapPlaysIt() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo");
        folder.mkdirs();
        // The rows show "one" and "two", so names appear without the .mp4 extension.
        Files.writeString(new File(folder, "one.mp4").toPath(), "1");
        Files.writeString(new File(folder, "two.mp4").toPath(), "2");
        MyDownload_Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.rl_downloaded_video_list);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        // Compared as a set because the tests do not fix the row order.
        assertEquals(Set.of("one", "two"), titles);

        View row = list.getChildAt(1);
        String title = ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A real down/up pair at the row's centre, 10 ms apart, so a tap recognised from touch
        // events on the list reaches the screen, which performClick would not exercise.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedVideoPlay_Activity.class.getName(), intent.getComponent().getClassName());

        // The captured intent starts the player directly, so it carries exactly the extras the
        // list built.
        ActivityController<DownloadedVideoPlay_Activity> player = Robolectric.buildActivity(DownloadedVideoPlay_Activity.class, intent).setup();
        assertEquals(title, ((TextView) player.get().findViewById(R.id.txt_title)).getText().toString());
        Player exo = ((PlayerView) player.get().findViewById(R.id.playerview)).getPlayer();
        // The player's media URI equals the file's absolute path.
        assertEquals(new File(folder, title + ".mp4").getAbsolutePath(), exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(exo.getPlayWhenReady());
        // Pausing runs onPause, which must clear play-when-ready.
        player.pause();
        assertFalse(exo.getPlayWhenReady());
    }

    @Test
    public void theScanChangesTheShownListOnlyWhenItNotifies() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo");
        folder.mkdirs();
        Files.writeString(new File(folder, "one.mp4").toPath(), "1");
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask background jobs are collected instead of run, so the test decides when the
        // scan happens.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        RecyclerView list = Robolectric.buildActivity(MyDownload_Activity.class).setup().get().findViewById(R.id.rl_downloaded_video_list);
        scans.forEach(Runnable::run);
        // Running the scan alone changes nothing shown; the count becomes 1 only after the main
        // looper delivers the result.
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noFolderGivesAnEmptyList() throws Exception {
        // With no folder created, open still finishes because the spinner hides, and the list is
        // empty.
        RecyclerView list = open().findViewById(R.id.rl_downloaded_video_list);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
