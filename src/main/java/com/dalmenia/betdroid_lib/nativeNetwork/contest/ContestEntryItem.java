package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * A row of my entries: one entry of a contest.
 */
public class ContestEntryItem {
    private final long entryId;
    private final String entryName;

    public ContestEntryItem(long entryId, String entryName) {
        this.entryId = entryId;
        this.entryName = entryName;
    }

    public long getEntryId() {
        return entryId;
    }

    public String getEntryName() {
        return entryName;
    }
}
