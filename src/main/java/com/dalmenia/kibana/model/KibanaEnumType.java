/*
 * Groups two name enums: rating screens and ways of cancelling.
 */
package com.dalmenia.kibana.model;

public class KibanaEnumType {

    public enum ScreenViews {
        newRTAEntryScreen,
        newRTAFeedbackScreen
    }

    public enum ClickActionType {
        OutSideCancel,
        BackButtonCancel
    }
}
