package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;

import asynctask.EventLogger;

/**
 * Hosts the Nevada screens (contests and the cashier) in fragment_container_view. It opens on
 * my entries; started with the extra "PaymentType" it goes on to the withdrawal screen with the
 * intent's extras as its arguments, which returns there when done.
 */
public class NevadaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nevada);
        NavHostFragment navHostFragment = (NavHostFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        NavController navController = navHostFragment.getNavController();
        navController.setGraph(R.xml.nav_graph_nevada);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("PaymentType")) {
            navController.navigate(R.id.withdrawalFragment, extras);
        }
        NavigationUI.setupActionBarWithNavController(this, navController);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavHostFragment navHostFragment = (NavHostFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return navHostFragment.getNavController().navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * The cashier registers its activity on the app's event bus.
     */
    public void onEvent(PaymentEvent event) {
        EventLogger.log("payment event", "received by " + getClass().getSimpleName());
    }
}
