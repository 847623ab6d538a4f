/*
 * Shows the user's active contest entries in an expandable list grouped by contest, and opens an
 * entry's details screen when one is tapped. Once the view exists, it binds the widgets, sets the
 * action-bar title and starts the active-entries request through NetWorkService. The success
 * callback builds a ContestEntryViewModel from the returned entry groups, wraps its group items in
 * a new ContestMyEntriesAdapter, and shows either the list or the no-data message. The adapter
 * field is shared by the load callback, the child-click listener and the expand/collapse helpers,
 * so all of them work on whatever data was loaded last.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.ContestEntryViewModel;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryGroupItem;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryItem;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetActiveEntries;

import retrofit2.Response;

import androidx.navigation.Navigation;

public class ContestMyEntriesFragment extends Fragment {

    private ExpandableListView expandableListView = null;
    private TextView noData = null;
    private LoadingDialog loadingDialog;
    /**
     * Stays null until a response with at least one entry group arrives. The child-click listener,
     * expandAll and collapseAll all dereference it, so they depend on such a load having happened
     * first.
     */
    ContestMyEntriesAdapter contestMyEntriesAdapter = null;
    /**
     * Both parameters are ignored, and the fragment gets an empty arguments bundle, so every
     * instance behaves the same.
     */
    public static ContestMyEntriesFragment newInstance(String param1, String param2) {
        ContestMyEntriesFragment fragment = new ContestMyEntriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay even though it does nothing.
     */
    public ContestMyEntriesFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view unattached, because the fragment manager
        // adds it to the container itself.
        return inflater.inflate(R.layout.fragment_contest_my_entries, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must come before loadActiveEntriesData, because its callbacks write to
        // expandableListView and noData.
        expandableListView = view.findViewById(R.id.expandable_ListView);
        noData = view.findViewById(R.id.contest_my_entries_no_data);
        // The dialog is built here rather than in onCreate because it is given the host activity,
        // and it must exist before the load starts, since the first step of loading shows it.
        loadingDialog=new LoadingDialog(getActivity());
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.my_contest_entries));
       // The request is issued on every view creation, so returning to this screen reloads the
       // entries and replaces the adapter.
       loadActiveEntriesData();

        // Tapping an entry row packs the entry's id, its contest's name and its own name into a
        // bundle and navigates to the details destination.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // The cast relies on the adapter returning ContestEntryItem objects as children;
                // the group and child positions come straight from the list view.
                ContestEntryItem contestEntryItem = (ContestEntryItem) contestMyEntriesAdapter.getChild(groupPosition,childPosition);
                Bundle bundle = new Bundle();
                bundle.putLong("EntryId", contestEntryItem.getEntryId());
                // The contest name is read from the group through the parent's adapter, which is
                // the same object as contestMyEntriesAdapter once the load has set it.
                bundle.putString("CONTEST_NAME",((ContestEntryGroupItem)parent.getExpandableListAdapter().getGroup(groupPosition)).getContestName());
                bundle.putString("ENTRY_NAME", contestEntryItem.getEntryName());
                // Open the entry details screen for the tapped entry
                Navigation.findNavController(view).navigate(R.id.action_contestMyEntriesFragment_to_contestEntryDetailsFragment, bundle);
                // Returning false reports the click as not consumed, so the list view's default
                // child-click handling still runs after navigation is requested.
                return false;
            }
        });

        // Returning false here leaves the list view's built-in behaviour in place, so tapping a
        // contest header still toggles it open or closed.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

    }

    /**
     * Opens every group the adapter reports, from index 0 up to getGroupCount() minus 1. With zero
     * groups the loop body never runs.
     */
    private void expandAll() {
        int count = contestMyEntriesAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            expandableListView.expandGroup(i);
        }
    }


    /**
     * The mirror of expandAll: it closes every group index the adapter reports. It has the same
     * dependency on a non-null adapter.
     */
    private void collapseAll() {
        int count = contestMyEntriesAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            expandableListView.collapseGroup(i);
        }
    }

    /**
     * Shows the loading dialog, then calls GetActiveEntries with a callback. That callback closes
     * the dialog on both the success and failure paths and, for a usable body, swaps in a fresh
     * adapter.
     */
    private void loadActiveEntriesData() {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).GetActiveEntries(new NetWorkCallBacks(){
            @Override
            public void onSuccess(Response response) {
                // The dialog is hidden before the HTTP status is checked, so a non-2xx response
                // also dismisses it.
                loadingDialog.hideDialog();
                // An unsuccessful HTTP response falls through without touching either view, so the
                // list and no-data message keep their previous visibility.
                if (response.isSuccessful()){
                    GetActiveEntries contestGroups=(GetActiveEntries)response.body();
                    // A null body, a null EntryGroups list and an empty list all lead to the
                    // no-data branch. For example, a body of {"EntryGroups": []} gives size 0,
                    // which hides the list and shows noData.
                    if (contestGroups!=null && contestGroups.getEntryGroups()!=null &&  contestGroups.getEntryGroups().size()>0) {
                        // The view model turns the raw entry groups into the group items the
                        // adapter displays; the adapter is created only on this path.
                        ContestEntryViewModel contestEntryViewModel = new ContestEntryViewModel(contestGroups.getEntryGroups());
                         contestMyEntriesAdapter = new ContestMyEntriesAdapter(getActivity(), contestEntryViewModel.getContestEntryGroupItems());
                        // Setting a new adapter replaces any earlier one, so a reload discards the
                        // previous groups and their expanded state.
                        expandableListView.setAdapter(contestMyEntriesAdapter);
                        expandableListView.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                     }
                     else {
                        expandableListView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }
                }

            @Override
            public void onFailure(Object failureResponse) {
                // Transport failures only close the dialog; the failure object is not inspected,
                // and the views keep whatever state they had.
                loadingDialog.hideDialog();
             }
        });
    }
    // Sample active-entries payload
    String test = "{\n" +
            "\t\"EntryGroups\": [{\n" +
            "\t\t\"ContestId\": 17,\n" +
            "\t\t\"ContestName\": \"CNT CONTEST\",\n" +
            "\t\t\"CurrentLeg\": {\n" +
            "\t\t\t\"ContestId\": 17,\n" +
            "\t\t\t\"Leg\": 2,\n" +
            "\t\t\t\"LegDesc\": \"CNT LEG 2\",\n" +
            "\t\t\t\"PickCutoff\": \"2020-09-25T22:59:24Z\",\n" +
            "\t\t\t\"LegStatus\": \"Active\",\n" +
            "\t\t\t\"NumPicks\": 2,\n" +
            "\t\t\t\"NumPicks2X\": 0\n" +
            "\t\t},\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"Id\": 101,\n" +
            "\t\t\t\"ContestId\": 17,\n" +
            "\t\t\t\"EntrySeq\": 1,\n" +
            "\t\t\t\"WagerFormat\": \"MultiWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"ContestId\": 18,\n" +
            "\t\t\"ContestName\": \"Survivor contest demo\",\n" +
            "\t\t\"CurrentLeg\": {\n" +
            "\t\t\t\"ContestId\": 18,\n" +
            "\t\t\t\"Leg\": 1,\n" +
            "\t\t\t\"LegDesc\": \"WEEK1\",\n" +
            "\t\t\t\"PickCutoff\": \"2020-08-15T00:43:02Z\",\n" +
            "\t\t\t\"LegStatus\": \"ActiveClosed\",\n" +
            "\t\t\t\"NumPicks\": 2,\n" +
            "\t\t\t\"NumPicks2X\": 0\n" +
            "\t\t},\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"Id\": 102,\n" +
            "\t\t\t\"ContestId\": 18,\n" +
            "\t\t\t\"EntrySeq\": 1,\n" +
            "\t\t\t\"WagerFormat\": \"MultiWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 103,\n" +
            "\t\t\t\"ContestId\": 18,\n" +
            "\t\t\t\"EntrySeq\": 2,\n" +
            "\t\t\t\"WagerFormat\": \"MultiWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 104,\n" +
            "\t\t\t\"ContestId\": 18,\n" +
            "\t\t\t\"EntrySeq\": 3,\n" +
            "\t\t\t\"WagerFormat\": \"MultiWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 105,\n" +
            "\t\t\t\"ContestId\": 18,\n" +
            "\t\t\t\"EntrySeq\": 4,\n" +
            "\t\t\t\"WagerFormat\": \"MultiWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"ContestId\": 26,\n" +
            "\t\t\"ContestName\": \"TESTCONTESTS\",\n" +
            "\t\t\"CurrentLeg\": {\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"Leg\": 1,\n" +
            "\t\t\t\"LegDesc\": \"WEEK1\",\n" +
            "\t\t\t\"PickCutoff\": \"2021-01-21T18:11:25Z\",\n" +
            "\t\t\t\"LegStatus\": \"Active\",\n" +
            "\t\t\t\"NumPicks\": 2,\n" +
            "\t\t\t\"NumPicks2X\": 0\n" +
            "\t\t},\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"Id\": 163,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 1,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 1,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 164,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 2,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 165,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 3,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 166,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 4,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 167,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 5,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 168,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 6,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 169,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 7,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"Id\": 170,\n" +
            "\t\t\t\"ContestId\": 26,\n" +
            "\t\t\t\"EntrySeq\": 8,\n" +
            "\t\t\t\"WagerFormat\": \"SingleWager\",\n" +
            "\t\t\t\"ExistingCurrentLegWagers\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers2X\": 0,\n" +
            "\t\t\t\"ExistingCurrentLegWagers1XMand\": 0\n" +
            "\t\t}]\n" +
            "\t}]\n" +
            "}";
}
