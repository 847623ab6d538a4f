package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A leg of an entry as the pay slip offers it: the leg, the entry's number and the choices.
 */
public class ContestLegChoices {
    @SerializedName("Leg")
    private Leg leg;
    @SerializedName("EntrySeq")
    private long entrySeq;
    @SerializedName("Choices")
    private List<Detail> choices;

    public Leg getLeg() {
        return leg;
    }

    public long getEntrySeq() {
        return entrySeq;
    }

    public List<Detail> getChoices() {
        return choices;
    }
}
