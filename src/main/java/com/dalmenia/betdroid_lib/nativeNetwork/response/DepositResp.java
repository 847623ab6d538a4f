package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the mobile service to a deposit.
 */
public class DepositResp {
    @SerializedName("TptcId")
    private long tptcId;
    @SerializedName("Balance")
    private double balance;
}
