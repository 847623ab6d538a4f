package com.dalmenia.slidergamelib;

/**
 * The selected game type and the supported ones. 0 means no game.
 */
class GameType {
    private static int sCurrent = 0;
    private static int[] sSupported = new int[0];

    static int get() {
        return sCurrent;
    }

    static int[] getSupported() {
        return sSupported;
    }

    static boolean isSupported(int gameType) {
        for (int type : sSupported) {
            if (type == gameType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first count types. The selected type is kept while still supported, otherwise the
     * first supported type becomes the selected one.
     */
    static void update(int[] supportedGameTypes, int count) {
        int n = supportedGameTypes == null ? 0 : Math.min(count, supportedGameTypes.length);
        int[] supported = new int[n];
        if (n > 0) {
            System.arraycopy(supportedGameTypes, 0, supported, 0, n);
        }
        sSupported = supported;
        if (!isSupported(sCurrent)) {
            sCurrent = n > 0 ? supported[0] : 0;
        }
    }

    static void set(int gameType) {
        if (isSupported(gameType)) {
            sCurrent = gameType;
        }
    }
}
