/*
 * Lists the legs of one contest entry as rows. Each row shows the leg description and picks
 * summary, plus an arrow only when the leg has picks. Only the current leg can show a make-picks
 * button and an epos label, each when its own check passes. Tapping a sports row that has picks
 * opens the picks screen with the EntryLeg parcel. Make-picks opens the pay-slip screen with the
 * entry id, leg number and contest name.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestType;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryLeg;

import java.util.List;

public class EntriesAdapter extends RecyclerView.Adapter<EntriesAdapter.ViewHolder> {

    private List<EntryLeg> entryLegs;
    /**
     * The same value for every row; it goes into the make-picks bundle under "EntryId".
     */
    long entryId;
    public EntriesAdapter(long entryId, List<EntryLeg> entryLegs) {
        this.entryLegs = entryLegs;
        this.entryId = entryId;
    }

    @Override
    public int getItemCount() {
        return entryLegs.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_details_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EntryLeg entryLeg = entryLegs.get(position);
        // Set on every bind because holders are reused across legs.
        holder.rightArrow.setVisibility(entryLeg.hasPicks() ? View.VISIBLE : View.GONE);
        holder.title.setText(entryLeg.legDesc());
        holder.picDesc.setText(entryLeg.picksDesc());

        // Both are reset to GONE before the current-leg checks. Otherwise a holder recycled from
        // the current leg would keep its button or label.
        holder.eposLabel.setVisibility(View.GONE);
        holder.makePicksButton.setVisibility(View.GONE);

        // A leg that isn't current never shows either control, whatever canSubmitPicks or
        // eposPicksRequired return.
        if (entryLeg.isCurrentLeg()) {
            if (entryLeg.canSubmitPicks()) {
                holder.makePicksButton.setVisibility(View.VISIBLE);
            }

            if (entryLeg.eposPicksRequired()) {
                holder.eposLabel.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold, and the contest type is compared with the Sports name
                // ignoring case. A tap on a non-sports row, or on a row without picks, does
                // nothing. getContest() must not be null here.
                if (entryLeg.hasPicks() && entryLeg.getContest().getContestType().equalsIgnoreCase(ContestType.Sports.name())) {
                    Bundle args = new Bundle();
                    args.putParcelable("ENTRY_LEG", entryLeg);
                    // The target screen gets the leg as a parcel under "ENTRY_LEG".
                    Navigation.findNavController(v).navigate(R.id.action_contestEntryDetailsFragment_to_contestPicksFragment, args);
                }
            }
        });

        holder.makePicksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "EntryId", "Leg" and "CONTEST_NAME" are the key names the pay-slip screen has to
                // look up.
                Bundle bundle = new Bundle();
                bundle.putLong("EntryId", entryId);
                // Takes the leg number from the nested leg object and stores it as a long.
                bundle.putLong("Leg", entryLeg.getLeg().getLeg());
                bundle.putString("CONTEST_NAME", entryLeg.getContest().getName());

                Navigation.findNavController(v).navigate(R.id.action_contestEntryDetailsFragment_to_contestPaySlipFragment, bundle);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, picDesc, eposLabel;
        ImageView rightArrow;
        Button makePicksButton;
        /**
         * Holds the same row view as the inherited itemView. The bind method sets the row click
         * listener through this field.
         */
        View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            rightArrow = itemView.findViewById(R.id.entry_details_item_arrow);
            title = itemView.findViewById(R.id.entry_details_title);
            picDesc = itemView.findViewById(R.id.entry_details_description);
            makePicksButton = itemView.findViewById(R.id.entry_details_make_picks_button);
            eposLabel = itemView.findViewById(R.id.entry_details_epos_pick_label);
        }
    }
}
