package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

/**
 * What the app does about location at a boundary, stored in Prefs as its value.
 */
public enum LocationPrefOption {
    Unknown("unknown"),
    NoTracking("no_tracking"),
    OnDemand("on_demand"),
    Track("track"),
    NotSpecified("not_specified");

    private final String value;

    LocationPrefOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the option stored as value; Unknown for null or any other text.
     */
    public static LocationPrefOption valueOfString(String value) {
        for (LocationPrefOption option : values()) {
            if (option.value.equals(value)) {
                return option;
            }
        }
        return Unknown;
    }
}
