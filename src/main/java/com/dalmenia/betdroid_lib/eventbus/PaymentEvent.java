package com.dalmenia.betdroid_lib.eventbus;

/**
 * Posted on the app's event bus when a payment changed.
 */
public class PaymentEvent {
}
