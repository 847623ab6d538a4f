package com.dalmenia.slidergamelib;

/**
 * The screen edge the handler sits on.
 */
public enum Side {
    LEFT,
    RIGHT
}
