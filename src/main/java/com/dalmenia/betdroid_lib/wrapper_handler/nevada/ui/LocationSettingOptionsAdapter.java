/*
 * Shows LocationSettings items as rows, each with a bold title, a description and a check mark
 * that is visible only when the item is selected. The holder turns the row's arrow image into the
 * check once, at creation, so binds only toggle its visibility. Selection lives in the items
 * themselves. The adapter has no click handling, so callers change the list and notify the
 * adapter.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

import java.util.ArrayList;

public class LocationSettingOptionsAdapter extends RecyclerView.Adapter<LocationSettingOptionsAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor; size and contents are read from it at each count and
     * bind.
     */
    private ArrayList<LocationSettings> locationSettings;

    public LocationSettingOptionsAdapter(ArrayList<LocationSettings> locationSettings) {
        this.locationSettings = locationSettings;
    }

    @Override
    public int getItemCount() {
        return locationSettings.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_settings_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationSettings ls = locationSettings.get(position);
        holder.title.setText(ls.getTitle());
        holder.description.setText(ls.getDescription());
        // Both branches set visibility so a recycled row doesn't keep a check from a selected
        // item.
        if (ls.isSelected()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, description;
        ImageView checkMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.location_settings_item_title);
            // Bold is applied once per inflated row, so binds don't repeat it.
            title.setTypeface(null, Typeface.BOLD);

            description = itemView.findViewById(R.id.location_settings_item_description);
            checkMark = itemView.findViewById(R.id.location_settings_item_arrow);
            // Sets rotation to 0 and swaps the image, so the arrow view shows an upright check on
            // every row.
            checkMark.setRotation(0);
            checkMark.setImageResource(R.drawable.check_black);
        }
    }
}
