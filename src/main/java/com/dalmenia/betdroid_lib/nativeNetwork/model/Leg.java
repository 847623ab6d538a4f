/*
 * Holds one contest leg as Gson reads it: its number, description, pick cutoff, status and how
 * many picks it takes. Only the leg number, description and pick count have getters.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * One leg of a contest.
 */
public class Leg extends GsonParcelable {
    @SerializedName("ContestId")
    private long contestId;
    @SerializedName("Leg")
    private long leg;
    @SerializedName("LegDesc")
    private String legDesc;
    @SerializedName("PickCutoff")
    private String pickCutoff;
    @SerializedName("LegStatus")
    private String legStatus;
    @SerializedName("NumPicks")
    private int numPicks;
    @SerializedName("NumPicks2X")
    private int numPicks2X;

    public long getLeg() {
        return leg;
    }

    public String getLegDesc() {
        return legDesc;
    }

    public int getNumPicks() {
        return numPicks;
    }

    /**
     * Lets a Leg cross components as its JSON string.
     */
    public static final Creator<Leg> CREATOR = creator(Leg.class);
}
