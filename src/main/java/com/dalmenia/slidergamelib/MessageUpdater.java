/*
 * Copies every non-null field of one SliderMessage onto another, group by group: message id and
 * network status first, then the app info, game state and host login parts, then the score part if
 * the source reports one. Nested values are written through the setters of the objects the
 * target's getters return.
 */
package com.dalmenia.slidergamelib;

/**
 * Merges one message into another: every value set in the source replaces the target's, and
 * values the source leaves null keep the target's. Score is merged only when the source has one.
 */
class MessageUpdater {

    static void update(SliderMessage from, SliderMessage into) {
        // Null on either side, or the same object on both sides, makes the call a no-op.
        if (from == null || into == null || from == into) {
            return;
        }
        if (from.getMessageId() != null) {
            into.setMessageId(from.getMessageId());
        }
        if (from.getNetworkStatus() != null) {
            into.setNetworkStatus(from.getNetworkStatus());
        }

        // The nested getters are used without a null check, so both messages must return non-null
        // app info, game state and host login, or a NullPointerException follows.
        SliderMessage.AppInfo app = from.getAppInfo();
        SliderMessage.AppInfo toApp = into.getAppInfo();
        if (app.getBaseUrl() != null) toApp.setBaseUrl(app.getBaseUrl());
        if (app.getBrand() != null) toApp.setBrand(app.getBrand());
        // The game types array is assigned as a whole, not merged element by element; an empty
        // array is not null, so it still replaces the target's.
        if (app.getGameTypes() != null) toApp.setGameTypes(app.getGameTypes());
        if (app.getIpAddress() != null) toApp.setIpAddress(app.getIpAddress());
        if (app.getLanguage() != null) toApp.setLanguage(app.getLanguage());

        SliderMessage.GameState state = from.getGameState();
        SliderMessage.GameState toState = into.getGameState();
        if (state.getGameType() != null) toState.setGameType(state.getGameType());
        if (state.getState() != null) toState.setState(state.getState());
        if (state.getVisible() != null) toState.setVisible(state.getVisible());

        SliderMessage.HostLogin login = from.getHostLogin();
        SliderMessage.HostLogin toLogin = into.getHostLogin();
        if (login.getAccountName() != null) toLogin.setAccountName(login.getAccountName());
        if (login.getAuthToken() != null) toLogin.setAuthToken(login.getAuthToken());
        if (login.getCountryCode() != null) toLogin.setCountryCode(login.getCountryCode());
        if (login.getCurrencyCode() != null) toLogin.setCurrencyCode(login.getCurrencyCode());
        if (login.getIpCountryCode() != null) toLogin.setIpCountryCode(login.getIpCountryCode());
        if (login.getNameIdentifier() != null) toLogin.setNameIdentifier(login.getNameIdentifier());
        if (login.getScreenName() != null) toLogin.setScreenName(login.getScreenName());
        if (login.getState() != null) toLogin.setState(login.getState());

        // Inside the score, height and show are still merged one by one, so a null show keeps the
        // target's value.
        if (from.isScoreExists()) {
            SliderMessage.Score score = from.getScore();
            SliderMessage.Score toScore = into.getScore();
            if (score.getHeight() != null) toScore.setHeight(score.getHeight());
            if (score.isShow() != null) toScore.setShow(score.isShow());
        }
    }
}
