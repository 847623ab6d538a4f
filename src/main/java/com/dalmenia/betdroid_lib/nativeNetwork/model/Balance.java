/*
 * Holds the player's balance as the service sends it under the Balance key.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

public class Balance {
    @SerializedName("Balance")
    private double balance;

    public double getBalance() {
        return balance;
    }
}
