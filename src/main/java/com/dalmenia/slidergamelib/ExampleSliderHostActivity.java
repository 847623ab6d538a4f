/*
 * A sample SliderGameActivity subclass. onCreate sets its layout and calls initSliderGame with the
 * slider_game_view, an always-true condition, a listener and the flag true. It then logs in
 * through SliderGameManager with a fixed sample account and updates the slider's visibility, in
 * that order. The listener reacts to each game report only by writing an info log.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;
import android.util.Log;

/**
 * The example host of the slider game: it embeds the slider, hands the player's login to the
 * library and logs what the game reports.
 */
public class ExampleSliderHostActivity extends SliderGameActivity {
    private static final String TAG = "SliderHost";

    /**
     * Every callback only writes an info log under the tag SliderHost; none opens screens or
     * changes state.
     */
    private final SliderEventListener listener = new SliderEventListener() {
        @Override public void onOpenCashier(int gameType) { Log.i(TAG, "open cashier, game " + gameType); }
        @Override public void onOpenHelp(int gameType) { Log.i(TAG, "open help, game " + gameType); }
        @Override public void onOpenUrl(String url) { Log.i(TAG, "open url " + url); }
        @Override public void onResponsibleGame(int gameType) { Log.i(TAG, "responsible gaming, game " + gameType); }
        @Override public void onTrack(SliderConstants.TrackerType type, String category, Bundle extras, int gameType) {
            Log.i(TAG, "track " + type + " " + category);
        }
        @Override public void onUpdateBalance(int balance) { Log.i(TAG, "balance " + balance); }
        @Override public void onScreenNameMissed() { Log.i(TAG, "screen name missing"); }
        @Override public void onAuthTokenExpired() { Log.i(TAG, "auth token expired"); }
        // The game type reported by the slider is logged as is.
        @Override public void onGameLoaded(int gameType) { Log.i(TAG, "game loaded " + gameType); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_slider_host);
        initSliderGame(findViewById(R.id.slider_game_view), () -> true, listener, true);
        // The account data are fixed samples that point at the loopback address. Game types 1 and
        // 2 are offered, with 1 as the default.
        SliderGameManager.login(new SliderAuthorize.Builder()
                .accountName("player1").screenName("Player One").authToken("token-123")
                .currencyCode("USD").countryCode("US").ipCountryCode("US").nameIdentifier("42")
                .brand("betdroid").language("en").ipAddress("127.0.0.1").baseUrl("http://127.0.0.1")
                .gameTypes(new int[]{1, 2}).defaultGameType(1)
                .build());
        // Visibility is updated after the login, with the same always-true condition as
        // initSliderGame.
        updateSliderVisibility(() -> true);
    }
}
