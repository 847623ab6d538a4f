/*
 * Tests LocationSettingsActivity under Robolectric. Started without an extra, it shows a list of
 * four location boundaries; started with a BoundaryResultDetails under "LocationOption", it opens
 * straight on that boundary's options. A choice there is stored through Prefs for that boundary
 * alone and marked by making its row's checkbox visible. The helpers reach the NavHostFragment in
 * location_fragment_container_view for the NavController and the current screen's view. tap()
 * sends a down/up touch pair through the parent RecyclerView instead of calling performClick().
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingsActivityTest {

    private static ActivityController<LocationSettingsActivity> start(BoundaryResultDetails option) {
        // A null option leaves the extra out, so the activity opens on its boundary list.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LocationSettingsActivity.class);
        if (option != null) {
            intent.putExtra("LocationOption", option);
        }
        // The controller is returned, not just the activity, so a test can drive the lifecycle
        // through pause, stop and destroy.
        ActivityController<LocationSettingsActivity> controller = Robolectric.buildActivity(LocationSettingsActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static NavController nav(LocationSettingsActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.location_fragment_container_view)).getNavController();
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // x is the row's own centre, while y uses getTop and so lies in the list's coordinates.
        // For example, a row with top 200 and height 100 is touched at y 250.
        float x = view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        RecyclerView list = (RecyclerView) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well under the platform's long-press timeout,
        // so the pair counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static View screen(LocationSettingsActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.location_fragment_container_view)).getChildFragmentManager()
                .getPrimaryNavigationFragment().requireView();
    }

    private static View mark(View root, int row) {
        // Every row uses the same checkbox id, so the lookup has to start from the row and not
        // from the screen root.
        return root.findViewById(row).findViewById(R.id.location_settings_item_checkbox);
    }

    @Test
    public void listsTheFourBoundariesAndOpensTheTappedOne() {
        LocationSettingsActivity activity = start(null).get();
        assertEquals(R.id.locationSettingsFragment, nav(activity).getCurrentDestination().getId());
        RecyclerView list = (RecyclerView) screen(activity);
        assertEquals(4, list.getChildCount());
        assertEquals("Outside", ((TextView) list.getChildAt(0).findViewById(R.id.location_settings_item_title)).getText().toString());
        assertEquals("Inside", ((TextView) list.getChildAt(3).findViewById(R.id.location_settings_item_title)).getText().toString());

        // Row 1 opens the options for the Near boundary, and that boundary's name becomes the
        // title.
        tap(list.getChildAt(1));
        assertEquals(R.id.locationSettingOptionsFragment, nav(activity).getCurrentDestination().getId());
        assertEquals("Near", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aChoiceIsStoredForItsBoundaryOnlyAndKept() {
        // Opens directly on the InsideNear options, skipping the list.
        ActivityController<LocationSettingsActivity> controller = start(BoundaryResultDetails.InsideNear);
        LocationSettingsActivity activity = controller.get();
        View root = screen(activity);
        assertEquals("Inside near", activity.getSupportActionBar().getTitle().toString());
        assertEquals("When you are inside, near the state line",
                ((TextView) root.findViewById(R.id.location_settings_header_text)).getText().toString());
        // nothing stored yet: Unknown leaves every mark as the layout has it
        assertEquals(View.INVISIBLE, mark(root, R.id.track_location_layout).getVisibility());

        // After the click only the track row's mark is visible. "track" is stored for inside-near
        // alone, and the other three boundaries stay null.
        root.findViewById(R.id.track_location_layout).performClick();
        assertEquals(View.VISIBLE, mark(root, R.id.track_location_layout).getVisibility());
        assertEquals(View.INVISIBLE, mark(root, R.id.do_not_locate_layout).getVisibility());
        assertEquals("track", Prefs.getLocationInsideNear(activity));
        assertNull(Prefs.getLocationOutside(activity));
        assertNull(Prefs.getLocationNear(activity));
        assertNull(Prefs.getLocationInside(activity));

        // Choosing another option moves the mark, so only one row is marked at a time.
        root.findViewById(R.id.not_specified_layout).performClick();
        assertEquals(View.VISIBLE, mark(root, R.id.not_specified_layout).getVisibility());
        assertEquals(View.INVISIBLE, mark(root, R.id.track_location_layout).getVisibility());
        controller.pause().stop().destroy();

        // A new activity, built after the first was destroyed, marks the stored choice again, so
        // the choice outlives the activity.
        View again = screen(start(BoundaryResultDetails.InsideNear).get());
        assertEquals(View.VISIBLE, mark(again, R.id.not_specified_layout).getVisibility());
    }

    @Test
    public void upGoesBackToTheListThenOutOfTheScreen() {
        LocationSettingsActivity activity = start(null).get();
        RecyclerView list = (RecyclerView) screen(activity);
        tap(list.getChildAt(0));
        // The first Up goes from the options back to the list; a second Up on the list finishes
        // the activity.
        activity.onSupportNavigateUp();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.locationSettingsFragment, nav(activity).getCurrentDestination().getId());
        activity.onSupportNavigateUp();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
