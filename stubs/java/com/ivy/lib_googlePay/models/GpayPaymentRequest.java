package com.ivy.lib_googlePay.models;

import java.io.Serializable;

/**
 * Stand-in for the in-house Google Pay library's payment request, as the page sends it.
 */
public class GpayPaymentRequest implements Serializable {
    private String totalPrice;
    private String currencyCode;
}
