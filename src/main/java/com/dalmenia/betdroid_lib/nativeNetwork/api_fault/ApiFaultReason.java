package com.dalmenia.betdroid_lib.nativeNetwork.api_fault;

/**
 * Fault reasons the mobile service reports in an error body.
 */
public enum ApiFaultReason {
    NSF,
    InvalidPlayerSession,
    NotAuthorized,
    PayPalAccountAlreadyMapped,
    PayPalNewFundingSourceRedirection,
    RgDepositLimitExceeded,
    InvalidRequest,
    InternalError
}
