/*
 * Maps a cashier transaction's numeric status to a constant and the message shown to the player.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

/**
 * Outcome of a cashier transaction by its numeric status, with the message shown to the player.
 */
public enum TptcTransStatus {
    Unknown(0, "The transaction status is unknown."),
    Failure(5, "The transaction could not be completed."),
    WithdrawalRequested(6, "Your funds will be with you in 2 hours");

    private final int status;
    /**
     * Not final: setMessage changes the text of a constant that the whole process shares.
     */
    private String message;

    TptcTransStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Scans every constant and returns the first whose number matches; any other number, such as
     * 3, falls back to Unknown.
     */
    public static TptcTransStatus getStatusEnuum(int status) {
        for (TptcTransStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return Unknown;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
