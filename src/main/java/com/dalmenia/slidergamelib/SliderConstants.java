package com.dalmenia.slidergamelib;

public class SliderConstants {

    /**
     * Kinds of tracker messages the game sends.
     */
    public enum TrackerType {
        ERROR,
        EVENT
    }
}
