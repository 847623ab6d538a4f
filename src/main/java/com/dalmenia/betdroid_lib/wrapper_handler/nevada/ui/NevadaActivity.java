package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.util.UiHelper;

/**
 * Hosts the Nevada screens (contests and the cashier) in fragment_container_view. It opens on
 * my entries; started with the extra "PaymentType" it goes on to the withdrawal screen with the
 * intent's extras as its arguments, which returns there when done and whose outcome it shows.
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
        // The withdrawal reports its outcome under "requestKey" before it navigates up.
        navHostFragment.getChildFragmentManager().setFragmentResultListener("requestKey", this, (key, result) -> {
            TptcTransStatus status = (TptcTransStatus) result.getSerializable("status");
            UiHelper.showDialog(this, "Withdrawal", status.getMessage(), null, null, null);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through back handling, so the fragments' back callbacks also run for it.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
