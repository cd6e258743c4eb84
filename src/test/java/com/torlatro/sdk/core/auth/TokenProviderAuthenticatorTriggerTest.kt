package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The SDK's own sign-in: login always asks for a fresh token, elevation asks for the scope, and
 * the tracker hears of a success only when the module answered true.
 */
@RunWith(RobolectricTestRunner::class)
class TokenProviderAuthenticatorTriggerTest {

    private val calls = mutableListOf<String>()

    private fun module(answer: Boolean) = object : AuthModule {
        override suspend fun authenticate(scope: Scope?, forceRefresh: Boolean): Result<Boolean> {
            calls += "authenticate scope=$scope refresh=$forceRefresh"
            return Result.success(answer)
        }

        override suspend fun logout(invalidate: Boolean) {
            calls += "logout invalidate=$invalidate"
        }
    }

    private val tracker = object : AuthTracker {
        override fun onLoginStarted() { calls += "login started" }
        override fun onLoginSucceeded() { calls += "login succeeded" }
        override fun onElevateStarted() { calls += "elevate started" }
        override fun onElevateSucceeded() { calls += "elevate succeeded" }
    }

    private fun await(block: ((Result<Boolean>) -> Unit) -> Unit): Result<Boolean> {
        val done = CountDownLatch(1)
        var result: Result<Boolean>? = null
        block { result = it; done.countDown() }
        done.await(5, TimeUnit.SECONDS)
        Thread.sleep(50) // the tracker is told after the callback
        return result!!
    }

    @Test
    fun loginForcesAFreshTokenAndReportsSuccess() {
        val trigger = TokenProviderAuthenticatorTrigger(module(true), tracker)
        assertEquals(true, await { trigger.login("", it) }.getOrNull())
        assertEquals(listOf("login started", "authenticate scope=null refresh=true", "login succeeded"), calls)
    }

    @Test
    fun refusedElevationIsNotReportedAsSuccess() {
        val trigger = TokenProviderAuthenticatorTrigger(module(false), tracker)
        assertEquals(false, await { trigger.elevate(android.app.Activity(), Scope.Refund, it) }.getOrNull())
        assertEquals(listOf("elevate started", "authenticate scope=Refund refresh=false"), calls)
    }
}
