package com.ivy.lib_googlePay.models;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the in-house Google Pay library's availability request, as the page sends it.
 */
public class GpayAvailabilityRequest implements Serializable {
    private Map<String, Object> allowedPaymentMethods;
}
