/*
 * Robolectric tests for the swipeable video player, opened the way the category list opens it,
 * with "arraylist", "position" and a "frag" extra. Each page of the recylerview pager holds its
 * own PlayerView. The tests check that the shown page plays, that moving to another page ends the
 * old player's playback thread, and that a player is released even when its page fails. They also
 * check the download button's save, duplicate and error paths, with TestFeed serving the bytes.
 */
package com.fensabex.newliteforroposo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.activities.VideoPlayer_Activity;
import com.fensabex.newliteforroposo.utils.DataItemMaster;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private ActivityController<VideoPlayer_Activity> controller;

    @Before
    public void emptyFeed() throws IOException {
        TestFeed.reset();
    }

    /** The player as the video list opens it: the feed's items and the tapped position. */
    private VideoPlayer_Activity open(int position, String... titles) throws IOException {
        ArrayList<DataItemMaster> list = new ArrayList<>();
        for (String title : titles) {
            DataItemMaster item = new DataItemMaster();
            item.name = title;
            // The 7 in the path matches the TestFeed.video(7, ...) entries the download tests add.
            item.videourl = "http://videoapp.example/files/7/" + title + ".mp4";
            item.imgurl = "http://videoapp.example/files/7/" + title + ".png";
            list.add(item);
        }
        Intent intent = new Intent().putExtra("arraylist", list).putExtra("position", position).putExtra("frag", "user");
        controller = Robolectric.buildActivity(VideoPlayer_Activity.class, intent).setup();
        // Idling lets the pager lay out and reach the given position before any page is read.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static View page(VideoPlayer_Activity activity, int position) {
        RecyclerView pager = activity.findViewById(R.id.recylerview);
        // findViewByPosition returns null for pages that are not laid out, so only pages near the
        // shown one can be read.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    private static Player playerOf(View page) {
        return ((PlayerView) page.findViewById(R.id.playerview)).getPlayer();
    }

    @Test
    public void shownPagePlaysItsVideoAndAPageChangeReleasesTheOld() throws Exception {
        VideoPlayer_Activity activity = open(1, "first", "second", "third");
        View second = page(activity, 1);
        Player player = playerOf(second);
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals("http://videoapp.example/files/7/second.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("second", ((TextView) second.findViewById(R.id.category_name)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.playerview).getVisibility());

        RecyclerView pager = activity.findViewById(R.id.recylerview);
        // One pager height moves to the next page, and idling lets the screen swap players.
        pager.scrollBy(0, pager.getHeight());
        shadowOf(getMainLooper()).idle();
        Player next = playerOf(page(activity, 2));
        assertNotSame(player, next);
        assertTrue(next.getPlayWhenReady());
        Thread oldPlayback = ((com.google.android.exoplayer2.ExoPlayer) player).getPlaybackLooper().getThread();
        oldPlayback.join(5000);
        // Release ends the old player's playback thread; the test waits up to 5 s and then checks
        // that the thread has stopped.
        assertFalse(oldPlayback.isAlive());

        controller.pause();
        assertFalse(next.getPlayWhenReady());
        page(activity, 2).findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlayerThatFailsToShowIsStillReleased() throws Exception {
        // A single item whose name is null. The player it created is read from the private
        // privious_player field, and destroy must still stop its thread.
        VideoPlayer_Activity activity = open(0, (String) null);
        Field stored = VideoPlayer_Activity.class.getDeclaredField("privious_player");
        stored.setAccessible(true);
        Thread playback = ((com.google.android.exoplayer2.ExoPlayer) stored.get(activity)).getPlaybackLooper().getThread();
        controller.destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    private static void download(VideoPlayer_Activity activity) {
        page(activity, 0).findViewById(R.id.img_videodownload).performClick();
    }

    @Test
    public void downloadSavesTheVideoOnceAndScansIt() throws Exception {
        TestFeed.video(7, "clip", "the video bytes", true);
        VideoPlayer_Activity activity = open(0, "clip");
        // Downloads land in LiteForRoposo/<title>.mp4 under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo/clip.mp4");
        download(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestFeed.idleUntil(() -> "Video Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be gone by the time the success toast shows.
        assertFalse(dialog.isShowing());
        assertEquals("the video bytes", Files.readString(saved.toPath()));
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        // The server's bytes change, but a second download is refused at once. The pause and idle
        // give any stray write time to show up before the file is checked again.
        TestFeed.video(7, "clip", "changed on the server", true);
        download(activity);
        assertEquals("This Video Already Downloaded !", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("the video bytes", Files.readString(saved.toPath()));
    }

    @Test
    public void downloadErrorsWriteNothing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "LiteForRoposo");
        // A title with a parent-directory step must end in an Error toast and leave no file beside
        // the folder.
        download(open(0, "../x"));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder.getParentFile(), "x.mp4").exists());

        TestFeed.answer(exchange -> {
            // The reply promises 1000 bytes but sends 10 and closes. The second Error toast (the
            // count includes the first) must leave no partial cut.mp4 behind.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        download(open(0, "cut"));
        TestFeed.idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        assertFalse(new File(folder, "cut.mp4").exists());
    }
}
