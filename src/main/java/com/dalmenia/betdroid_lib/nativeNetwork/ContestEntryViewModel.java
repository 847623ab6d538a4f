package com.dalmenia.betdroid_lib.nativeNetwork;

import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryGroupItem;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryItem;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetActiveEntries;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the service's entry groups into the rows of my entries: a group per contest, a child per
 * entry, named "Entry #" and its sequence number.
 */
public class ContestEntryViewModel {
    private final List<ContestEntryGroupItem> groupItems = new ArrayList<>();

    public ContestEntryViewModel(List<GetActiveEntries.EntryGroup> entryGroups) {
        for (GetActiveEntries.EntryGroup group : entryGroups) {
            List<ContestEntryItem> items = new ArrayList<>();
            if (group.getEntries() != null) {
                for (GetActiveEntries.Entry entry : group.getEntries()) {
                    items.add(new ContestEntryItem(entry.getId(), "Entry #" + entry.getEntrySeq()));
                }
            }
            groupItems.add(new ContestEntryGroupItem(group.getContestName(), items));
        }
    }

    public List<ContestEntryGroupItem> getContestEntryGroupItems() {
        return groupItems;
    }
}
