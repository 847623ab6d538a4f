/*
 * Holds PayPal withdrawal limits and the poll counts and intervals for PayPal withdrawals and PXP
 * card payments. The fields carry no SerializedName, so any name-based JSON mapping must match
 * their Java names as they stand.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

/**
 * Cashier limits and poll settings from the app's auth response.
 */
public class ConfigSettings {
    private double mobilePayPalMinWithdraw;
    private double mobilePayPalMaxWithdraw;
    /**
     * Spacing and cap of the polls for a PayPal withdrawal's status.
     */
    private int mobilePaypalWithdrawalPollinterval;
    private int mobilePaypalWithdrawalMaxPollCount;
    private String mobilePXPCardCurrencyCode;
    private int mobilePXPCardMaxPollCount;
    private int mobilePXPCardPollInterval;

    public double getMobilePayPalMinWithdraw() {
        return mobilePayPalMinWithdraw;
    }

    public double getMobilePayPalMaxWithdraw() {
        return mobilePayPalMaxWithdraw;
    }

    /**
     * The maximum as whole-number text; its length is the number of digits allowed before the
     * point.
     */
    public String getMobilePayPalMaxWithdrawString() {
        // The cast drops the fraction toward zero: a maximum of 2500.75 gives "2500", four digits,
        // so four digits are allowed before the point.
        return String.valueOf((long) mobilePayPalMaxWithdraw);
    }

    public int getMobilePaypalWithdrawalPollinterval() {
        return mobilePaypalWithdrawalPollinterval;
    }

    public int getMobilePaypalWithdrawalMaxPollCount() {
        return mobilePaypalWithdrawalMaxPollCount;
    }

    public String getMobilePXPCardCurrencyCode() {
        return mobilePXPCardCurrencyCode;
    }

    public int getMobilePXPCardMaxPollCount() {
        return mobilePXPCardMaxPollCount;
    }

    public int getMobilePXPCardPollInterval() {
        return mobilePXPCardPollInterval;
    }
}
