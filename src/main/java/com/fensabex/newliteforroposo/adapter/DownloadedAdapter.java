/*
 * Displays downloaded videos as rows of a preview bitmap and a title, both read from
 * VideoDowloadModel getters on each bind. The constructor stores the caller's list reference, so
 * later changes to that list appear only after the caller notifies the adapter.
 */
package com.fensabex.newliteforroposo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.models.VideoDowloadModel;
import com.fensabex.newliteforroposo.utils.CustomTextView;

import java.util.Collections;
import java.util.List;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.View_Holder> {
    /**
     * The constructor replaces the empty default with its argument, so passing null would make
     * getItemCount throw.
     */
    List<VideoDowloadModel> list = Collections.emptyList();
    Context activity;


    public DownloadedAdapter(List<VideoDowloadModel> list) {
        this.list = list;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new View_Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        holder.ivVideoPreview.setImageBitmap(list.get(position).getbImagePreview());
        holder.tvVideoName.setText(list.get(position).getsVideoTitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(View_Holder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any view animation left on the row so that it does not carry over when the holder
        // is reused.
        holder.itemView.clearAnimation();
    }

    public class View_Holder extends RecyclerView.ViewHolder {

        ImageView ivVideoPreview;
        CustomTextView tvVideoName;
        ImageView img_delete, img_share;

        public View_Holder(View view) {
            super(view);
            // The adapter's activity field is set from each holder's view context, so it stays
            // null until the first holder is created.
            activity = view.getContext();
            ivVideoPreview = view.findViewById(R.id.iv_image);
            tvVideoName = view.findViewById(R.id.txt_title);

        }
    }
}
