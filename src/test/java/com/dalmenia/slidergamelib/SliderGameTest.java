/*
 * Exercises the slider game library through ExampleSliderHostActivity under Robolectric with
 * native graphics. It covers the pager and its pages, when the slider shows, opening and closing,
 * dragging the handler, the header, and the messages exchanged with the game through
 * CocosConnector. CocosConnector and GameType keep their state in statics, so the @Before method
 * resets them by reflection before building a new host. Time only moves when the test runs the
 * main looper: idle() runs what is due now, and frames() advances the clock in 16 ms steps,
 * drawing the window each time. Game messages go in through gameSays(); what went back out is read
 * from the connector's log and from its shared SPORT_DATA message.
 */
package com.dalmenia.slidergamelib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The slider game run from the example host. The game's messages go in through
 * CocosConnector.messageToHost as the engine delivers them; the connector logs the MsgID of each
 * message it hands to messageToCocos, and the message is its shared state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class SliderGameTest {

    /**
     * Rebuilt before every test, after the statics are reset.
     */
    private ExampleSliderHostActivity host;
    private SliderGameView view;

    @Before
    public void startHost() throws Exception {
        // The reset runs before the host is built, so the new activity starts from the cleared
        // connector state.
        resetConnection();
        host = Robolectric.buildActivity(ExampleSliderHostActivity.class).setup().get();
        idle();
        view = host.findViewById(R.id.slider_game_view);
    }

    /**
     * The connection lives in statics for the whole process; each test starts it as a fresh
     * process would.
     */
    private static void resetConnection() throws Exception {
        // An empty queue, state NONE and isWaitingForResponse set to true mean nothing is sent
        // until the game reports Reset. The id counter starts at 0, so the first message sent
        // carries MsgID 1, as the request test expects.
        ReflectionHelpers.setStaticField(CocosConnector.class, "sRequests", new LinkedList<SliderMessage>());
        ReflectionHelpers.setStaticField(CocosConnector.class, "sCurrentState", CocosConnector.State.NONE);
        ReflectionHelpers.setStaticField(CocosConnector.class, "isWaitingForResponse", true);
        ReflectionHelpers.setStaticField(CocosConnector.class, "sLastLoadedGame", 0);
        ReflectionHelpers.setStaticField(CocosConnector.class, "sIdCounter", 0);
        // SPORT_DATA stays the same object. Its instance fields are overwritten with a new
        // SliderMessage's defaults, so any reference already held to it sees the reset too.
        SliderMessage shared = ReflectionHelpers.getStaticField(CocosConnector.class, "SPORT_DATA");
        SliderMessage fresh = new SliderMessage();
        for (Field field : SliderMessage.class.getDeclaredFields()) {
            // Only instance fields are copied; static fields belong to the class and are skipped.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(shared, field.get(fresh));
            }
        }
        // No current game type and no supported types, as before any updateGameTypes call.
        ReflectionHelpers.setStaticField(GameType.class, "sCurrent", 0);
        ReflectionHelpers.setStaticField(GameType.class, "sSupported", new int[0]);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the screen for a while as a display does, drawing a frame every 16 ms, so that the
     * pager's scroll and the animations move on.
     */
    private void frames(int millis) {
        View root = host.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so this needs the window to be laid out already;
        // a zero width or height would make createBitmap fail.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Each step advances the clock 16 ms and then draws. For example, frames(100) runs 7
        // steps, which is 112 ms, and settle()'s frames(2000) runs exactly 125 steps.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private void settle() {
        frames(2000);
    }

    private static void gameSays(String json) {
        CocosConnector.messageToHost(json);
        // Idles so any main-thread work the message queues runs before the test asserts.
        idle();
    }

    /**
     * The MsgIDs of the messages handed to the game so far, oldest first, as the connector logs
     * them.
     */
    private static List<String> sentToGame() {
        String prefix = "CocosConnector.messageToSliderGame ";
        // Keeps the connector's lines under tag "way01" that start with the prefix, and returns
        // what follows the prefix, which is the MsgID.
        return ShadowLog.getLogsForTag("way01").stream().filter(log -> log.msg.startsWith(prefix))
                .map(log -> log.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    /**
     * The last message handed to the game: the connector sends its whole shared state.
     */
    private static JSONObject lastSent() throws Exception {
        // Converts the whole shared SPORT_DATA to JSON. This matches the last message sent only as
        // long as nothing has changed the shared state since.
        return new JSONObject(SliderParser.convert(ReflectionHelpers.getStaticField(CocosConnector.class, "SPORT_DATA")));
    }

    private static boolean hostLogged(String text) {
        // Looks for an exact match among the example host's log lines under tag "SliderHost".
        return ShadowLog.getLogsForTag("SliderHost").stream().anyMatch(log -> log.msg.equals(text));
    }

    @Test
    public void embedsThePagerAndAttachesTheEngineWhenOpened() {
        SliderPager pager = view.getPager();
        SliderAdapter adapter = (SliderAdapter) pager.getAdapter();
        // The pager has two pages: the handler at position 0 and the game at position 1.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HandlerFragment);
        assertTrue(adapter.getItem(1) instanceof GameFragment);
        // The game page takes touches through TouchDelegate, and dispatchTouch returns 1 for this
        // down event.
        assertEquals(1, ((TouchDelegate) adapter.getItem(1)).dispatchTouch(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(view.getHeaderContainer() != null && view.getPrompter() != null);

        FrameLayout container = host.findViewById(R.id.slider_game_container);
        // The game container stays empty until the game is opened; after opening and settling, it
        // holds one child.
        assertEquals(0, container.getChildCount());
        host.openSliderGame();
        settle();
        assertEquals(1, container.getChildCount());
        assertTrue(host.isSliderGameOpened());
    }

    @Test
    public void showsTheSliderOnlyWithLoginDataAndADisplayableThatAsks() {
        assertTrue(SliderGameManager.hasLoginData());
        assertTrue(SliderGameManager.hasScreenName());
        assertEquals(View.VISIBLE, view.getVisibility());

        // A supplier that returns false hides the slider, and a null supplier hides it as well.
        host.updateSliderVisibility(() -> false);
        assertEquals(View.INVISIBLE, view.getVisibility());
        host.updateSliderVisibility(null);
        assertEquals(View.INVISIBLE, view.getVisibility());
        host.updateSliderVisibility(() -> true);
        assertEquals(View.VISIBLE, view.getVisibility());

        // updateGameTypes with the single type 2 makes 2 the current type and stores it in
        // SliderPreferences.
        SliderGameManager.updateGameTypes(new int[]{2});
        idle();
        assertEquals(2, GameType.get());
        assertEquals(2, SliderPreferences.fetchGameType(host));

        // Logging out clears the login data and hides the slider, even though the last supplier
        // returned true.
        SliderGameManager.logout();
        idle();
        assertFalse(SliderGameManager.hasLoginData());
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void opensClosesSwitchesAndMovesTheHandler() {
        host.openSliderGame();
        settle();
        assertTrue(host.isSliderGameOpened());
        host.closeSliderGame();
        settle();
        assertFalse(host.isSliderGameOpened());

        // Opening with a type switches GameType to that type.
        host.openSliderGame(2);
        settle();
        assertEquals(2, GameType.get());
        assertTrue(host.isSliderGameOpened());
        host.closeSliderGame();
        settle();

        SliderAdapter adapter = (SliderAdapter) view.getPager().getAdapter();
        // The handler's page index follows the side: LEFT puts it at position 1 and RIGHT at
        // position 0.
        host.changeSide(Side.LEFT);
        assertEquals(1, adapter.getHandlerPosition());
        host.changeSide(Side.RIGHT);
        assertEquals(0, adapter.getHandlerPosition());
        host.changeSliderHandlerState(true);
        idle();
        assertTrue(host.isSliderHandlerCollapsed());
        host.changeSliderHandlerState(false);
        idle();
        assertFalse(host.isSliderHandlerCollapsed());

        // a host may open another game or move the handler before its pager has asked for any page
        ExampleSliderHostActivity early = Robolectric.buildActivity(ExampleSliderHostActivity.class).create().get();
        early.openSliderGame(2);
        early.changeSide(Side.LEFT);
        SliderGameView earlyView = early.findViewById(R.id.slider_game_view);
        assertEquals(1, ((SliderAdapter) earlyView.getPager().getAdapter()).getHandlerPosition());
    }

    @Test
    public void draggedHandlerSnapsToTheNearerEdgeAndKeepsItsPosition() {
        SliderAdapter adapter = (SliderAdapter) view.getPager().getAdapter();
        // The handler is the first child of the handler page's root view.
        View handler = ((ViewGroup) adapter.getItem(adapter.getHandlerPosition()).getView()).getChildAt(0);
        int[] at = new int[2];
        handler.getLocationOnScreen(at);
        // The touch point is a quarter of the way across the handler and halfway down, in screen
        // coordinates as the pager receives them.
        float x = at[0] + handler.getWidth() / 4f;
        float y = at[1] + handler.getHeight() / 2f;
        // The handler starts on the right, so its stored x is positive.
        assertTrue(SliderPreferences.fetchHandlerPosition(host).x > 0);

        long down = SystemClock.uptimeMillis();
        // The finger is held down for 700 ms of frames before it starts to move.
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        frames(700);
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps move the touch from x to 120. For example, starting at x = 400, each
            // step moves it 28 px: 372, 344, and so on down to 120.
            touch(down, MotionEvent.ACTION_MOVE, x - step * (x - 120) / 10, y);
            frames(16);
        }
        // The release comes at x 120, near the left edge. 3000 ms of frames let the snap finish,
        // after which the stored x is minus half the handler's width and the handler is at
        // position 1, matching LEFT.
        touch(down, MotionEvent.ACTION_UP, 120, y);
        frames(3000);
        assertEquals(-handler.getWidth() / 2, SliderPreferences.fetchHandlerPosition(host).x);
        assertEquals(1, adapter.getHandlerPosition());
    }

    private void touch(long downTime, int action, float x, float y) {
        // Every event in the gesture keeps the same down time and only its event time advances,
        // which is how the pager ties them into one gesture.
        view.getPager().dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void headerFollowsThePager() {
        TextView header = new TextView(host);
        header.setText("Jackpot 1000");
        host.updateSliderHeader(header);
        idle();
        host.openSliderGame();
        // Only 100 ms of frames run, so the header's animation is still set when it is checked.
        frames(100);
        assertEquals(View.VISIBLE, view.getHeaderContainer().getVisibility());
        assertTrue(header.getAnimation() != null);
        settle();
        host.closeSliderGame();
        settle();
        // Once the slider is closed and has settled, the header container is gone.
        assertEquals(View.GONE, view.getHeaderContainer().getVisibility());
    }

    @Test
    public void gameMessagesReachTheHostsListener() {
        gameSays("{\"Balance\":{\"Value\":1250}}");
        assertTrue(hostLogged("balance 1250"));
        // Every action in the RequestHostAction array is handled, and each one carries the
        // GameType given in the same message.
        gameSays("{\"GameType\":2,\"RequestHostAction\":[{\"Type\":\"OpenCashier\"},{\"Type\":\"OpenHelp\"},"
                + "{\"Type\":\"OpenUrl\",\"Params\":{\"URL\":\"https://example.org/rules\"}},{\"Type\":\"OpenResponsibleGaming\"}]}");
        assertTrue(hostLogged("open cashier, game 2"));
        assertTrue(hostLogged("open help, game 2"));
        assertTrue(hostLogged("open url https://example.org/rules"));
        assertTrue(hostLogged("responsible gaming, game 2"));
        gameSays("{\"Tracker\":{\"Type\":\"Event\",\"Name\":\"spin\",\"Extras\":{\"bet\":5}}}");
        assertTrue(hostLogged("track EVENT spin"));
        // A Loaded state also marks the manager as running.
        gameSays("{\"GameState\":\"Loaded\",\"GameType\":1}");
        assertTrue(hostLogged("game loaded 1"));
        assertTrue(SliderGameManager.isRunning());

        host.openSliderGame();
        settle();
        // A HideGame request from the game closes an open slider.
        gameSays("{\"RequestHostAction\":[{\"Type\":\"HideGame\"}]}");
        assertFalse(host.isSliderGameOpened());
    }

    @Test
    public void gameErrorsCloseTheSliderOrReportAnExpiredToken() {
        host.openSliderGame();
        settle();
        // This error code closes the slider and shows the technical error toast.
        gameSays("{\"Error\":{\"Code\":\"E_ERROR_4\"}}");
        assertFalse(host.isSliderGameOpened());
        assertEquals(host.getString(R.string.technical_error), ShadowToast.getTextOfLatestToast());

        gameSays("{\"Error\":{\"Code\":\"E_ERROR_2\"}}");
        assertTrue(hostLogged("auth token expired"));

        // The toast record is cleared so that the earlier toast cannot satisfy the null check
        // below. With the slider hidden, this error shows no toast.
        ShadowToast.reset();
        host.updateSliderVisibility(() -> false);
        gameSays("{\"Error\":{\"Code\":\"E_ERROR_10\"}}");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void requestsWaitForResetAndGoOneAtATimeReleasedByTheirMsgId() throws Exception {
        // Opening and closing before the game has reset only queues the requests; nothing is sent
        // yet.
        host.openSliderGame();
        settle();
        host.closeSliderGame();
        settle();
        assertTrue(sentToGame().isEmpty());

        // Reset releases the first queued request, MsgID 1, which is the open with state Init and
        // the player's SSO token.
        gameSays("{\"GameState\":\"Reset\"}");
        assertEquals(List.of("1"), sentToGame());
        JSONObject open = lastSent();
        assertEquals("Init", open.getJSONObject("GameState").getString("State"));
        assertEquals("token-123", open.getJSONObject("HostLogin").getString("SSO"));

        // A reply with an id that is not pending, and a reply with no id at all, both leave the
        // queue waiting, so there is still only one message sent.
        gameSays("{\"MsgID\":7,\"Error\":{\"Code\":\"S_OK\"}}");
        gameSays("{\"Error\":{\"Code\":\"S_OK\"}}");
        assertEquals(1, sentToGame().size());

        // A reply naming MsgID 1, here given as a string, releases the next request, MsgID 2,
        // which is the hide.
        gameSays("{\"MsgID\":\"1\",\"Error\":{\"Code\":\"S_OK\"}}");
        assertEquals(List.of("1", "2"), sentToGame());
        JSONObject hide = lastSent();
        assertTrue(hide.getJSONObject("GameState").getString("Visible").startsWith("Hide"));
        // the shared state keeps what earlier messages set
        assertEquals("player1", hide.getJSONObject("HostLogin").getString("AccountName"));
        // the player's token reaches the game only, never the system log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("token-123")));
    }

    @Test
    public void prompterOpensTheGameOnATapOrReportsAMissingScreenName() {
        PrompterView prompter = view.getPrompter();
        // The first tap on a prompter that has slid in opens the game.
        prompt(prompter);
        tapPrompter(prompter);
        settle();
        assertTrue(host.isSliderGameOpened());
        host.closeSliderGame();
        settle();

        SliderMessage noName = new SliderMessage();
        // The screen name is set to the text "null" and merged into the shared state through
        // updateData. A tap then logs a missing screen name instead of opening the game.
        noName.getHostLogin().setScreenName("null");
        CocosConnector.updateData(noName);
        prompt(prompter);
        tapPrompter(prompter);
        settle();
        assertTrue(hostLogged("screen name missing"));
        assertFalse(host.isSliderGameOpened());
    }

    /**
     * Prompts and runs the screen until the prompter (on the right, where the handler is) has slid
     * a quarter of the way in.
     */
    private void prompt(PrompterView prompter) {
        host.prompt();
        // Runs one main-thread task at a time so the loop can stop in the middle of the slide. It
        // stops once the prompter is visible and currentPositionX is at most three quarters of its
        // width; for a width of 400, that means x 300 or less. The cap of 200 tasks makes a
        // prompter that never arrives fail the assert instead of looping.
        for (int i = 0; i < 200 && (prompter.getVisibility() != View.VISIBLE
                || (int) ReflectionHelpers.getField(prompter, "currentPositionX") > prompter.getWidth() * 3 / 4); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, prompter.getVisibility());
    }

    private static void tapPrompter(PrompterView prompter) {
        long now = SystemClock.uptimeMillis();
        // Touches 5 px in from the prompter's right edge, on the side it slides in from, with the
        // up event 50 ms after the down.
        prompter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, prompter.getWidth() - 5, 400, 0));
        prompter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, prompter.getWidth() - 5, 400, 0));
    }
}
