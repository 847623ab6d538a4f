/*
 * Maps each of four positions relative to a state boundary to the texts of its location settings
 * screen. Each position has a page title, a heading, and a title and description for each of three
 * choices: don't locate, locate on demand and track. The texts are English literals fixed at class
 * load, and the getters only return them. The choice titles and the on-demand and track
 * descriptions are the same in every constant; only the page title, heading and don't-locate
 * description differ.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

/**
 * Where the player is against a geolocation boundary, with the texts of that boundary's settings
 * screen.
 */
public enum BoundaryResultDetails {
    /**
     * Arguments follow the constructor order: page title, heading, then the title and description
     * for don't locate, on demand and track.
     */
    Outside("Outside", "When you are outside the state",
            "Don't locate me", "The app never checks where you are while you are outside.",
            "Locate on demand", "The app checks where you are only when you place a bet.",
            "Track my location", "The app keeps checking where you are."),
    Near("Near", "When you are near the state line",
            "Don't locate me", "The app never checks where you are while you are near the state line.",
            "Locate on demand", "The app checks where you are only when you place a bet.",
            "Track my location", "The app keeps checking where you are."),
    InsideNear("Inside near", "When you are inside, near the state line",
            "Don't locate me", "The app never checks where you are while you are inside near the line.",
            "Locate on demand", "The app checks where you are only when you place a bet.",
            "Track my location", "The app keeps checking where you are."),
    Inside("Inside", "When you are inside the state",
            "Don't locate me", "The app never checks where you are while you are inside.",
            "Locate on demand", "The app checks where you are only when you place a bet.",
            "Track my location", "The app keeps checking where you are.");

    private final String pageTitle;
    private final String headingText;
    private final String donotLocateTitle;
    private final String doNotLocateDescription;
    private final String onDemandTitle;
    private final String onDemandDescription;
    private final String trackTitle;
    private final String trackDescription;

    /**
     * The eight strings are stored in the order they are passed. Because all have the same type,
     * swapping two arguments in a constant would silently swap the texts on screen.
     */
    BoundaryResultDetails(String pageTitle, String headingText, String donotLocateTitle,
                          String doNotLocateDescription, String onDemandTitle,
                          String onDemandDescription, String trackTitle, String trackDescription) {
        this.pageTitle = pageTitle;
        this.headingText = headingText;
        this.donotLocateTitle = donotLocateTitle;
        this.doNotLocateDescription = doNotLocateDescription;
        this.onDemandTitle = onDemandTitle;
        this.onDemandDescription = onDemandDescription;
        this.trackTitle = trackTitle;
        this.trackDescription = trackDescription;
    }

    /**
     * Getters return the stored strings unchanged: the caller picks a constant, for example Near,
     * and reads its texts from it.
     */
    public String getPageTitle() {
        return pageTitle;
    }

    public String getHeadingText() {
        return headingText;
    }

    public String getDonotLocateTitle() {
        return donotLocateTitle;
    }

    public String getDoNotLocateDescription() {
        return doNotLocateDescription;
    }

    public String getOnDemandTitle() {
        return onDemandTitle;
    }

    public String getOnDemandDescription() {
        return onDemandDescription;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackDescription() {
        return trackDescription;
    }
}
