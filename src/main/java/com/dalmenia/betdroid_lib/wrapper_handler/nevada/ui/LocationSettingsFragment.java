/*
 * Builds its RecyclerView in code, with one row per BoundaryResultDetails constant in declaration
 * order. Each row uses the constant's page title and heading text and starts unselected. A single
 * tap on a row navigates to the options screen for that boundary, with the constant passed as the
 * serializable argument "LocationOption". No layout file is used: the list is the fragment's whole
 * view.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

import java.util.ArrayList;

/**
 * The general location settings screen: one row per boundary; a tap opens that boundary's
 * settings.
 */
public class LocationSettingsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ArrayList<LocationSettings> rows = new ArrayList<>();
        // Rows follow the order of values(), so adapter position n maps back to values()[n] in
        // onInterceptTouchEvent.
        for (BoundaryResultDetails boundary : BoundaryResultDetails.values()) {
            rows.add(new LocationSettings(boundary.getPageTitle(), boundary.getHeadingText(), false));
        }
        list.setAdapter(new LocationSettingOptionsAdapter(rows));
        // onTouchEvent returns true only for the event that completes a single tap, so scrolls and
        // long presses never open a boundary.
        final GestureDetector tap = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                if (row != null && tap.onTouchEvent(e)) {
                    openBoundary(rv, BoundaryResultDetails.values()[rv.getChildAdapterPosition(row)]);
                }
                // Returning false leaves the touch to the RecyclerView itself, so scrolling still
                // works after a tap is handled.
                return false;
            }
        });
        return list;
    }

    private void openBoundary(View view, BoundaryResultDetails boundary) {
        Bundle args = new Bundle();
        args.putSerializable("LocationOption", boundary);
        Navigation.findNavController(view).navigate(R.id.action_locationSettingsFragment_to_locationSettingOptionsFragment, args);
    }
}
