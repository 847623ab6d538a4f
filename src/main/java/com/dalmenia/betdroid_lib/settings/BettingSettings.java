/*
 * Holds the odds format and whether odds changes are accepted; Gson writes them under OddsFormat
 * and AcceptOddsChanges when PosManager posts them.
 */
package com.dalmenia.betdroid_lib.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The player's betting settings.
 */
public class BettingSettings {
    @SerializedName("OddsFormat")
    private final String oddsFormat;
    @SerializedName("AcceptOddsChanges")
    private final boolean acceptOddsChanges;

    public BettingSettings(String oddsFormat, boolean acceptOddsChanges) {
        this.oddsFormat = oddsFormat;
        this.acceptOddsChanges = acceptOddsChanges;
    }
}
