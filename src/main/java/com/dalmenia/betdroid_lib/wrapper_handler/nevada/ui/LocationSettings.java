/*
 * Holds one row of the location settings list: a title, a description and a selected flag. All
 * three are set once by the constructor and never change.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

/**
 * A row of the location settings list.
 */
public class LocationSettings {
    private final String title;
    private final String description;
    private final boolean selected;

    public LocationSettings(String title, String description, boolean selected) {
        this.title = title;
        this.description = description;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }
}
