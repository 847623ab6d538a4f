/*
 * Gives each callback it overrides an empty body, so any of them may be called with any arguments,
 * including a null URL or Bundle, and nothing happens.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;

/**
 * Listener used while nobody listens: every report is dropped.
 */
class NullGameEventListener implements GameEventListener {
    @Override public void onError(int cocosErrorCode, int gameType) {}
    @Override public void onGameChanged(int gameType) {}
    @Override public void onGameState(CocosConnector.State state, int gameType) {}
    @Override public void onHideGame(int gameType) {}
    @Override public void onLoginReady(int gameType) {}
    @Override public void onLogout(int gameType) {}
    @Override public void onOpenCashier(int gameType) {}
    @Override public void onOpenHelp(int gameType) {}
    @Override public void onOpenUrl(String url, int gameType) {}
    @Override public void onResponsibleGame(int gameType) {}
    /**
     * The tracker type, category and extras are ignored like every other argument.
     */
    @Override public void onTrack(SliderConstants.TrackerType type, String category, Bundle extras, int gameType) {}
    @Override public void onUpdateBalance(int balance, int gameType) {}
}
