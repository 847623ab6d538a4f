/*
 * Shows the confirmation screen after a contest sports bet is submitted. onViewCreated first
 * copies the contest name, entry number, leg and submit response from the arguments into fields,
 * and initializeUI then fills the header, labels and picks list from those fields. The OK button
 * and the system back button both go through navigateBack. It opens the my-entries screen and pops
 * everything up to and including the existing my-entries destination, so back never returns here.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Leg;

public class ContestSubmitPicksFragment extends Fragment {


    /**
     * Created in onViewCreated; nothing in this class shows or dismisses it.
     */
    private LoadingDialog loadingDialog;
    private String contestName;
    /**
     * Stays at the primitive default 0 when ENTRY_SEQ is absent, and the entry value then reads
     * "Entry #0".
     */
    private long entrySeq;
    private Leg leg;
    /**
     * Stays null unless SUBMIT_RESPONSE is passed; initializeUI checks it before filling the date,
     * the ticket and the picks list.
     */
    private ContestSubmitSportsBetRes contestSubmitSportsBetRes = null;

    public ContestSubmitPicksFragment() {
        // Required empty public constructor
    }


    public static ContestSubmitPicksFragment newInstance(String param1, String param2) {
        ContestSubmitPicksFragment fragment = new ContestSubmitPicksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_confirm_picks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.submit_picks));
        loadingDialog = new LoadingDialog(getActivity());

        // Must run before initializeUI, which reads only the fields this call sets.
        getDataFromBundle();
        initializeUI(view);

        // Passing true enables the callback, so back runs navigateBack instead of a plain pop.
        // Because it is tied to the view lifecycle owner, the callback is removed with the view
        // and is not stacked when the view is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack(ContestSubmitPicksFragment.this, view);
            }
        });
    }

    /**
     * Each key is read only when present, so a missing key leaves its field at null, or 0 for
     * entrySeq.
     */
    private void getDataFromBundle() {
        if (getArguments() != null) {
            if (getArguments().containsKey("CONTEST_NAME")) {
                contestName = getArguments().getString("CONTEST_NAME");
            }

            if (getArguments().containsKey("ENTRY_SEQ")) {
                entrySeq = getArguments().getLong("ENTRY_SEQ");
            }

            if (getArguments().containsKey("CONTEST_LEG")) {
                leg = getArguments().getParcelable("CONTEST_LEG");
            }

            if (getArguments().containsKey("SUBMIT_RESPONSE")) {
                contestSubmitSportsBetRes = getArguments().getParcelable("SUBMIT_RESPONSE");
            }
        }
    }

    private void initializeUI(@NonNull View view) {
        View headerView = view.findViewById(R.id.contest_submitted_picks_header);
        // Forces the header visible, since this screen always shows the submitted state.
        headerView.setVisibility(View.VISIBLE);
        TextView success = headerView.findViewById(R.id.contest_submitted_picks_success);
        TextView date = headerView.findViewById(R.id.contest_submitted_picks_date);
        TextView ticketNo = headerView.findViewById(R.id.contest_submitted_picks_ticket_no);

        // Without a submit response, the date and ticket views keep whatever text the layout gives
        // them.
        if (contestSubmitSportsBetRes != null) {
            date.setText("Submitted " + DateUtil.getFormattedSubmitString(contestSubmitSportsBetRes.getSoldDt()));
            ticketNo.setText("Ticket No. " + contestSubmitSportsBetRes.getETSN());
        }

        TextView contestTitle = view.findViewById(R.id.contest_confirm_picks_contest_title);
        contestTitle.setText("Contest");
        TextView contestValue = view.findViewById(R.id.contest_confirm_picks_contest_value);
        // A null or empty name leaves the value view with its layout text rather than showing
        // blank.
        if (!TextUtils.isEmpty(contestName)) {
            contestValue.setText(contestName);
        }

        TextView entryTitle = view.findViewById(R.id.contest_confirm_picks_entry_title);
        entryTitle.setText("Entry");
        TextView entryValue = view.findViewById(R.id.contest_confirm_picks_entry_value);
        entryValue.setText("Entry #" + entrySeq);

        TextView legTitle = view.findViewById(R.id.contest_confirm_picks_leg_title);
        legTitle.setText("Leg");
        TextView legValue = view.findViewById(R.id.contest_confirm_picks_leg_value);
        if (leg != null) {
            legValue.setText(leg.getLegDesc());
        }

        TextView picksTitle = view.findViewById(R.id.contest_confirm_picks_picks_title);
        picksTitle.setText("Picks");

        Button submitOK = view.findViewById(R.id.contest_submit_OK_button);
        submitOK.setText("OK");
        submitOK.setOnClickListener(v -> {
            navigateBack(this, v);
        });

        // The null checks go in order: response, then wager, then details. If any link is null,
        // the recycler view gets no adapter and shows no rows.
        if (contestSubmitSportsBetRes != null && contestSubmitSportsBetRes.getWager() != null &&
                contestSubmitSportsBetRes.getWager().getDetails() != null) {
            RecyclerView recyclerView = view.findViewById(R.id.contest_confirm_picks_recyclerView);
            ContestSubmitPicksAdapter contestPicksAdapter = new ContestSubmitPicksAdapter(getActivity(),
                    contestSubmitSportsBetRes.getWager().getDetails());

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(contestPicksAdapter);
        }
    }

    /**
     * Static entry point shared by the back callback and the OK click. Both pass a view inside
     * this fragment's navigation host, which findNavController needs to find the controller.
     */
    public static void navigateBack(ContestSubmitPicksFragment contestSubmitPicksFragment, View view) {

        contestSubmitPicksFragment.handleNavigation(view);
    }

    private void handleNavigation(View view) {

        // setPopUpTo with inclusive true removes the existing my-entries entry and everything
        // above it before navigating. For example, with my-entries, then entry details, then this
        // screen on the stack, all three go and a single new my-entries remains on top.
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.contestMyEntriesFragment, true)
                .build();

        Navigation.findNavController(view)
                .navigate(R.id.action_contestSubmitPicksFragment_to_contestMyEntriesFragment, null, navOptions);
    }

}
