/*
 * Callbacks for loading TAC text: start, failure with its exception, or the TaCContent.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

import com.dalmenia.betdroid_lib.login.TaCContent

interface TACResponseListener : ServiceListener {
    fun onStarted()
    fun onFailure(exception: Exception)
    fun onSuccess(tacContent: TaCContent)
}
