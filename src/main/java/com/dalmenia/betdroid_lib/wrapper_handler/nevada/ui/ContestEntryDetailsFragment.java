/*
 * Shows one contest entry: the contest name as the action bar title, the entry name in a text
 * view, and a list of legs fetched by entry id from NetWorkService. A loading dialog is shown from
 * the request until either callback hides it. On a successful response with a body, the list gets
 * an EntriesAdapter built from the entry id and the legs; otherwise it stays empty.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryLeg;

import java.util.List;

import retrofit2.Response;

/**
 * The legs of one entry (arguments EntryId, CONTEST_NAME, ENTRY_NAME), loaded from the service:
 * each leg opens its picks, and the current leg offers to make them.
 */
public class ContestEntryDetailsFragment extends Fragment {

    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_entry_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getLong returns 0 when EntryId is absent, so a missing argument requests entry 0 rather
        // than failing.
        final long entryId = requireArguments().getLong("EntryId");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(requireArguments().getString("CONTEST_NAME"));
        ((TextView) view.findViewById(R.id.contest_entry_details_entry)).setText(requireArguments().getString("ENTRY_NAME"));
        final RecyclerView legs = view.findViewById(R.id.contest_entry_details_list);
        legs.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Kept in a field so the callbacks, which run after this method returns, can hide it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).getEntryDetails(entryId, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                // An error status or an empty body leaves the list without an adapter; the dialog
                // has already been hidden in every case.
                if (response.isSuccessful() && response.body() != null) {
                    // The cast is unchecked and relies on the response body being a List of
                    // EntryLeg.
                    legs.setAdapter(new EntriesAdapter(entryId, (List<EntryLeg>) response.body()));
                }
            }

            @Override
            public void onFailure(Object error) {
                // Failure only hides the dialog; no error is shown and the list stays empty.
                loadingDialog.hideDialog();
            }
        });
    }
}
