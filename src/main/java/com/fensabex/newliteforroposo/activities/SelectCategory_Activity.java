/*
 * Shows the fixed list of video categories as a two-column grid with a banner ad, passing the name
 * and image arrays to CategroyNameAdapter.
 */
package com.fensabex.newliteforroposo.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.adapter.CategroyNameAdapter;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;

public class SelectCategory_Activity extends AppCompatActivity {
    CategroyNameAdapter adapter;
    RecyclerView rcy_category;
    private GridLayoutManager gridLayoutManager;


    /**
     * Parallel to name: image[i] is the picture for name[i]. Both arrays hold 23 entries, so
     * adding a category means adding to both at the same index.
     */
    int[] image = {R.drawable.panjabi, R.drawable.gujarati, R.drawable.love, R.drawable.marathi, R.drawable.english, R.drawable.tamil, R.drawable.kannanad, R.drawable.attitude, R.drawable.romantic, R.drawable.sad, R.drawable.dialog, R.drawable.malayam, R.drawable.telugu, R.drawable.rakhshabandhan, R.drawable.rajasthani, R.drawable.navratri, R.drawable.mahadev, R.drawable.haryanvi, R.drawable.bollywood, R.drawable.birthday, R.drawable.bhojpuri, R.drawable.bengoli, R.drawable.auguest};
    /**
     * These strings match, in order and spelling, the names CategoryVideoList_Activity tests to
     * choose a feed URL. Renaming one means changing it in both places to keep them matching.
     */
    String[] name = {"Panjabi", "Gujarati", "Love", "Marathi", "English", "Tamil", "Kannada", "Attitude", "Romantic", "Sad", "Dialog", "Malayalam", "Telugu", "Rakshabandhan", "Rajasthani", "Navratri", "Mahadev", "Haryanvi", "Bollywood", "Birthday", "Bhojpuri", "Bengali", "15 August"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        LinearLayout admobBanner = findViewById(R.id.lnadmobBanner);
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(SelectCategory_Activity.this, admobBanner);
        rcy_category = findViewById(R.id.rcy_category);
        gridLayoutManager = new GridLayoutManager(SelectCategory_Activity.this, 2, GridLayoutManager.VERTICAL, false);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rcy_category.setHasFixedSize(true);
        adapter = new CategroyNameAdapter(name, image, SelectCategory_Activity.this);
        rcy_category.setAdapter(adapter);
        rcy_category.setLayoutManager(gridLayoutManager);
    }
}
