/*
 * Shows the videos of one category in a two-column grid. The category name arrives as the
 * "categoryname" intent extra, is shown as the title, and is matched against a fixed chain of
 * names to choose a feed URL. That feed is fetched with Volley, parsed and appended to
 * PopularVideoData. Pull-to-refresh clears the list and fetches the same URL again. A tap opens
 * VideoPlayer_Activity with the whole list and the tapped index, and a banner ad is loaded at
 * start.
 */
package com.fensabex.newliteforroposo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.adapter.CategoryVideoListAdapter;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;
import com.fensabex.newliteforroposo.utils.App;
import com.fensabex.newliteforroposo.utils.CustomTextView;
import com.fensabex.newliteforroposo.utils.DataItemMaster;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryVideoList_Activity extends AppCompatActivity {
    RecyclerView recycle_view_popular_fragment;
    SwipeRefreshLayout swipe_refreshl_popular_fragment;
    CategoryVideoListAdapter articleAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Filled by GetAllPopular and LoadingAll from the ALL_IN_ONE_VIDEO array, one entry per fully
     * parsed item in feed order; on a tap it is sent whole to the player, with the grid position
     * as the index into it.
     */
    ArrayList<DataItemMaster> PopularVideoData = new ArrayList<>();
    boolean loading = true;
    int page = 1;
    long diffInMs;
    long diffInSec;
    /**
     * Start of the 30-second window read by OpenWatchVideo; it is set in onCreate and reset only
     * when a tap comes 30 or more seconds after it.
     */
    Date datecount;
    Date currentDate;
    ProgressBar progressBar;
    /**
     * Feed URL chosen in onCreate from the category name; both loaders request it unchanged.
     */
    String dynamicurlname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video_list);
        LinearLayout admob = findViewById(R.id.lnadmobBanner);
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(CategoryVideoList_Activity.this, admob);
        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        datecount = new Date();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.disprogress);
        CustomTextView txtTitle = findViewById(R.id.txt_title);
        // The strings tested below are the 23 entries of the name array in
        // SelectCategory_Activity, in the same order; equals matches them exactly and
        // case-sensitively.
        String sCategoryName = getIntent().getStringExtra("categoryname");
        txtTitle.setText(sCategoryName);
        // Map the category name to its feed URL
        if (sCategoryName.equals("Panjabi")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=68";
        } else if (sCategoryName.equals("Gujarati")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=7";
        } else if (sCategoryName.equals("Love")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=48";
        } else if (sCategoryName.equals("Marathi")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=79";
        } else if (sCategoryName.equals("English")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=23";
        } else if (sCategoryName.equals("Tamil")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=37";
        } else if (sCategoryName.equals("Kannada")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=78";
        } else if (sCategoryName.equals("Attitude")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=64";
        } else if (sCategoryName.equals("Romantic")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=66";
        } else if (sCategoryName.equals("Sad")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=70";
        } else if (sCategoryName.equals("Dialog")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=72";
        } else if (sCategoryName.equals("Malayalam")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=39";
        } else if (sCategoryName.equals("Telugu")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=50";
        } else if (sCategoryName.equals("Rakshabandhan")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=58";
        } else if (sCategoryName.equals("Rajasthani")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=21";
        } else if (sCategoryName.equals("Navratri")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=61";
        } else if (sCategoryName.equals("Mahadev")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=54";
        } else if (sCategoryName.equals("Haryanvi")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=41";
        } else if (sCategoryName.equals("Bollywood")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=43";
        } else if (sCategoryName.equals("Birthday")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=16";
        } else if (sCategoryName.equals("Bhojpuri")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=8";
        } else if (sCategoryName.equals("Bengali")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=9";
        } else if (sCategoryName.equals("15 August")) {
            dynamicurlname = "http://videoapp.example//api.php?cat_id=56";
        }


        // The request is queued before initView creates articleAdapter. This works because Volley
        // delivers the response on the main thread after onCreate has returned, by which time the
        // adapter exists.
        GetAllPopular();
        initView();
        initAction();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // articleAdapter is assigned in initView during onCreate, so it is set by the time the
        // activity is destroyed.
        articleAdapter.unregisterReceiver();
    }

    private void initView() {
        recycle_view_popular_fragment = findViewById(R.id.recycle_view_popular_fragment);
        swipe_refreshl_popular_fragment = findViewById(R.id.swipe_refreshl_popular_fragment);
        // The refresh spinner starts at 0 px and settles 200 px down, without scaling.
        swipe_refreshl_popular_fragment.setProgressViewOffset(false, 0, 200);
        // Two columns, scrolling vertically, not reversed.
        gridLayoutManager = new GridLayoutManager(CategoryVideoList_Activity.this, 2, GridLayoutManager.VERTICAL, false);
        articleAdapter = new CategoryVideoListAdapter(CategoryVideoList_Activity.this, PopularVideoData, new CategoryVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, DataItemMaster item, View view) {
                // Only the position is used; the item and view passed in are ignored.
                OpenWatchVideo(postion);
            }
        });
        recycle_view_popular_fragment.setHasFixedSize(true);
        recycle_view_popular_fragment.setAdapter(articleAdapter);
        recycle_view_popular_fragment.setLayoutManager(gridLayoutManager);
    }

    /**
     * Initial load, called once from onCreate onto the empty list. It shows the progress bar, then
     * on success appends each parsed item to PopularVideoData without clearing it first;
     * LoadingAll does the clearing for refreshes.
     */
    public void GetAllPopular() {
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest mStringRequest = new StringRequest(Request.Method.GET, dynamicurlname,
                response -> {
                    JSONObject mJsnObject;
                    try {
                        // If the body is not JSON or has no ALL_IN_ONE_VIDEO array, the outer
                        // catch leaves the list as it was. The adapter is still notified and the
                        // progress bar still hidden below.
                        mJsnObject = new JSONObject(response);
                        JSONArray mJsnArry = mJsnObject.getJSONArray("ALL_IN_ONE_VIDEO");
                        for (int i = 0; i < mJsnArry.length(); i++) {
                            // Per-item catch: an item lacking video_title, video_thumbnail_s or
                            // video_url is skipped and the rest still load. For example, three
                            // items where the second has no video_url add two entries, since add
                            // runs only after all three fields are read.
                            try {
                                JSONObject jObjectData = mJsnArry.getJSONObject(i);
                                DataItemMaster datav = new DataItemMaster();
                                datav.name = jObjectData.getString("video_title");
                                datav.imgurl = jObjectData.getString("video_thumbnail_s");
                                datav.videourl = jObjectData.getString("video_url");
                                PopularVideoData.add(datav);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    articleAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }, error -> {
            VolleyLog.d("error", "Error: " + error.getMessage());
            // On a network or HTTP error nothing is added; only the progress bar is hidden.
            progressBar.setVisibility(View.GONE);
        });
        // Zero retries, so a failed request goes straight to the error listener instead of being
        // resent.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(mStringRequest);
    }

    public void initAction() {
        swipe_refreshl_popular_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                LoadingAll();
                loading = true;
            }
        });
    }

    /**
     * Refresh load. The list is cleared and the adapter notified before the request, so the grid
     * empties at once, and the refresh spinner shows until the response or error arrives. Parsing
     * then follows the same per-item rules as GetAllPopular.
     */
    public void LoadingAll() {
        PopularVideoData.clear();
        articleAdapter.notifyDataSetChanged();
        swipe_refreshl_popular_fragment.setRefreshing(true);
        final StringRequest mStringRequest = new StringRequest(Request.Method.GET, dynamicurlname,
                response -> {
                    JSONObject mJsnObject;
                    try {
                        // Logs the full raw response body at error level.
                        Log.e("CategoryVideoList", response);
                        mJsnObject = new JSONObject(response);
                        JSONArray mJsnArry = mJsnObject.getJSONArray("ALL_IN_ONE_VIDEO");
                        for (int i = 0; i < mJsnArry.length(); i++) {
                            try {
                                JSONObject jObjectData = mJsnArry.getJSONObject(i);
                                DataItemMaster datav = new DataItemMaster();
                                datav.name = jObjectData.getString("video_title");
                                datav.imgurl = jObjectData.getString("video_thumbnail_s");
                                datav.videourl = jObjectData.getString("video_url");
                                PopularVideoData.add(datav);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    articleAdapter.notifyDataSetChanged();
                    // The success path and the error path each stop the refresh spinner.
                    swipe_refreshl_popular_fragment.setRefreshing(false);
                }, error -> {
            VolleyLog.d("error", "Error: " + error.getMessage());
            swipe_refreshl_popular_fragment.setRefreshing(false);

        });
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(mStringRequest);
    }

    /**
     * Opens the player for a grid position. Seconds since datecount are truncated: 29,999 ms gives
     * 29 and takes the second branch, while 45,000 ms gives 45, takes the first branch and
     * restarts the window from now. Both branches send the same extras: the whole PopularVideoData
     * list, the position, and frag "user". They differ only in the Context used to build the
     * intent and in the reset.
     */
    public void OpenWatchVideo(int postion) {
        currentDate = new Date();
        diffInMs = currentDate.getTime() - datecount.getTime();
        diffInSec = TimeUnit.MILLISECONDS
                .toSeconds(diffInMs);

        if (diffInSec >= 30) {
            Intent intent = new Intent(getApplicationContext(), VideoPlayer_Activity.class);
            intent.putExtra("arraylist", PopularVideoData);
            intent.putExtra("position", postion);
            intent.putExtra("frag", "user");
            startActivity(intent);
            datecount = new Date();
        } else {
            Intent intent = new Intent(CategoryVideoList_Activity.this, VideoPlayer_Activity.class);
            intent.putExtra("arraylist", PopularVideoData);
            intent.putExtra("position", postion);
            intent.putExtra("frag", "user");
            startActivity(intent);
        }
    }
}
