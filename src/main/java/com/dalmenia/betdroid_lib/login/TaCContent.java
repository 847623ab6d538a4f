package com.dalmenia.betdroid_lib.login;

import com.google.gson.annotations.SerializedName;

/**
 * The terms and conditions the player has to accept.
 */
public class TaCContent {
    @SerializedName("Version")
    private String version;
    @SerializedName("Text")
    private String text;

    public String getVersion() {
        return version;
    }

    public String getText() {
        return text;
    }
}
