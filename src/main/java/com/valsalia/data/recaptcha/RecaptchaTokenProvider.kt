package com.valsalia.data.recaptcha

import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.valsalia.core.common.LogException
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.retryExponential
import com.valsalia.domain.service.Initializable
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Wraps Google reCAPTCHA client for token generation.
 *
 * Thread-safe: client creation is synchronized with a Mutex.
 * Lazy initialization: the client is created on first use and then cached.
 * Exponential backoff: 3 attempts, initial delay = 1000ms, 1.0x multiplier.
 * Total timeout: 20 seconds (coroutine cancellation via timeout).
 * Runs on ioDispatcher via withContext.
 */
class RecaptchaTokenProvider(
    private val clientFactory: RecaptchaClientFactory,
    private val ioDispatcher: CoroutineDispatcher,
    private val appScope: CoroutineScope,
) : Initializable {

    private val mutex = Mutex()
    private var client: RecaptchaClient? = null

    /**
     * Get or create client (thread-safe with Mutex synchronization).
     *
     * Lazy-loaded: created only on first use.
     * Idempotent: subsequent calls return cached client.
     *
     * @return RecaptchaClient instance
     * @throws Exception if client fetch fails
     */
    private suspend fun getOrCreateClient(): RecaptchaClient =
        mutex.withLock {
            // The client is cached only after a successful fetch, so a failure leaves it null and
            // the next call fetches again. The mutex makes concurrent callers wait rather than
            // fetch twice.
            client ?: clientFactory.fetchClient().also { client = it }
        }

    /**
     * Fetch SIGNUP action token with exponential backoff retry logic.
     *
     * Runs via withContext(ioDispatcher).
     * Up to 3 attempts, each execution limited to 5 seconds.
     * Total timeout: 20 seconds (null is returned if exceeded).
     *
     * @return reCAPTCHA token or null if acquisition fails after all attempts
     */
    suspend fun fetchSignupToken(): String? =
        withContext(ioDispatcher) {
            // Covers every attempt, delay and client fetch, not one execute.
            withTimeoutOrNull(20000.milliseconds) {
                try {
                        retryExponential(
                            maxAttempts = 3,
                            initialDelay = 1000L,
                            multiplier = 1.0,
                            onRetry = { e -> Timber.w(e, "reCAPTCHA attempt failed, retrying") }
                        ) {
                        // Inside the retry block, so a failed client fetch is retried too.
                        val client = getOrCreateClient()
                        // getOrThrow turns a failed Result into an exception so the retry sees it.
                        client.execute(RecaptchaAction.SIGNUP, 5000L).getOrThrow()
                    }
                } catch (e: CancellationException) {
                    // Rethrown first so the 20 s timeout and caller cancellation are not logged
                    // and swallowed as a failure; withTimeoutOrNull needs this to return null.
                    throw e
                } catch (e: Exception) {
                    Timber.e(LogException("reCAPTCHA token acquisition failed after 3 attempts", e))
                    null
                }
            }
        }

    /**
     * Pre-warm the reCAPTCHA client during app startup (non-blocking).
     */
    override fun initialize() {
        // Failures here are only logged, and fetchSignupToken tries again later.
        appScope.launch(ioDispatcher) {
            runCatching {
                getOrCreateClient()
            }.rethrowCancellation().onFailure { e ->
                Timber.w(e, "reCAPTCHA client initialization failed")
            }
        }
    }
}
