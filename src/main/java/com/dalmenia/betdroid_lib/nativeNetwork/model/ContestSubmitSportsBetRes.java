/*
 * Holds the ticket returned after picks are submitted: the sale time, the ticket number and the
 * wager's picks. It crosses components as JSON through GsonParcelable.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ticket the service issues for submitted picks.
 */
public class ContestSubmitSportsBetRes extends GsonParcelable {
    @SerializedName("SoldDt")
    private String soldDt;
    @SerializedName("ETSN")
    private String etsn;
    @SerializedName("Wager")
    private Wager wager;

    public String getSoldDt() {
        return soldDt;
    }

    public String getETSN() {
        return etsn;
    }

    public Wager getWager() {
        return wager;
    }

    /**
     * A plain nested class, written and read as part of the parent's JSON.
     */
    public static class Wager {
        @SerializedName("Details")
        private List<Detail> details;

        public List<Detail> getDetails() {
            return details;
        }
    }

    /**
     * Rebuilds the ticket from the JSON string written by writeToParcel.
     */
    public static final Creator<ContestSubmitSportsBetRes> CREATOR = creator(ContestSubmitSportsBetRes.class);
}
