/*
 * Holds one pick as the service sends it: its text, points and play, read by Gson from the named
 * keys.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * One pick of a wager.
 */
public class Detail {
    @SerializedName("Description")
    private String description;
    @SerializedName("Points")
    private int points;
    @SerializedName("Play")
    private String play;

    public String getDescription() {
        return description;
    }

    public int getPoints() {
        return points;
    }

    public String getPlay() {
        return play;
    }
}
