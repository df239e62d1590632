/*
 * Feeds DataItemMaster entries into full-size pages, each holding an ExoPlayer PlayerView plus
 * download and back buttons, and forwards taps on either button to one OnItemClickListener. This
 * adapter only wires up the clicks; nothing in it attaches a player or media to the PlayerView.
 * Any exception during binding is printed, and the row is left as it was.
 */
package com.fensabex.newliteforroposo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.utils.DataItemMaster;

import java.util.ArrayList;

public class VideoPlayerAdapter extends RecyclerView.Adapter<VideoPlayerAdapter.CustomViewHolder> {

    private ArrayList<DataItemMaster> dataList;
    public Context context;
    private OnItemClickListener listener;

    public VideoPlayerAdapter(Context context, ArrayList<DataItemMaster> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the XML root's layout parameters are
        // dropped; the MATCH_PARENT parameters set below make each item fill the list in both
        // directions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videoplayer_adapter,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(layoutParams);
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        try
        {
            holder.bind(position,dataList.get(position),listener);
            // Marking the holder non-recyclable after binding keeps RecyclerView from reusing this
            // bound view for another position.
            holder.setIsRecyclable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        PlayerView playerview;
        ImageView img_videodownload, img_back;

        public CustomViewHolder(View view) {
            super(view);
            playerview = view.findViewById(R.id.playerview);
            img_videodownload = view.findViewById(R.id.img_videodownload);
            img_back = view.findViewById(R.id.img_back);

        }

        public void bind(final int position, final DataItemMaster dataItemMaster, final OnItemClickListener onItemClickListener)
        {
            // Both buttons pass the clicked view along with the same position and item, so the
            // listener can tell download from back only by the view it receives.
            img_videodownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position,dataItemMaster,view);

                }
            });

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position,dataItemMaster,view);

                }
            });
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position, DataItemMaster dataItemMaster, View view);
    }

}
