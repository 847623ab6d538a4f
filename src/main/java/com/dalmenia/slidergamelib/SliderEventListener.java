/*
 * Most callbacks carry the game type the event belongs to; onOpenUrl, onUpdateBalance,
 * onScreenNameMissed and onAuthTokenExpired carry none.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;

/**
 * The host app's callbacks from the slider game.
 */
public interface SliderEventListener {
    void onOpenCashier(int gameType);

    void onOpenHelp(int gameType);

    void onOpenUrl(String url);

    void onResponsibleGame(int gameType);

    void onTrack(SliderConstants.TrackerType type, String category, Bundle extras, int gameType);

    void onUpdateBalance(int balance);

    void onScreenNameMissed();

    void onAuthTokenExpired();

    void onGameLoaded(int gameType);
}
