/*
 * Carries plain style values for the three rate-the-app screens, the close button and the progress
 * background, exposed only through getters. Nothing here checks, converts or falls back on a
 * value. The fields are grouped by screen in declaration order.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;
/**
 * Fonts, colours and sizes of the rate-the-app screens, from the play-market config. Colours are colour strings, fonts font names and sizes sp; 0 or null means the layout default.
 */
public class UnifiedAppStyles {
    /**
     * First screen title: font, size and colour; the size is an int, so an unset size reads as 0.
     */
    private String feedbackFirstScreenTitleFont;
    private int feedbackFirstScreenTitleSize;
    private String feedbackFirstScreenTitleColor;
    /**
     * The subtitle fields are declared colour before size, unlike the title's.
     */
    private String feedbackFirstScreenSubTitleFont;
    private String feedbackFirstScreenSubTitleColor;
    private int feedbackFirstScreenSubTitleSize;
    /**
     * The secondary and primary buttons of the first screen each have a font, a text colour and a
     * font size.
     */
    private String feedbackFirstScreenSecondaryBtnFont;
    private String feedbackFirstScreenSecondaryBtnTextColor;
    private int feedbackFirstScreenSecondaryBtnFontSize;
    private String feedbackFirstScreenPrimaryBtnFont;
    private String feedbackFirstScreenPrimaryBtnTextColor;
    private int feedbackFirstScreenPrimaryBtnFontSize;
    /**
     * Second screen: the title has a font and a colour but no size, and the description has only a
     * colour.
     */
    private String feedbackSecondScreenTitleFont;
    private String feedbackSecondScreenCommentTextFont;
    private String feedbackSecondScreenTitleColor;
    private String feedbackSecondScreenDescTextColor;
    private String feedbackSecondScreenCommentTextColor;
    /**
     * The hint of the comment field has its own colour, separate from the colour of the typed
     * text.
     */
    private String feedbackSecondScreenCommentHintTextColor;
    /**
     * Besides the submit button's, this is the only size on the second screen.
     */
    private int feedbackSecondScreenCommentTextFontSize;
    private String feedbackSecondScreenSubmitBtnTextFont;
    private String feedbackSecondScreenSubmitBtnTextColor;
    private int feedbackSecondScreenSubmitBtnTextFontSize;
    /**
     * The close button carries only a font; no field here sets its colour or size.
     */
    private String feedbackCloseBtnFont;
    /**
     * Third screen: the title has a font and a colour, the subtitle a font, a colour and a size,
     * and the done button has only the show flag.
     */
    private String feedbackThirdScreenTitleFont;
    private String feedbackThirdScreenTitleColor;
    private String feedbackThirdScreenSubTitleColor;
    private String feedbackThirdScreenSubTitleFont;
    private int feedbackThirdScreenSubTitleFontSize;
    private boolean feedbackThirdScreenDoneBtnShow;
    /**
     * Along with the close button font, one of the two fields not tied to a numbered screen.
     */
    private String feedbackProgessBGColor;

    /**
     * Each getter returns the stored value as is, so a null font or colour reaches the caller as
     * null.
     */
    public String getFeedbackFirstScreenTitleFont() {
        return feedbackFirstScreenTitleFont;
    }

    public int getFeedbackFirstScreenTitleSize() {
        return feedbackFirstScreenTitleSize;
    }

    public String getFeedbackFirstScreenTitleColor() {
        return feedbackFirstScreenTitleColor;
    }

    public String getFeedbackFirstScreenSubTitleFont() {
        return feedbackFirstScreenSubTitleFont;
    }

    public String getFeedbackFirstScreenSubTitleColor() {
        return feedbackFirstScreenSubTitleColor;
    }

    public int getFeedbackFirstScreenSubTitleSize() {
        return feedbackFirstScreenSubTitleSize;
    }

    public String getFeedbackFirstScreenSecondaryBtnFont() {
        return feedbackFirstScreenSecondaryBtnFont;
    }

    public String getFeedbackFirstScreenSecondaryBtnTextColor() {
        return feedbackFirstScreenSecondaryBtnTextColor;
    }

    public int getFeedbackFirstScreenSecondaryBtnFontSize() {
        return feedbackFirstScreenSecondaryBtnFontSize;
    }

    public String getFeedbackFirstScreenPrimaryBtnFont() {
        return feedbackFirstScreenPrimaryBtnFont;
    }

    public String getFeedbackFirstScreenPrimaryBtnTextColor() {
        return feedbackFirstScreenPrimaryBtnTextColor;
    }

    public int getFeedbackFirstScreenPrimaryBtnFontSize() {
        return feedbackFirstScreenPrimaryBtnFontSize;
    }

    public String getFeedbackSecondScreenTitleFont() {
        return feedbackSecondScreenTitleFont;
    }

    public String getFeedbackSecondScreenCommentTextFont() {
        return feedbackSecondScreenCommentTextFont;
    }

    public String getFeedbackSecondScreenTitleColor() {
        return feedbackSecondScreenTitleColor;
    }

    public String getFeedbackSecondScreenDescTextColor() {
        return feedbackSecondScreenDescTextColor;
    }

    public String getFeedbackSecondScreenCommentTextColor() {
        return feedbackSecondScreenCommentTextColor;
    }

    public String getFeedbackSecondScreenCommentHintTextColor() {
        return feedbackSecondScreenCommentHintTextColor;
    }

    public int getFeedbackSecondScreenCommentTextFontSize() {
        return feedbackSecondScreenCommentTextFontSize;
    }

    public String getFeedbackSecondScreenSubmitBtnTextFont() {
        return feedbackSecondScreenSubmitBtnTextFont;
    }

    public String getFeedbackSecondScreenSubmitBtnTextColor() {
        return feedbackSecondScreenSubmitBtnTextColor;
    }

    public int getFeedbackSecondScreenSubmitBtnTextFontSize() {
        return feedbackSecondScreenSubmitBtnTextFontSize;
    }

    public String getFeedbackCloseBtnFont() {
        return feedbackCloseBtnFont;
    }

    public String getFeedbackThirdScreenTitleFont() {
        return feedbackThirdScreenTitleFont;
    }

    public String getFeedbackThirdScreenTitleColor() {
        return feedbackThirdScreenTitleColor;
    }

    public String getFeedbackThirdScreenSubTitleColor() {
        return feedbackThirdScreenSubTitleColor;
    }

    public String getFeedbackThirdScreenSubTitleFont() {
        return feedbackThirdScreenSubTitleFont;
    }

    public int getFeedbackThirdScreenSubTitleFontSize() {
        return feedbackThirdScreenSubTitleFontSize;
    }

    /**
     * Java's boolean default makes this false on any instance where the value was never set.
     */
    public boolean isFeedbackThirdScreenDoneBtnShow() {
        return feedbackThirdScreenDoneBtnShow;
    }

    /**
     * Returns null when never set.
     */
    public String getFeedbackProgessBGColor() {
        return feedbackProgessBGColor;
    }
}
