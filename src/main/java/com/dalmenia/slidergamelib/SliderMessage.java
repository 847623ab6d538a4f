/*
 * Holds the outgoing message model that SliderParser.convert turns into JSON. App info, host login
 * and game state objects are created with the message, the score is made only on demand, and
 * network status and message id start unset. Callers fill the nested objects through their getters
 * and setters, then hand the whole message to the converter. The enums give each value a
 * mixed-case label through toString.
 */
package com.dalmenia.slidergamelib;

class SliderMessage {

    private AppInfo appInfo;
    private HostLogin hostLogin;
    private GameState gameState;
    private Score score;
    /**
     * Boxed so it can stay null when never set; the converter writes it with String.valueOf, so an
     * unset id goes out as the text "null".
     */
    private Integer messageId;
    /**
     * Null until setNetworkStatus is called; no default is assigned here.
     */
    private NetworkStatus networkStatus;

    /**
     * AppInfo, HostLogin and GameState exist from the start, so callers can set their fields
     * through the getters without null checks; the fields inside them stay null until set.
     */
    public SliderMessage() {
        appInfo = new AppInfo();
        hostLogin = new HostLogin();
        gameState = new GameState();

        // Score stays null so that isScoreExists reports false until a caller asks for it through
        // getScore; the converter relies on this to leave the Score section out of the JSON.
        score = null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public GameState getGameState() {
        return gameState;
    }

    public HostLogin getHostLogin() {
        return hostLogin;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Creates the score lazily, so any call, even one that only reads it, makes isScoreExists true
     * from then on and adds a Score section to the next converted message.
     */
    public Score getScore() {
        if (score == null) {
            score = new Score();
        }
        return score;
    }

    /**
     * Reads the field directly rather than calling getScore, so checking does not create a score.
     */
    public boolean isScoreExists() {
        return score != null;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setNetworkStatus(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    // region Inner classes
    public static class AppInfo {

        private String baseUrl;
        private String brand;
        /**
         * Kept by reference exactly as given to the setter; the converter turns it into a JSON
         * array, so {1, 4} becomes [1,4].
         */
        private int[] gameTypes;
        private String ipAddress;
        private String language;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getBrand() {
            return brand;
        }

        public int[] getGameTypes() {
            return gameTypes;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getLanguage() {
            return language;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setGameTypes(int[] gameTypes) {
            this.gameTypes = gameTypes;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public static class GameState {

        /**
         * The labels returned by toString differ from the constant names in case, so RESET prints
         * as "Reset" while name() still gives "RESET".
         */
        public enum State {
            RESET("Reset"),
            INIT("Init"),
            LOGOUT("Logout"),
            NONE("None");

            private String name;

            State(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }

        /**
         * Labels can also drop the underscore, so SHOW_LEFT prints as "ShowLeft".
         */
        public enum Visible {
            SHOW("Show"),
            HIDE("Hide"),
            SHOW_LEFT("ShowLeft"),
            SHOW_RIGHT("ShowRight");

            private String name;

            Visible(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }

        /**
         * Boxed so an unset game type stays null, while setGameType takes a plain int that is
         * autoboxed on assignment.
         */
        private Integer gameType;
        private GameState.State state;
        private GameState.Visible visible;

        public Integer getGameType() {
            return gameType;
        }

        public GameState.State getState() {
            return state;
        }

        public GameState.Visible getVisible() {
            return visible;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setState(GameState.State state) {
            this.state = state;
        }

        public void setVisible(GameState.Visible visible) {
            this.visible = visible;
        }
    }

    public static class HostLogin {

        /**
         * LOGIN and LOGOUT print as "Login" and "Logout" through toString.
         */
        public enum State {
            LOGIN("Login"),
            LOGOUT("Logout");

            private String name;

            State(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }

        private String accountName;
        private String authToken;
        private String countryCode;
        private String currencyCode;
        private String ipCountryCode;
        private String nameIdentifier;
        private String screenName;
        private HostLogin.State state;

        public String getAccountName() {
            return accountName;
        }

        public String getAuthToken() {
            return authToken;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getIpCountryCode() {
            return ipCountryCode;
        }

        public String getNameIdentifier() {
            return nameIdentifier;
        }

        public String getScreenName() {
            return screenName;
        }

        public HostLogin.State getState() {
            return state;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setIpCountryCode(String ipCountryCode) {
            this.ipCountryCode = ipCountryCode;
        }

        public void setNameIdentifier(String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        public void setState(HostLogin.State state) {
            this.state = state;
        }
    }

    public static class Score {

        /**
         * Height stays null until setHeight is called; show starts true and its setter takes a
         * primitive, so isShow never returns null.
         */
        private Integer height;
        private Boolean show;

        public Score() {
            show = true;
        }

        public Integer getHeight() {
            return height;
        }

        public Boolean isShow() {
            return show;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

    }

    /**
     * CONNECTED and DISCONNECTED print as "Connected" and "Disconnected" through toString.
     */
    public enum NetworkStatus {
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected");

        private String name;

        NetworkStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
    // endregion
}
