/*
 * Exercises SliderParser and MessageUpdater under Robolectric on hand-built messages. parse must
 * read the fields the game sends, accept MsgID as either a string or a number, ignore unknown
 * keys, and return a message with nothing set when the input is not usable. convert must turn a
 * SliderMessage into JSON holding only the sections that were set. update must copy the values set
 * in one SliderMessage into another and leave the rest as they were. Each test builds its own
 * messages, so no state passes between tests.
 */
package com.dalmenia.slidergamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the connection rests on: reading the game's messages, writing the host's, and merging
 * each request into the shared state.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderMessagesTest {

    @Test
    public void parseReadsWhatTheGameSendsAndSkipsTheRest() {
        // The input mixes an unknown nested key, tracker extras holding a number and a boolean, an
        // error code with a numeric suffix, MsgID as a quoted string and GameType as a bare
        // number.
        HostMessage message = SliderParser.parse("{\"MsgID\":\"5\",\"Unknown\":{\"a\":[1,{\"b\":2}]},"
                + "\"Tracker\":{\"Type\":\"error\",\"Name\":\"load\",\"Extras\":{\"code\":17,\"ok\":true}},"
                + "\"Error\":{\"Code\":\"E_ERROR_11\",\"Description\":\"down\"},\"GameType\":3}");
        assertEquals(Integer.valueOf(5), message.getMessageId());
        assertEquals(HostMessage.Tracker.Type.ERROR, message.getTracker().getType());
        // Extras come back as strings whatever their JSON type: 17 reads as "17" and true reads as
        // "true".
        assertEquals("17", message.getTracker().getExtras().getString("code"));
        assertEquals("true", message.getTracker().getExtras().getString("ok"));
        assertEquals(HostMessage.Error.Code.E_ERROR, message.getError().getCode());
        // "E_ERROR_11" splits into the enum constant E_ERROR and the error number 11.
        assertEquals(11, message.getError().getCode().getErrorCode());
        assertEquals(3, message.getGameType());
        // MsgID is also accepted as a bare number, not only as the quoted "5" above.
        assertEquals(Integer.valueOf(9), SliderParser.parse("{\"MsgID\":9}").getMessageId());
    }

    @Test
    public void parseGivesAnEmptyMessageForWhatItCannotRead() {
        // The second input is a valid JSON object with GameType quoted as a string. Its
        // well-formed Balance is dropped as well, so one mistyped field empties the whole message.
        for (String bad : new String[]{"[1,2]", "{\"GameType\":\"2\",\"Balance\":{\"Value\":5}}", "not json"}) {
            HostMessage message = SliderParser.parse(bad);
            assertFalse(bad, message.hasGameType());
            assertFalse(bad, message.hasBalance());
            assertNull(bad, message.getMessageId());
        }
    }

    @Test
    public void convertWritesTheWholeStateAndTheScoreOnlyWhenThereIsOne() throws Exception {
        SliderMessage message = new SliderMessage();
        message.setMessageId(4);
        message.getGameState().setState(SliderMessage.GameState.State.INIT);
        message.getAppInfo().setGameTypes(new int[]{1, 2});
        // convert writes MsgID as the string "4", the State enum as "Init" and the game types
        // under the key SliderGames.
        JSONObject json = new JSONObject(SliderParser.convert(message));
        assertEquals("4", json.getString("MsgID"));
        assertEquals("Init", json.getJSONObject("GameState").getString("State"));
        assertEquals(2, json.getJSONObject("AppInfo").getJSONArray("SliderGames").getInt(1));
        // The score was never touched, so no Score section is written.
        assertFalse(json.has("Score"));

        // Setting Show on the score makes the section appear, with the boolean written as "False"
        // with a capital letter.
        message.getScore().setShow(false);
        json = new JSONObject(SliderParser.convert(message));
        assertEquals("False", json.getJSONObject("Score").getString("Show"));

        // app info with no game types set drops that section only
        SliderMessage noGames = new SliderMessage();
        noGames.getGameState().setState(SliderMessage.GameState.State.INIT);
        json = new JSONObject(SliderParser.convert(noGames));
        assertFalse(json.has("AppInfo"));
        assertEquals("Init", json.getJSONObject("GameState").getString("State"));
    }

    @Test
    public void updateOverwritesWithSetValuesOnlyAndKeepsTheRest() {
        SliderMessage into = new SliderMessage();
        into.getHostLogin().setAccountName("player1");
        into.getHostLogin().setAuthToken("token");
        into.getGameState().setState(SliderMessage.GameState.State.INIT);
        SliderMessage from = new SliderMessage();
        from.setMessageId(3);
        from.getHostLogin().setAuthToken("fresh");
        from.getGameState().setVisible(SliderMessage.GameState.Visible.HIDE);

        // Only what 'from' set is copied: the message id, token and visibility. The account name
        // and state, set only on 'into', survive.
        MessageUpdater.update(from, into);
        assertEquals(Integer.valueOf(3), into.getMessageId());
        assertEquals("player1", into.getHostLogin().getAccountName());
        assertEquals("fresh", into.getHostLogin().getAuthToken());
        assertEquals(SliderMessage.GameState.State.INIT, into.getGameState().getState());
        assertEquals(SliderMessage.GameState.Visible.HIDE, into.getGameState().getVisible());
        // Score is still absent because 'from' never touched its score section.
        assertFalse(into.isScoreExists());

        // Once 'from' sets a score height, update carries the section and its value of 120 into
        // 'into'.
        from.getScore().setHeight(120);
        MessageUpdater.update(from, into);
        assertEquals(Integer.valueOf(120), into.getScore().getHeight());
        // Merging a message into itself keeps the score section that the previous update created.
        MessageUpdater.update(into, into);
        assertTrue(into.isScoreExists());
    }
}
