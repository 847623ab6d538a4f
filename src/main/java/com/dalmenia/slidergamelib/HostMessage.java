/*
 * Holds one message from the mobile host to the game as a plain mutable bean made of a balance, an
 * error, a game state, a game type, a message id, host action requests and a tracking event.
 * Optional parts stay null, and the game type stays 0, until they are set; the has... checks
 * report which parts were filled. The nested enums turn incoming strings into constants: GameState
 * and RequestHostAction.Type match an exact display name, Tracker.Type matches a title in any
 * case, and Error.Code matches a prefix and then reads the first run of digits.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents message sent by mobile to game
 */
class HostMessage {

    private Balance balance;
    private Error error;
    private GameState gameState;
    /**
     * Zero means no game type was set, and hasGameType relies on this, so 0 cannot serve as a real
     * type.
     */
    private int gameType;
    /**
     * Boxed, so it stays null until setMessageId is called.
     */
    private Integer messageId;
    /**
     * Stays null until the first addRequestHostAction call, so getRequestHostActions can return
     * null.
     */
    private List<RequestHostAction> requestHostActions;
    private Tracker tracker;

    /**
     * Creates the list on the first call; actions keep insertion order and duplicates are kept.
     */
    public void addRequestHostAction(RequestHostAction action) {
        if (requestHostActions == null) {
            requestHostActions = new ArrayList<>();
        }
        requestHostActions.add(action);
    }

    public Balance getBalance() {
        return balance;
    }

    public Error getError() {
        return error;
    }

    public GameState getGameState() {
        return gameState;
    }

    public int getGameType() {
        return gameType;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public List<RequestHostAction> getRequestHostActions() {
        return requestHostActions;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public boolean hasBalance() {
        return balance != null;
    }

    public boolean hasError() {
        return error != null;
    }

    public boolean hasGameState() {
        return gameState != null;
    }

    public boolean hasGameType() {
        return gameType != 0;
    }

    public boolean hasRequestHostActions() {
        // False both when no action was ever added and when the list is empty.
        return requestHostActions != null && !requestHostActions.isEmpty();
    }

    public boolean hasTracker() {
        return tracker != null;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Information about user balance. Is related to {@link HostMessage}
     */
    public static class Balance {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Represents displaying of error. Is related to {@link HostMessage}
     */
    public static class Error {
        private Code code;
        private String description;

        public Code getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public void setCode(Code code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Error types.
         */
        public static enum Code {

            S_OK, E_ERROR;

            private int errorCode;

            /**
             * Returns the first run of decimal digits anywhere in the string, e.g. "E_ERROR 404
             * not found" gives 404. A string with no digits gives 0, and a run too large for an
             * int makes Integer.parseInt throw NumberFormatException.
             */
            private static int parseErrorCode(String code) {
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(code);
                if (matcher.find()) {
                    return Integer.parseInt(matcher.group());
                } else {
                    return 0;
                }
            }

            /**
             * Gets error code from error string.
             *
             * @param code string iterated by code.
             * @return one of {@link Code} code.
             */
            public static Code getCode(String code) {
                // Matches a prefix of the constant name, so "S_OK" and "S_OK:done" both give S_OK.
                // A string starting with neither name gives null, and a null string throws
                // NullPointerException from startsWith.
                Code outCode = null;
                if (code.startsWith(S_OK.name())) {
                    outCode = S_OK;
                } else if (code.startsWith(E_ERROR.name())) {
                    outCode = E_ERROR;
                    // The parsed number is stored on the E_ERROR constant itself, so getErrorCode
                    // reports the value from the most recent parse to every holder of E_ERROR.
                    outCode.setErrorCode(parseErrorCode(code));
                }

                return outCode;
            }

            public int getErrorCode() {
                return errorCode;
            }

            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }
        }
    }

    public static enum GameState {

        RESET("Reset"),
        LOADED("Loaded"),
        INITIALIZED("Initialized"),
        LOGOUT("Logout"),
        START_ROUND("StartRound"),
        END_ROUND("EndRound");

        /**
         * This is the name getState compares against, and it differs from name(): START_ROUND is
         * matched by "StartRound".
         */
        private String name;

        GameState(String name) {
            this.name = name;
        }

        /**
         * Exact, case-sensitive match on the display name. Unknown text gives null, e.g.
         * "startround" finds nothing, and null also gives null.
         */
        public static GameState getState(String state) {
            for (GameState gameState : GameState.values()) {
                if (gameState.name.equals(state)) {
                    return gameState;
                }
            }

            return null;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Represents state of current game/mobile in interaction with game.
     */
    public static class RequestHostAction {

        /**
         * The map is created empty here, so addParam and getParamValue never see a null map.
         */
        private Map<String, String> params;
        private String description;
        private Type type;

        public RequestHostAction() {
            params = new HashMap<>();
        }

        /**
         * A null key or value is dropped silently; a repeated key replaces the earlier value.
         */
        public void addParam(String key, String value) {
            if (key == null || value == null) {
                return;
            }
            params.put(key, value);
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns null for a key that was never added.
         */
        public String getParamValue(String key) {
            return params.get(key);
        }

        public Type getType() {
            return type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public static enum Type {

            OPEN_CASHIER("OpenCashier"),
            OPEN_HELP("OpenHelp"),
            HIDE_GAME("HideGame"),
            OPEN_RESPONSIBLE_GAMING("OpenResponsibleGaming"),
            OPEN_URL("OpenUrl");

            private String name;

            Type(String name) {
                this.name = name;
            }

            /**
             * Same exact-match lookup as GameState.getState: "OpenUrl" gives OPEN_URL, while any
             * other spelling or null gives null.
             */
            public static Type getType(String type) {
                for (Type actionType : Type.values()) {
                    if (actionType.name.equals(type)) {
                        return actionType;
                    }
                }

                return null;
            }

        }
    }

    /**
     * Information about different events to be logged. Is related to {@link HostMessage}
     */
    public static class Tracker {
        private String eventName;
        private Bundle extras;
        private String name;
        private Type type;

        public String getEventName() {
            return eventName;
        }

        public Bundle getExtras() {
            return extras;
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return type;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public static enum Type {

            /**
             * Business event.
             */
            EVENT,

            /**
             * Error event.
             */
            ERROR;

            private static final String ERROR_TITLE = "Error";
            private static final String EVENT_TITLE = "Event";

            /**
             * Case-insensitive, so "EVENT" and "event" both give EVENT. Unmatched text gives null,
             * and a null argument throws NullPointerException.
             */
            public static Type parseType(String type) {
                if (type.equalsIgnoreCase(EVENT_TITLE)) {
                    return EVENT;
                }

                if (type.equalsIgnoreCase(ERROR_TITLE)) {
                    return ERROR;
                }

                return null;
            }
        }
    }
}
