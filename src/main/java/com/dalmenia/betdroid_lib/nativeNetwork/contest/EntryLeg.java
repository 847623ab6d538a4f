/*
 * Holds one leg of a player's entry as Gson reads it from the service: the contest, the leg and
 * the picks already made. It crosses between Android components as its own JSON through
 * GsonParcelable. legDesc and picksDesc turn the leg into display text and both read through leg,
 * so they need it to be set.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GsonParcelable;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Leg;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One leg of an entry, with the picks made for it.
 */
public class EntryLeg extends GsonParcelable {
    @SerializedName("Contest")
    private Contest contest;
    @SerializedName("Leg")
    private Leg leg;
    @SerializedName("IsCurrentLeg")
    private boolean currentLeg;
    @SerializedName("CanSubmitPicks")
    private boolean canSubmitPicks;
    @SerializedName("EposPicksRequired")
    private boolean eposPicksRequired;
    @SerializedName("Picks")
    private List<Detail> picks;

    public Contest getContest() {
        return contest;
    }

    public Leg getLeg() {
        return leg;
    }

    public List<Detail> getPicks() {
        return picks;
    }

    /**
     * A null list and an empty list both count as no picks, so picksDesc never calls size on null.
     */
    public boolean hasPicks() {
        return picks != null && !picks.isEmpty();
    }

    public String legDesc() {
        return leg.getLegDesc();
    }

    /**
     * "2 picks" for a leg with picks, else how many picks the leg takes.
     */
    public String picksDesc() {
        // For example, three picks give "3 picks", and no picks on a leg with NumPicks 2 give "No
        // picks yet (2 to make)".
        return hasPicks() ? picks.size() + " picks" : "No picks yet (" + leg.getNumPicks() + " to make)";
    }

    public boolean isCurrentLeg() {
        return currentLeg;
    }

    public boolean canSubmitPicks() {
        return canSubmitPicks;
    }

    public boolean eposPicksRequired() {
        return eposPicksRequired;
    }

    /**
     * The contest part of the leg; its type stays the string as sent and is not turned into a
     * ContestType.
     */
    public static class Contest {
        @SerializedName("ContestId")
        private long contestId;
        @SerializedName("Name")
        private String name;
        @SerializedName("ContestType")
        private String contestType;

        public String getName() {
            return name;
        }

        public String getContestType() {
            return contestType;
        }
    }

    /**
     * Rebuilds the leg from the JSON string that writeToParcel stores.
     */
    public static final Creator<EntryLeg> CREATOR = creator(EntryLeg.class);
}
