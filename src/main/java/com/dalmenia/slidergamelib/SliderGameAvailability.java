package com.dalmenia.slidergamelib;

/**
 * Supplied by the host: whether the slider game may be offered at all.
 */
public interface SliderGameAvailability {
    boolean isAvailable();
}
