/*
 * Callbacks for the TAC acceptance flow: start, failure with its exception, or success.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

interface TACAcceptResponseListener : ServiceListener {
    fun onAcceptStarted()
    fun onAcceptFailure(exception: Exception)
    fun onAcceptSuccess()
}
