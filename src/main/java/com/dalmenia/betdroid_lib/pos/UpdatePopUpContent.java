package com.dalmenia.betdroid_lib.pos;

import java.util.HashMap;

/**
 * One block of remote pop-up texts, by key.
 */
public class UpdatePopUpContent {
    private HashMap<String, String> parameters = new HashMap<>();

    public HashMap<String, String> getParameters() {
        return parameters;
    }
}
