package com.dalmenia.betdroid_lib.network.retrofit2

/**
 * Marker of the listeners that ServiceImpl reports to.
 */
interface ServiceListener
