/*
 * Runs NavHostFragment's contest screens in NevadaActivity under Robolectric against a local
 * MobileServiceStub. Each test starts the service and builds the activity, then walks from My
 * Contest Entries into entry details, a leg's picks, the pay slip and the submission confirmation.
 * The helpers go through the NavHostFragment in fragment_container_view to get both the
 * NavController and the primary navigation fragment, so every assertion reads the screen currently
 * on top. settle() follows each step that loads from the service. The stub sits in a field so the
 * @After method can stop it whether the test passed or failed.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import static android.os.Looper.getMainLooper;
import static com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mobileservice.MobileServiceStub;

/**
 * The contest screens in the Nevada host against the mobile service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class ContestsTest {

    private MobileServiceStub stub;
    private NevadaActivity activity;

    /**
     * Runs after every test, including failed ones, so a server started by one test is not left
     * running into the next.
     */
    @After
    public void stopService() {
        if (stub != null) {
            stub.stop();
        }
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start and resume. Calling start() again, as
        // the failed-load test does, replaces the activity field with a new instance, and the
        // helpers then read from that one.
        activity = Robolectric.buildActivity(NevadaActivity.class).setup().get();
        settle();
    }

    /**
     * Waits for the screen's request to be answered.
     */
    private static void settle() throws InterruptedException {
        // Queued main-thread work runs first so the request and its dialog exist before the wait.
        // The wait then polls until the most recent dialog is no longer showing, which is taken as
        // the answer having arrived.
        shadowOf(getMainLooper()).idle();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private NavController nav() {
        // Destination ids from this controller are compared with the R.id destination ids of the
        // graph.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)).getNavController();
    }

    private Fragment screen() {
        // The primary navigation fragment of the host's child manager is the fragment for the
        // current destination, so this changes with every navigation.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String text(int id) {
        // Looks the id up under the current screen's root view, not the whole activity.
        return ((TextView) screen().requireView().findViewById(id)).getText().toString();
    }

    private void openEntry(int group, int child) throws InterruptedException {
        ExpandableListView list = activity.findViewById(R.id.expandable_ListView);
        // The group is expanded first so its child rows exist, and the looper is idled so they are
        // laid out before any position is read.
        list.expandGroup(group);
        shadowOf(getMainLooper()).idle();
        // Converts (group, child) to a flat list position. For example, if only group 1 is
        // expanded, child 1 of group 1 is at flat position 3: header 0, header 1, child 0, child
        // 1.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt takes an on-screen index, so this relies on the list showing its first row at
        // the top, where the flat position and the child index are the same.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    private View leg(int position) {
        RecyclerView legs = screen().requireView().findViewById(R.id.contest_entry_details_list);
        // findViewHolderForAdapterPosition only finds rows that are bound and laid out, so the leg
        // asked for must be on screen.
        return legs.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myEntriesListsTheGroupsAndOpensAnEntrysDetails() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        assertEquals("My Contest Entries", activity.getSupportActionBar().getTitle().toString());
        ExpandableListView list = activity.findViewById(R.id.expandable_ListView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The service's default data has two groups, and the second group holds two entries.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        // The second entry of the second group opens the details screen. That screen receives the
        // entry id as its EntryId argument and takes the contest's name as its action bar title.
        openEntry(1, 1);
        assertEquals(R.id.contestEntryDetailsFragment, nav().getCurrentDestination().getId());
        assertEquals(103L, screen().requireArguments().getLong("EntryId"));
        assertEquals("Survivor contest demo", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Entry #2", text(R.id.contest_entry_details_entry));
    }

    @Test
    public void myEntriesShowsNoDataForNoneAndKeepsTheScreenOnAFailedLoad() throws Exception {
        // The entries file served here holds an empty EntryGroups array. contests.json is copied
        // next to it from stubs/server, a path relative to the working directory.
        Path dir = Files.createTempDirectory("entries");
        Files.write(dir.resolve("active_entries.json"), "{\"EntryGroups\": []}".getBytes());
        Files.copy(Paths.get("stubs/server/contests.json"), dir.resolve("contests.json"));
        // The port is not fixed in the test; it is read back from port() after start().
        stub = new MobileServiceStub(0, dir.resolve("active_entries.json").toString());
        stub.start();
        MobileServiceTestSupport.pointAt("http://127.0.0.1:" + stub.port(), false);
        start();
        // An empty result shows the no-data view and hides the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contest_my_entries_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.expandable_ListView).getVisibility());

        // With the service stopped, a second start() makes the load fail. The no-data view stays
        // hidden and the list gets no adapter, so a failed load is not shown as an empty one.
        stub.stop();
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.contest_my_entries_no_data).getVisibility());
        assertNull(((ExpandableListView) activity.findViewById(R.id.expandable_ListView)).getExpandableListAdapter());
    }

    @Test
    public void entryDetailsOpenASportsLegsPicks() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        openEntry(0, 0);
        // Leg 0 of the first entry already has two picks, so it shows the arrow and no make-picks
        // button. Leg 1 still needs picks and shows the button.
        assertEquals("CNT LEG 1", ((TextView) leg(0).findViewById(R.id.entry_details_title)).getText().toString());
        assertEquals("2 picks", ((TextView) leg(0).findViewById(R.id.entry_details_description)).getText().toString());
        assertEquals(View.VISIBLE, leg(0).findViewById(R.id.entry_details_item_arrow).getVisibility());
        assertEquals(View.GONE, leg(0).findViewById(R.id.entry_details_make_picks_button).getVisibility());
        assertEquals(View.VISIBLE, leg(1).findViewById(R.id.entry_details_make_picks_button).getVisibility());
        assertEquals(View.GONE, leg(1).findViewById(R.id.entry_details_epos_pick_label).getVisibility());

        leg(0).performClick();
        // Only the looper is idled here, not settle(), because the picks screen is checked
        // straight away.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.contestPicksFragment, nav().getCurrentDestination().getId());
        // The picks screen's root view is the RecyclerView itself.
        RecyclerView picks = (RecyclerView) screen().requireView();
        assertEquals(2, picks.getAdapter().getItemCount());
        // Row 1 is the tie-breaker pick, which shows a total score instead of points.
        View tieBreaker = picks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Patriots v Jets", ((TextView) tieBreaker.findViewById(R.id.contest_confirm_picks_list_item_title)).getText().toString());
        assertEquals("Total Score 38", ((TextView) tieBreaker.findViewById(R.id.contest_confirm_picks_list_item_points)).getText().toString());
    }

    @Test
    public void legsThatAreNotSportsOrHaveNoPicksDoNotOpen() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        openEntry(1, 1);
        // This leg has picks and shows the arrow and the EPOS pick label, yet clicking it leaves
        // the details screen current.
        assertEquals(View.VISIBLE, leg(0).findViewById(R.id.entry_details_item_arrow).getVisibility());
        assertEquals(View.VISIBLE, leg(0).findViewById(R.id.entry_details_epos_pick_label).getVisibility());
        assertEquals(View.GONE, leg(0).findViewById(R.id.entry_details_make_picks_button).getVisibility());
        leg(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.contestEntryDetailsFragment, nav().getCurrentDestination().getId());

        // Up returns to My Entries; settle() comes before the next entry is opened, as it does
        // after start().
        nav().navigateUp();
        settle();
        openEntry(1, 0);
        // A leg with no picks hides the arrow, its description counts the picks still to make, and
        // a click does not navigate.
        assertEquals(View.GONE, leg(0).findViewById(R.id.entry_details_item_arrow).getVisibility());
        assertEquals("No picks yet (2 to make)", ((TextView) leg(0).findViewById(R.id.entry_details_description)).getText().toString());
        leg(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.contestEntryDetailsFragment, nav().getCurrentDestination().getId());
    }

    private void check(int... choices) {
        // The choices are child indexes inside contest_pay_slip_choices. Boxes are only ever
        // checked, never unchecked, so calls add up: check(0) followed by check(3) leaves boxes 0
        // and 3 checked.
        LinearLayout boxes = screen().requireView().findViewById(R.id.contest_pay_slip_choices);
        for (int choice : choices) {
            ((CheckBox) boxes.getChildAt(choice)).setChecked(true);
        }
    }

    private void submit() throws InterruptedException {
        // A rejected slip shows an alert and stays on the pay slip instead of navigating.
        screen().requireView().findViewById(R.id.contest_pay_slip_submit).performClick();
        settle();
    }

    @Test
    public void picksAreMadeSubmittedConfirmedAndShownInTheEntry() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        openEntry(0, 0);
        // The make-picks button loads the pay slip, so the test settles before checking the
        // destination.
        leg(1).findViewById(R.id.entry_details_make_picks_button).performClick();
        settle();
        assertEquals(R.id.contestPaySlipFragment, nav().getCurrentDestination().getId());
        assertEquals("CNT LEG 2: make 2 picks", text(R.id.contest_pay_slip_leg));

        // One box checked when two picks are needed is refused with an alert, and the screen does
        // not change.
        check(0);
        submit();
        assertEquals("Make 2 picks.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(R.id.contestPaySlipFragment, nav().getCurrentDestination().getId());

        // Boxes 0 and 3 are now checked, which is two picks, so the submit goes through to the
        // confirmation with its ticket number.
        check(3);
        submit();
        assertEquals(R.id.contestSubmitPicksFragment, nav().getCurrentDestination().getId());
        assertTrue(text(R.id.contest_submitted_picks_date).startsWith("Submitted "));
        assertEquals("Ticket No. 7001", text(R.id.contest_submitted_picks_ticket_no));
        assertEquals("CNT CONTEST", text(R.id.contest_confirm_picks_contest_value));
        assertEquals("Entry #1", text(R.id.contest_confirm_picks_entry_value));
        assertEquals("CNT LEG 2", text(R.id.contest_confirm_picks_leg_value));
        RecyclerView picks = screen().requireView().findViewById(R.id.contest_confirm_picks_recyclerView);
        assertEquals(2, picks.getAdapter().getItemCount());

        // OK returns to My Entries with no earlier back-stack entry, so Up cannot lead back into
        // the pay slip or the confirmation.
        screen().requireView().findViewById(R.id.contest_submit_OK_button).performClick();
        settle();
        assertEquals(R.id.contestMyEntriesFragment, nav().getCurrentDestination().getId());
        assertNull(nav().getPreviousBackStackEntry());

        // When the entry is opened again, leg 1 shows two picks and no button, which means the
        // submission reached the service and the reload reflects it.
        openEntry(0, 0);
        assertEquals("2 picks", ((TextView) leg(1).findViewById(R.id.entry_details_description)).getText().toString());
        assertEquals(View.GONE, leg(1).findViewById(R.id.entry_details_make_picks_button).getVisibility());
    }

    @Test
    public void upOnTheConfirmationReturnsToMyEntries() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        openEntry(0, 0);
        leg(1).findViewById(R.id.entry_details_make_picks_button).performClick();
        settle();
        check(1, 2);
        submit();
        // android.R.id.home is the action bar's Up item. From the confirmation it also clears back
        // to My Entries instead of returning to the pay slip.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertEquals(R.id.contestMyEntriesFragment, nav().getCurrentDestination().getId());
        assertNull(nav().getPreviousBackStackEntry());
    }

    @Test
    public void aRebuiltPaySlipSendsOnlyItsCheckedChoices() throws Exception {
        stub = MobileServiceTestSupport.start();
        start();
        openEntry(0, 0);
        leg(1).findViewById(R.id.entry_details_make_picks_button).performClick();
        settle();
        Fragment paySlip = screen();
        // Detaching and attaching again destroys and rebuilds the pay slip's view while keeping
        // the same fragment. It is set as primary navigation fragment again so screen() still
        // returns it.
        paySlip.getParentFragmentManager().beginTransaction().detach(paySlip).commitNow();
        paySlip.getParentFragmentManager().beginTransaction().attach(paySlip).setPrimaryNavigationFragment(paySlip).commitNow();
        settle();
        // Only boxes 1 and 2 are checked on the rebuilt view. The first confirmed row carries
        // choice 1's title, so box 0 was not sent.
        check(1, 2);
        submit();
        assertEquals(R.id.contestSubmitPicksFragment, nav().getCurrentDestination().getId());
        RecyclerView picks = screen().requireView().findViewById(R.id.contest_confirm_picks_recyclerView);
        View first = picks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Baltimore Ravens", ((TextView) first.findViewById(R.id.contest_confirm_picks_list_item_title)).getText().toString());
    }
}
