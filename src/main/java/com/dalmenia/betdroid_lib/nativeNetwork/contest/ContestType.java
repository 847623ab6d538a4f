/*
 * Lists the two kinds of contest, sports and racing.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.contest;

public enum ContestType {
    Sports,
    Racing
}
