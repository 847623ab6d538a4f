/*
 * Edits the stored location-tracking preference for one boundary zone. The zone arrives as a
 * serialized BoundaryResultDetails under "LocationOption". It supplies the page title, the heading
 * and the text of three option rows; a fourth row, "Not Specified", has fixed text. updateUI reads
 * the zone's stored string from Prefs and puts the check mark on the matching row. onClick turns
 * the tapped row into a LocationPrefOption value, writes it to that zone's pref, then calls
 * updateUI, so the mark always follows the saved value.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;

public class LocationSettingPrefsEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when the argument is missing, yet initializeUI and both switch statements use it, so
     * the "LocationOption" argument is required.
     */
    BoundaryResultDetails selectedOption;
    /**
     * These four check views are found in initializeUI and read by updateUI, so they must be
     * assigned before updateUI runs.
     */
    ImageView donotLocateCheck;
    ImageView locateOnDemandCheck;
    ImageView trackLocationCheck;
    ImageView notSpecifiedCheck;
    public LocationSettingPrefsEditFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location_settings_prefs_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the argument must be read before initializeUI builds the rows from
        // it.
        getDataFromBundle();
        initializeUI(view);
    }

    private void getDataFromBundle() {
        if (getArguments() != null && getArguments().containsKey("LocationOption")) {
            selectedOption = (BoundaryResultDetails) getArguments().getSerializable("LocationOption");
        }
    }

    private void initializeUI(View view) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(selectedOption.getPageTitle());

        TextView locationHeaderText = view.findViewById(R.id.location_settings_header_text);
        locationHeaderText.setText(selectedOption.getHeadingText());

        TextView tapTheDesiredOption = view.findViewById(R.id.location_settings_option);
        tapTheDesiredOption.setText("Tap the desired option");

        View doNotLocateLayout = view.findViewById(R.id.do_not_locate_layout);
        // All four rows share one item layout, so each lookup is scoped to its row's container.
        // The same ids then resolve to different views, and title and description are reused for
        // each row.
        TextView title = doNotLocateLayout.findViewById(R.id.location_settings_item_title);
        TextView description = doNotLocateLayout.findViewById(R.id.location_settings_item_description);
        title.setText(selectedOption.getDonotLocateTitle());
        description.setText(selectedOption.getDoNotLocateDescription());
        donotLocateCheck = doNotLocateLayout.findViewById(R.id.location_settings_item_checkbox);

        View locateOnDemandLayout = view.findViewById(R.id.locate_on_demand_layout);
        title = locateOnDemandLayout.findViewById(R.id.location_settings_item_title);
        description = locateOnDemandLayout.findViewById(R.id.location_settings_item_description);
        title.setText(selectedOption.getOnDemandTitle());
        description.setText(selectedOption.getOnDemandDescription());
        locateOnDemandCheck = locateOnDemandLayout.findViewById(R.id.location_settings_item_checkbox);

        View trackLocationLayout = view.findViewById(R.id.track_location_layout);
        title = trackLocationLayout.findViewById(R.id.location_settings_item_title);
        description = trackLocationLayout.findViewById(R.id.location_settings_item_description);
        title.setText(selectedOption.getTrackTitle());
        description.setText(selectedOption.getTrackDescription());
        trackLocationCheck = trackLocationLayout.findViewById(R.id.location_settings_item_checkbox);

        View notSpecifiedLayout = view.findViewById(R.id.not_specified_layout);
        title = notSpecifiedLayout.findViewById(R.id.location_settings_item_title);
        description = notSpecifiedLayout.findViewById(R.id.location_settings_item_description);
        title.setText("Not Specified");
        description.setText("Ask me when this happens.");
        notSpecifiedCheck = notSpecifiedLayout.findViewById(R.id.location_settings_item_checkbox);

        // Runs after all four check views are found, so the first mark reflects the stored
        // preference before any tap.
        updateUI();
        doNotLocateLayout.setOnClickListener(this);
        locateOnDemandLayout.setOnClickListener(this);
        trackLocationLayout.setOnClickListener(this);
        notSpecifiedLayout.setOnClickListener(this);

    }

    /**
     * Shows one mark and hides the other three with INVISIBLE rather than GONE, which keeps their
     * space so the rows don't shift when the selection moves.
     */
    private void updateCheckMarkVisibilty(View activeMark, View mark1, View mark2, View mark3) {

        activeMark.setVisibility(View.VISIBLE);
        mark1.setVisibility(View.INVISIBLE);
        mark2.setVisibility(View.INVISIBLE);
        mark3.setVisibility(View.INVISIBLE);
    }

    private void updateUI() {

        // Stays Unknown if selectedOption matches none of the four zone cases below.
        String selectedPrefOption = LocationPrefOption.Unknown.getValue();

        // Each zone has its own stored preference; for example, Near reads Prefs.getLocationNear.
        switch (selectedOption) {
            case Outside:
                selectedPrefOption = Prefs.getLocationOutside(getActivity());
                break;
            case Near:
                selectedPrefOption = Prefs.getLocationNear(getActivity());
                break;
            case InsideNear:
                selectedPrefOption = Prefs.getLocationInsideNear(getActivity());
                break;
            case Inside:
                selectedPrefOption = Prefs.getLocationInside(getActivity());
                break;
        }

        // A parsed value with no case here, such as Unknown, changes no mark, so the marks keep
        // their previous visibility.
        switch (LocationPrefOption.valueOfString(selectedPrefOption)) {
            case NoTracking:
                updateCheckMarkVisibilty(donotLocateCheck, locateOnDemandCheck, trackLocationCheck, notSpecifiedCheck);
                break;
            case OnDemand:
                updateCheckMarkVisibilty(locateOnDemandCheck, donotLocateCheck, trackLocationCheck, notSpecifiedCheck);
                break;
            case Track:
                updateCheckMarkVisibilty(trackLocationCheck, donotLocateCheck, locateOnDemandCheck, notSpecifiedCheck);
                break;
            case NotSpecified:
                updateCheckMarkVisibilty(notSpecifiedCheck, donotLocateCheck, locateOnDemandCheck, trackLocationCheck);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the four row containers get this listener in this class, so one of the id checks
        // below replaces the Unknown default.
        String newPrefString = LocationPrefOption.Unknown.getValue();

        if (v.getId() == R.id.do_not_locate_layout) {
            newPrefString = LocationPrefOption.NoTracking.getValue();
        } else if (v.getId() == R.id.locate_on_demand_layout) {
            newPrefString = LocationPrefOption.OnDemand.getValue();
        } else if (v.getId() == R.id.track_location_layout) {
            newPrefString = LocationPrefOption.Track.getValue();
        } else if (v.getId() == R.id.not_specified_layout) {
            newPrefString = LocationPrefOption.NotSpecified.getValue();
        }

        // Writes to the same zone pref that updateUI reads. For example, tapping the track row
        // while the zone is Inside stores Track's value through setLocationInside. The updateUI
        // call then moves the mark to trackLocationCheck.
        switch (selectedOption) {
            case Outside:
                Prefs.setLocationOutside(getActivity(), newPrefString);
                break;
            case Near:
                Prefs.setLocationNear(getActivity(), newPrefString);
                break;
            case InsideNear:
                Prefs.setLocationInsideNear(getActivity(), newPrefString);
                break;
            case Inside:
                Prefs.setLocationInside(getActivity(), newPrefString);
                break;
        }

        updateUI();
    }
}
