/*
 * The package-private callback interface through which CocosConnector passes game events on. Every
 * method except onUpdateBalance's balance and onOpenUrl's url carries only the game type it
 * concerns, plus event data.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;

/**
 * Receives what the game reports through CocosConnector.
 */
interface GameEventListener {
    /**
     * Reports an error code from the game engine together with the game type it concerns.
     */
    void onError(int cocosErrorCode, int gameType);

    void onGameChanged(int gameType);

    void onGameState(CocosConnector.State state, int gameType);

    void onHideGame(int gameType);

    void onLoginReady(int gameType);

    void onLogout(int gameType);

    void onOpenCashier(int gameType);

    void onOpenHelp(int gameType);

    void onOpenUrl(String url, int gameType);

    void onResponsibleGame(int gameType);

    void onTrack(SliderConstants.TrackerType type, String category, Bundle extras, int gameType);

    void onUpdateBalance(int balance, int gameType);
}
