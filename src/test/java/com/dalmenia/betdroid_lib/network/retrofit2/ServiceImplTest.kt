/*
 * Runs ServiceImpl against a local MobileServiceStub under Robolectric and checks what the stub
 * received. ServiceImpl reports loading and accepting the terms through a listener, while
 * setUserSettings returns a boolean directly. The Listener turns whichever callback fires first
 * into a CompletableFuture, so each test can block for up to ten seconds for the outcome.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

import androidx.fragment.app.FragmentActivity
import com.dalmenia.betdroid_lib.login.TaCContent
import com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport
import com.dalmenia.betdroid_lib.settings.BettingSettings
import mobileservice.MobileServiceStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServiceImplTest {
    /**
     * Started before every test and stopped after it, so no stub state carries from one test to
     * the next.
     */
    private lateinit var stub: MobileServiceStub

    @Before
    fun start() {
        stub = MobileServiceTestSupport.start()
    }

    @After
    fun stop() {
        stub.stop()
    }

    private class Listener : TACResponseListener, TACAcceptResponseListener {
        /**
         * Holds whichever callback completes it first, either content, an exception or the word
         * "accepted". CompletableFuture ignores any later complete call, so that first outcome is
         * the one the test sees.
         */
        val result = CompletableFuture<Any>()
        override fun onStarted() {}
        override fun onFailure(exception: Exception) { result.complete(exception) }
        override fun onSuccess(tacContent: TaCContent) { result.complete(tacContent) }
        override fun onAcceptStarted() {}
        override fun onAcceptFailure(exception: Exception) { result.complete(exception) }
        override fun onAcceptSuccess() { result.complete("accepted") }
    }

    @Test
    fun loadsAndAcceptsTheTermsAndStoresSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loaded = Listener()
        ServiceImpl(activity, loaded).loadTACText()
        // get throws TimeoutException after ten seconds if no callback arrives, so a silent
        // service fails the test instead of hanging it. Version "3" is the one the stub serves.
        assertEquals("3", (loaded.result.get(10, TimeUnit.SECONDS) as TaCContent).version)

        val accepted = Listener()
        ServiceImpl(activity, accepted).acceptTACText(activity)
        assertEquals("accepted", accepted.result.get(10, TimeUnit.SECONDS))
        assertTrue(stub.termsAccepted())

        assertTrue(ServiceImpl(activity).setUserSettings(BettingSettings("American", true)))
        assertTrue(stub.userSettings().contains("American"))
    }

    @Test
    fun reportsTheFailureWhenTheServiceIsDown() {
        // Stopping the stub before any request makes the service unreachable for both calls. The
        // asynchronous load then ends in an exception, and the settings call returns false.
        stub.stop()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loaded = Listener()
        ServiceImpl(activity, loaded).loadTACText()
        assertTrue(loaded.result.get(10, TimeUnit.SECONDS) is Exception)
        assertFalse(ServiceImpl(activity).setUserSettings(BettingSettings("American", true)))
    }
}
