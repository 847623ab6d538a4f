/*
 * Holds the service's active entries: each group names a contest, its current leg and the entries
 * in it. Only the contest name, the entries, and each entry's id and sequence have getters; the
 * other fields are kept as parsed.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The player's active contest entries, grouped by contest.
 */
public class GetActiveEntries {
    /**
     * Gson leaves this null when the answer has no EntryGroups key, so callers should check before
     * looping.
     */
    @SerializedName("EntryGroups")
    private List<EntryGroup> entryGroups;

    public List<EntryGroup> getEntryGroups() {
        return entryGroups;
    }

    public static class EntryGroup {
        @SerializedName("ContestId")
        private long contestId;
        @SerializedName("ContestName")
        private String contestName;
        @SerializedName("CurrentLeg")
        private Leg currentLeg;
        @SerializedName("Entries")
        private List<Entry> entries;

        public String getContestName() {
            return contestName;
        }

        public List<Entry> getEntries() {
            return entries;
        }
    }

    /**
     * Id and EntrySeq are separate values, and both have getters.
     */
    public static class Entry {
        @SerializedName("Id")
        private long id;
        @SerializedName("ContestId")
        private long contestId;
        @SerializedName("EntrySeq")
        private long entrySeq;
        @SerializedName("WagerFormat")
        private String wagerFormat;

        public long getId() {
            return id;
        }

        public long getEntrySeq() {
            return entrySeq;
        }
    }
}
