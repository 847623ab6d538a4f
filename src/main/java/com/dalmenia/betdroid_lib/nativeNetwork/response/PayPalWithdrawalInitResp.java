package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the mobile service to a PayPal withdrawal.
 */
public class PayPalWithdrawalInitResp {
    @SerializedName("TptcId")
    private long tptcId;
    @SerializedName("Balance")
    private double balance;
}
