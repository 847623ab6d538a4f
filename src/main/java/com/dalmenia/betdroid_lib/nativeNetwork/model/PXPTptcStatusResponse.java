package com.dalmenia.betdroid_lib.nativeNetwork.model;

/**
 * Status of a cashier transaction: its numeric status and the message for the player.
 */
public class PXPTptcStatusResponse {
    private int status;
    private Object isoFriendlyMessage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getISOFriendlyMessage() {
        return isoFriendlyMessage;
    }

    public void setISOFriendlyMessage(String message) {
        this.isoFriendlyMessage = message;
    }
}
