/*
 * Robolectric tests for the category grid and for one category's video list, backed by TestFeed,
 * which each test fills with videos before opening a screen. Every test starts from
 * TestFeed.reset. open passes the "categoryname" extra and waits for the disprogress spinner to
 * hide, and titles reads the rows the list has laid out. The tests cover grid contents and
 * navigation, filtering by category, thumbnails, back and receiver cleanup, pull-to-refresh,
 * opening the player, and bad feed answers.
 */
package com.fensabex.newliteforroposo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensabex.newliteforroposo.activities.CategoryVideoList_Activity;
import com.fensabex.newliteforroposo.activities.SelectCategory_Activity;
import com.fensabex.newliteforroposo.activities.VideoPlayer_Activity;
import com.fensabex.newliteforroposo.utils.DataItemMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Kept so a test can destroy the same activity that open created.
     */
    private ActivityController<CategoryVideoList_Activity> controller;

    @Before
    public void emptyFeed() throws IOException {
        // Clears TestFeed so each test sees only the videos it adds itself.
        TestFeed.reset();
    }

    @Test
    public void gridShowsTwentyThreeTilesAndATapOpensThatCategory() {
        SelectCategory_Activity activity = Robolectric.buildActivity(SelectCategory_Activity.class).setup().get();
        // Idling runs queued main-thread work, including the banner ad callback, before the
        // empty-slot check.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lnadmobBanner)).getChildCount());
        RecyclerView grid = activity.findViewById(R.id.rcy_category);
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(23, adapter.getItemCount());
        Set<String> names = new HashSet<>();
        Set<Integer> images = new HashSet<>();
        for (int i = 0; i < 23; i++) {
            // Binding all 23 positions into fresh holders checks every tile, including ones the
            // grid has not laid out. The sets must each reach 23, so no two tiles share a name or
            // an image resource.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.categoryname)).getText().toString());
            images.add(shadowOf(((ImageView) holder.itemView.findViewById(R.id.card_view_item)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(23, names.size());
        assertEquals(23, images.size());

        View tile = grid.getChildAt(2);
        tile.findViewById(R.id.card_view_item).performClick();
        // Nothing is started during the click itself; the category screen opens only once the
        // posted main-thread work runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryVideoList_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(((TextView) tile.findViewById(R.id.categoryname)).getText().toString(), next.getStringExtra("categoryname"));
    }

    private CategoryVideoList_Activity open(String name) throws InterruptedException {
        Intent intent = new Intent().putExtra("categoryname", name);
        controller = Robolectric.buildActivity(CategoryVideoList_Activity.class, intent).setup();
        CategoryVideoList_Activity activity = controller.get();
        // The spinner hides whether the request succeeds or fails, and the error test depends on
        // that to finish open.
        TestFeed.idleUntil(() -> activity.findViewById(R.id.disprogress).getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> titles(CategoryVideoList_Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycle_view_popular_fragment);
        // Only laid-out children are read, which is enough for the few videos these tests add.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_videotitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void videoListShowsTheCategoryFeedWithThumbnailsAndBackCloses() throws Exception {
        TestFeed.video(7, "alpha", "a", true);
        TestFeed.video(7, "beta", "b", true);
        // The video filed under a different number checks that the list shows only the opened
        // category's feed.
        TestFeed.video(68, "elsewhere", "c", true);
        CategoryVideoList_Activity activity = open("Gujarati");
        assertEquals("Gujarati", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("alpha", "beta"), titles(activity));
        RecyclerView list = activity.findViewById(R.id.recycle_view_popular_fragment);
        for (int i = 0; i < 2; i++) {
            ImageView thumb = list.getChildAt(i).findViewById(R.id.img_videothumb);
            // Thumbnails arrive asynchronously, so the test waits for each row's drawable.
            TestFeed.idleUntil(() -> thumb.getDrawable() != null);
        }
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // After destroy, no receiver for DOWNLOAD_COMPLETE may stay registered, so the screen must
        // unregister any it added.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.intentFilter.hasAction("android.intent.action.DOWNLOAD_COMPLETE")));
    }

    @Test
    public void swipeRefreshEmptiesAndRefillsFromTheSameFeed() throws Exception {
        TestFeed.video(48, "one", "1", true);
        TestFeed.video(48, "two", "2", true);
        CategoryVideoList_Activity activity = open("Love");
        // Added after the first load, so only a refetch can show it.
        TestFeed.video(48, "three", "3", true);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refreshl_popular_fragment);
        // Reflection reaches SwipeRefreshLayout's private listener and calls onRefresh directly,
        // as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen turns the spinner on itself, before the request answers.
        assertTrue(swipe.isRefreshing());
        TestFeed.idleUntil(() -> !swipe.isRefreshing());
        // The expected order is one, three, two, not the order the videos were added.
        assertEquals(List.of("one", "three", "two"), titles(activity));

        // After a 500 answer, the refresh leaves the list empty instead of keeping the old rows.
        answer(500, "");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestFeed.idleUntil(() -> !swipe.isRefreshing());
        assertEquals(List.of(), titles(activity));
    }

    @Test
    public void tappingAVideoOpensThePlayerAtIt() throws Exception {
        TestFeed.video(23, "first", "1", true);
        TestFeed.video(23, "second", "2", true);
        CategoryVideoList_Activity activity = open("English");
        RecyclerView list = activity.findViewById(R.id.recycle_view_popular_fragment);
        list.getChildAt(1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer_Activity.class.getName(), player.getComponent().getClassName());
        // The tapped row's index goes as "position", and the whole list goes as "arraylist".
        assertEquals(1, player.getIntExtra("position", -1));
        ArrayList<DataItemMaster> videos = (ArrayList<DataItemMaster>) player.getSerializableExtra("arraylist");
        assertEquals("second", videos.get(1).name);
        // The video URL is built from the category number and the title.
        assertTrue(videos.get(1).videourl.endsWith("/23/second.mp4"));
    }

    /**
     * Replaces the fake feed's reply: sends the status and body length, writes the body and closes
     * the exchange.
     */
    private static void answer(int status, String body) {
        TestFeed.answer(exchange -> {
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @Test
    public void feedErrorsSkipTheItemOrHideTheSpinner() throws Exception {
        TestFeed.video(70, "complete", "1", true);
        TestFeed.video(70, "nothumb", "2", false);
        // The item added with false as the last argument is dropped, while the complete one shows.
        assertEquals(List.of("complete"), titles(open("Sad")));

        answer(200, "<html>not json</html>");
        // A 200 reply that is not JSON gives an empty list, and open returning proves the spinner
        // still hid.
        assertEquals(List.of(), titles(open("Sad")));

        answer(500, "{\"ALL_IN_ONE_VIDEO\":[]}");
        // A 500 status gives an empty list even when the body is well-formed JSON.
        assertEquals(List.of(), titles(open("Sad")));
    }
}
