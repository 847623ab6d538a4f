package com.dalmenia.betdroid_lib.nativeNetwork.api_fault;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A fault of the mobile service, read from an error body:
 * {"FaultReason": "...", "Message": "...", "Properties": {...}}.
 */
public class ApiFaultException {
    @SerializedName("FaultReason")
    private ApiFaultReason faultReason;
    @SerializedName("Message")
    private String message;
    @SerializedName("Properties")
    private Map<String, Object> properties;

    public ApiFaultReason getFaultReason() {
        return faultReason;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
