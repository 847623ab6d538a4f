/*
 * Holds the player's PayPal email and payer id, read by Gson and passed between components by
 * hand-written Parcelable code.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The player's PayPal account.
 */
public class PaypalAccountInfo implements Parcelable {
    @SerializedName("EmailAddress")
    private String emailAddress;
    @SerializedName("PayerId")
    private String payerId;

    public PaypalAccountInfo(String emailAddress, String payerId) {
        this.emailAddress = emailAddress;
        this.payerId = payerId;
    }

    /**
     * Reads in the order writeToParcel writes, email then payer id; changing one order without the
     * other swaps the two fields.
     */
    protected PaypalAccountInfo(Parcel in) {
        emailAddress = in.readString();
        payerId = in.readString();
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the trip, since Parcel string writes allow null and reads give it
        // back.
        dest.writeString(emailAddress);
        dest.writeString(payerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds each account through the Parcel constructor.
     */
    public static final Creator<PaypalAccountInfo> CREATOR = new Creator<PaypalAccountInfo>() {
        @Override
        public PaypalAccountInfo createFromParcel(Parcel in) {
            return new PaypalAccountInfo(in);
        }

        @Override
        public PaypalAccountInfo[] newArray(int size) {
            return new PaypalAccountInfo[size];
        }
    };
}
