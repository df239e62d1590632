/*
 * Row holder for CategoryVideoListAdapter. It looks up the thumbnail, title and layout views once
 * at creation, and on bind routes a tap anywhere on the row to the adapter's OnItemClickListener.
 */
package com.fensabex.newliteforroposo.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.adapter.CategoryVideoListAdapter;

public class LinearHolder extends RecyclerView.ViewHolder {

    public ImageView img_videothumb;
    public CustomTextView txt_videotitle;
    RelativeLayout rel_mainlayout;
    public LinearHolder(View view) {
        super(view);

        img_videothumb = view.findViewById(R.id.img_videothumb);
        txt_videotitle = view.findViewById(R.id.txt_videotitle);
        rel_mainlayout = view.findViewById(R.id.rel_mainlayout);

    }
    public void bind(final int position, final DataItemMaster dataItemMaster, final CategoryVideoListAdapter.OnItemClickListener onItemClickListener)
    {
        // Each bind replaces the previous listener, so a reused holder reports the position and
        // item from its latest bind; the clicked view passed on is the row itself.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position,dataItemMaster,view);
            }
        });
    }
}
