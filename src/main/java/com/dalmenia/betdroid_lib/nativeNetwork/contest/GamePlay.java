package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * Kinds of picks; CorrectTotalScore is the tie-breaker.
 */
public enum GamePlay {
    Winner,
    CorrectTotalScore
}
