/*
 * Binds DataItemMaster entries into RecyclerView rows showing a Glide-loaded thumbnail and a
 * title, and passes row taps to the caller's OnItemClickListener through LinearHolder.bind. The
 * constructor also registers a download-complete receiver on the given context, so each adapter
 * instance needs exactly one matching unregisterReceiver call. The receiver reads the nFlag and
 * sVideoTitle fields to decide whether to offer a file for sharing, and which file.
 */
package com.fensabex.newliteforroposo.adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.utils.DataItemMaster;
import com.fensabex.newliteforroposo.utils.LinearHolder;

import java.io.File;
import java.util.ArrayList;

public class CategoryVideoListAdapter extends RecyclerView.Adapter {

    Context activity;
    ArrayList<DataItemMaster> dataViews;
    private OnItemClickListener listener;

    public CategoryVideoListAdapter(Context activity, ArrayList<DataItemMaster> dataViews, OnItemClickListener listener) {
        this.activity = activity;
        this.dataViews = dataViews;
        this.listener = listener;
        // Registration happens in the constructor, so the receiver is live from construction until
        // unregisterReceiver runs, whether or not the list is on screen.
        this.activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** Called by the activity when it is destroyed, so the receiver does not outlive it. */
    public void unregisterReceiver() {
        activity.unregisterReceiver(downloadReceiver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryvideolist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataItemMaster item = dataViews.get(position);
        // The adapter is untyped, so the cast is guarded, and any other holder type is left
        // unbound.
        if (holder instanceof LinearHolder) {
            LinearHolder view = (LinearHolder) holder;
            Glide.with(activity)
                    .load(item.imgurl)
                    .into(view.img_videothumb);
            view.txt_videotitle.setText(item.name);
            view.bind(position,item,listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DataItemMaster dataItemMaster, View view);
    }

    @Override
    public int getItemCount() {
        return dataViews.size();
    }

    boolean nFlag = false;
    String sVideoTitle;
    // Offers the finished video for sharing once a download completes
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter matches only the action and nothing here checks a download id, so this
            // runs for every completed DownloadManager download; nFlag alone decides whether
            // sharing follows.
            if (nFlag) {
                // For a title of clip, the path becomes the external storage root followed by
                // /VideoStatus/clip.mp4.
                String sFilePath = Environment.getExternalStorageDirectory().getPath() + "/VideoStatus/" + sVideoTitle + ".mp4";
                // The authority must match a FileProvider declared as packageName plus
                // .fileprovider, or getUriForFile throws IllegalArgumentException; the read-grant
                // flag below lets the chosen app open this content URI.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(sFilePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
        }
    };
}
