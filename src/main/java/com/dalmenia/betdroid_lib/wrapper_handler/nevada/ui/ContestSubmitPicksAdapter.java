/*
 * Shows the Detail rows of a submitted wager in the confirm-picks list, one description per row.
 * Only rows whose play matches the GamePlay.CorrectTotalScore name, ignoring case, show the
 * tie-breaker label and a "Total Score" line. The fragment that owns the list passes the Detail
 * list in, and each bind reads that list directly.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.GamePlay;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;

import java.util.List;

public class ContestSubmitPicksAdapter extends RecyclerView.Adapter<ContestSubmitPicksAdapter.ViewHolder> {


    private Context context;
    /**
     * Kept by reference from the constructor, so getItemCount and each bind see the caller's
     * current list; the adapter still needs a notify call to redraw after the list changes.
     */
    private List<Detail> details;

    public ContestSubmitPicksAdapter(Context context, List<Detail> detailList){
        this.context = context;
        this.details = detailList;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contest_confirm_picks_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The points text is filled for every row, even for rows that hide it below. getPlay()
        // must not return null, or the comparison that follows throws.
        holder.picks.setText(details.get(position).getDescription());
        holder.points.setText("Total Score " + details.get(position).getPoints());
        // The error label is hidden on every bind; no path in this adapter shows it.
        holder.error.setVisibility(View.GONE);
        // The match ignores case, so a play of "correcttotalscore" still shows the tie-breaker and
        // score.
        if (details.get(position).getPlay().equalsIgnoreCase(GamePlay.CorrectTotalScore.name())) {
            holder.tieBreaker.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.VISIBLE);

        } else {
            // Both branches set visibility because holders are recycled. Without this, a row
            // reused from a total-score play would keep showing the tie-breaker.
            holder.tieBreaker.setVisibility(View.GONE);
            holder.points.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the four TextViews once per inflated row, so binds don't search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tieBreaker, picks, points, error;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tieBreaker = itemView.findViewById(R.id.contest_confirm_picks_list_item_tie_breaker);
            picks = itemView.findViewById(R.id.contest_confirm_picks_list_item_title);
            points = itemView.findViewById(R.id.contest_confirm_picks_list_item_points);
            error = itemView.findViewById(R.id.contest_confirm_picks_list_item_error);
        }
    }
}
