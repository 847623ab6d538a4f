/*
 * Callbacks reporting start, failure with an exception, or a nullable string result.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

interface AppGcmListener : ServiceListener {
    fun onStarted()
    fun onFailure(exception: Exception)
    fun onSuccess(result: String?)
}
