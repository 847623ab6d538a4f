/*
 * Lists the picks of one entry leg, taken from the Parcelable argument ENTRY_LEG, and titles the
 * action bar with the leg's description. The layout's root view itself is the list. It gets a
 * vertical LinearLayoutManager and a ContestSubmitPicksAdapter over the leg's picks.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryLeg;

/**
 * The picks made for one leg (argument ENTRY_LEG).
 */
public class ContestPicksFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_picks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getParcelable returns null when ENTRY_LEG is absent, and the title line would then
        // throw.
        EntryLeg entryLeg = requireArguments().getParcelable("ENTRY_LEG");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(entryLeg.legDesc());
        // This cast needs fragment_contest_picks to have a RecyclerView as its root.
        RecyclerView picks = (RecyclerView) view;
        picks.setLayoutManager(new LinearLayoutManager(getActivity()));
        picks.setAdapter(new ContestSubmitPicksAdapter(getActivity(), entryLeg.getPicks()));
    }
}
