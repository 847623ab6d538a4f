package com.dalmenia.betdroid_lib.initialize.loadtask.configs;
/**
 * Button style of the classic rate-the-app dialog. cornerRadius is a dp number as text.
 */
public class AlertPopupStyleGuide {
    private String btnBGColor;
    private String btnBGDisableColor;
    private boolean roundCorne;
    private String cornerRadius = "";
    private String btnTextColor;

    public String getBtnBGColor() {
        return btnBGColor;
    }

    public String getBtnBGDisableColor() {
        return btnBGDisableColor;
    }

    public boolean isRoundCorne() {
        return roundCorne;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }
}
