package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import java.util.List;

/**
 * A group of my entries: a contest and the player's entries in it.
 */
public class ContestEntryGroupItem {
    private final String contestName;
    private final List<ContestEntryItem> entries;

    public ContestEntryGroupItem(String contestName, List<ContestEntryItem> entries) {
        this.contestName = contestName;
        this.entries = entries;
    }

    public String getContestName() {
        return contestName;
    }

    public List<ContestEntryItem> getEntries() {
        return entries;
    }
}
