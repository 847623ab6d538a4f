/*
 * Adapts a list of contest groups to an ExpandableListView. Each group row shows its contest name
 * in bold, and each child row shows one entry's name. Every child is selectable. Counts and items
 * are read live from the list given to the constructor and from each group's entries, because the
 * reference is kept rather than copied. Changes the caller makes to that list appear after
 * notifyDataSetChanged.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryGroupItem;

import java.util.List;

/**
 * My entries: a group per contest, a selectable child per entry.
 */
public class ContestMyEntriesAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ContestEntryGroupItem> groups;

    public ContestMyEntriesAdapter(Context context, List<ContestEntryGroupItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's entry list, and a position outside groups
        // throws IndexOutOfBoundsException.
        return groups.get(groupPosition).getEntries().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getEntries().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever groups are inserted or removed, which
        // is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first entry of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // simple_expandable_list_item_1 has a single TextView as its root, which is what row casts
        // to.
        TextView view = row(convertView, parent, android.R.layout.simple_expandable_list_item_1);
        view.setText(groups.get(groupPosition).getContestName());
        view.setTypeface(null, Typeface.BOLD);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent, android.R.layout.simple_list_item_1);
        view.setText(groups.get(groupPosition).getEntries().get(childPosition).getEntryName());
        return view;
    }

    private TextView row(View convertView, ViewGroup parent, int layout) {
        // A recycled convertView is reused as it is; a new row is inflated only when none is
        // offered. Either way the root must be a TextView for the cast to hold.
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks for every entry.
        return true;
    }
}
