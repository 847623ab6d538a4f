package com.dalmenia.slidergamelib;

/**
 * The host app's entry to the game connection: login data, game types and logout go in here,
 * and the slider screens ask it about the game's state.
 */
public class SliderGameManager {

    private SliderGameManager() {
    }

    /**
     * Hands the player's login data and the supported game types to the game.
     */
    public static void login(SliderAuthorize authorize) {
        SliderMessage message = new SliderMessage();
        SliderMessage.AppInfo appInfo = message.getAppInfo();
        appInfo.setBaseUrl(authorize.getBaseUrl());
        appInfo.setBrand(authorize.getBrand());
        appInfo.setIpAddress(authorize.getIpAddress());
        appInfo.setLanguage(authorize.getLanguage());
        int[] gameTypes = authorize.getGameTypes() == null ? new int[0] : authorize.getGameTypes();
        appInfo.setGameTypes(gameTypes);

        SliderMessage.HostLogin login = message.getHostLogin();
        login.setAccountName(authorize.getAccountName());
        login.setAuthToken(authorize.getAuthToken());
        login.setCountryCode(authorize.getCountryCode());
        login.setCurrencyCode(authorize.getCurrencyCode());
        login.setIpCountryCode(authorize.getIpCountryCode());
        login.setNameIdentifier(authorize.getNameIdentifier());
        login.setScreenName(authorize.getScreenName());

        CocosConnector.updateGameTypes(gameTypes, gameTypes.length);
        GameType.set(authorize.getDefaultGameType());
        CocosConnector.login(message);
    }

    public static void logout() {
        CocosConnector.logout();
    }

    /**
     * Replaces the supported game types, for example after the player's region changed.
     */
    public static void updateGameTypes(int[] gameTypes) {
        CocosConnector.updateGameTypes(gameTypes, gameTypes.length);
    }

    public static boolean hasLoginData() {
        return CocosConnector.hasSso();
    }

    public static boolean hasScreenName() {
        return CocosConnector.hasScreenName();
    }

    public static boolean isRunning() {
        return CocosConnector.isRunning();
    }

    public static void setTopPadding(int px) {
        CocosConnector.setPaddingTop(px);
    }

    public static void onClosed() {
        CocosConnector.onClosed();
    }

    public static void onOpened(Side side, int headerHeight) {
        CocosConnector.onOpened(side, headerHeight);
    }

    /**
     * Selects gameType and asks the game to switch to it; the side is sent only while the slider
     * is open.
     */
    public static void switchGame(Side side, int gameType, boolean isOpened, int headerHeight) {
        GameType.set(gameType);
        CocosConnector.switchGame(isOpened ? side : null, gameType, headerHeight);
    }
}
