/*
 * Hosts the location settings navigation graph and picks its start screen from the launching
 * intent. onCreate inflates nav_graph_location itself so it can set the start destination before
 * handing the graph over. If the intent carries a "LocationOption" extra, that value becomes a
 * graph argument default and the options screen starts; otherwise the general settings screen
 * starts. The graph must be fully set up before setGraph, which opens the start destination. The
 * action bar is linked to the controller, and Up presses go to the back handling.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ActivityLocationSettingsBinding;

import logging.Logger;

public class LocationSettingsActivity extends AppCompatActivity {

    private NavController navController;
    private ActivityLocationSettingsBinding binding;
    private NavHostFragment navHostFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_location_settings);

        // The container in activity_location_settings must be a NavHostFragment, or this cast
        // fails.
        navHostFragment = (NavHostFragment)
                getSupportFragmentManager().findFragmentById(R.id.location_fragment_container_view);

        navController = navHostFragment.getNavController();
        NavInflater navInflater = navController.getNavInflater();
        NavGraph navGraph = navInflater.inflate(R.xml.nav_graph_location);

        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("LocationOption")) {
            BoundaryResultDetails locationOption = (BoundaryResultDetails) getIntent().getExtras()
                    .getSerializable("LocationOption");
            // Carries the zone into the graph under "LocationOption", the same key
            // LocationSettingPrefsEditFragment reads from its arguments.
            navGraph.addArgument("LocationOption",
                    new NavArgument.Builder().setDefaultValue(locationOption).build());

            navGraph.setStartDestination(R.id.locationSettingOptionsFragment);
        } else {
            navGraph.setStartDestination(R.id.locationSettingsFragment);
        }

        // Called only after the start destination and argument are set, because setting the graph
        // opens the start destination.
        navController.setGraph(navGraph);
        // With no top-level destination ids, the Up arrow shows on every destination, including
        // the start one. The fallback runs when Up has nowhere to go inside the graph; it only
        // logs and returns true.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener(() -> {
                    Logger.log("Nav up", "method");
                    return true;
                })
                .build();


        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }


    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        Logger.log("Nav up", "oveeide method");
        // Sends Up to onBackPressed, so back callbacks that fragments add to the dispatcher also
        // run when Up is pressed.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
