/*
 * Shows category names with matching images from two parallel arrays. Tapping an image runs
 * displayAdmobInterstitial on the AdmobGeneral singleton, and its callback opens
 * CategoryVideoList_Activity with the tapped name under the categoryname extra. The timestamp
 * fields datecount, diffInMs, diffInSec and currentDate are shared by all rows, so every bind and
 * every callback reads and writes the same values.
 */
package com.fensabex.newliteforroposo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.activities.CategoryVideoList_Activity;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;
import com.fensabex.newliteforroposo.utils.CustomTextView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CategroyNameAdapter extends RecyclerView.Adapter<CategroyNameAdapter.CategoryHolder> {
    private int[] imagedata;
    public String[] data;
    public Activity activity;

    /**
     * data and imagedata are indexed by the same position, and data's length sets the item count,
     * so imagedata needs at least as many entries as data.
     */
    public CategroyNameAdapter(String[] data, int[] imagedata, FragmentActivity activity) {
        this.data = data;
        this.imagedata = imagedata;
        this.activity = activity;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row layout's own root layout parameters are not
        // applied.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryname_adapter, null));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        try {
            // Resets the shared start time on every bind, including when a row scrolls back into
            // view.
            datecount = new Date();
            holder.categoryname.setText(data[position]);
            holder.card_view_item.setImageResource(imagedata[position]);

            holder.card_view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdmobGeneral.getInstance().displayAdmobInterstitial(activity, new AdmobGeneral.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            currentDate = new Date();
                            // Measures the time since the last bind or reset: a bind at 10 000 ms
                            // and a callback at 45 000 ms give 35 000 ms, which is 35 s, so the
                            // first branch runs.
                            diffInMs = currentDate.getTime() - datecount.getTime();
                            diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

                            // Both branches start the same activity with the same extra; the
                            // 30-second threshold only decides whether datecount is moved to now.
                            if (diffInSec >= 30) {

                                Intent intent = new Intent(activity, CategoryVideoList_Activity.class);
                                // position is captured as final at bind time, so the extra holds
                                // the name that was shown when the listener was set.
                                intent.putExtra("categoryname", data[position]);
                                activity.startActivity(intent);
                                datecount = new Date();
                            } else {
                                Intent intent = new Intent(activity, CategoryVideoList_Activity.class);
                                intent.putExtra("categoryname", data[position]);
                                activity.startActivity(intent);
                            }

                        }


                    });
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    Date datecount;
    long diffInSec;
    long diffInMs;
    Date currentDate;

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        CustomTextView categoryname;
        ImageView card_view_item;

        public CategoryHolder(View itemView) {
            super(itemView);
            card_view_item = itemView.findViewById(R.id.card_view_item);
            categoryname = itemView.findViewById(R.id.categoryname);
        }
    }
}
