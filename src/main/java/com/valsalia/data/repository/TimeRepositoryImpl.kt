/*
 * Supplies the current time from a source chosen once per instance, in the background: the Play
 * Services trusted-time client if available and created, else a TrueTime NTP client that synced,
 * else the system clock. The first refresh or currentTimeMillis call launches that selection on
 * the given dispatcher. Readers then join the launched job and read the chosen provider. Each
 * reading is checked against the system clock before it is returned. The chosen provider's name is
 * sent to Crashlytics and Sentry, and the blocking variant caps the whole wait at 5000 ms.
 */
package com.valsalia.data.repository

import android.content.Context
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instacart.truetime.time.TrueTime
import com.instacart.truetime.time.TrueTimeImpl
import com.instacart.truetime.time.TrueTimeParameters
import com.valsalia.core.common.LogException
import com.valsalia.domain.Refreshable
import com.valsalia.domain.repository.TimeRepository
import device.PlayServices
import io.sentry.Sentry
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import logging2.Logger2
import timber.log.Timber

/**
 * Implementation of [TimeRepository] that provides trusted time.
 *
 * Uses different time sources in order of preference:
 * 1. Google Play Services TrustedTimeClient (primary)
 * 2. TrueTime NTP client (fallback)
 * 3. System time (ultimate fallback)
 */
class TimeRepositoryImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher) : TimeRepository, Refreshable {

    /**
     * Uncaught failures in coroutines launched from scope are logged rather than lost.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher + exceptionHandler)
    /**
     * Assigned inside the synchronized refresh and read under the same lock, so a reader that sees
     * initialized set waits for the lock and then sees the job.
     */
    private var initJob: Job? = null
    private var timeProvider: TimeProvider = UndefinedTimeProvider
    /**
     * Flips to true once and is never reset, so the source is chosen at most once per instance and
     * later refresh calls do nothing.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Interface for different time providers.
     */
    private sealed interface TimeProvider {
        val name: String
        // Null means the provider's client is not set up.
        val currentTimeMillis: Long?
    }

    @Synchronized
    override fun refresh() {
        // Only the first caller wins the false-to-true swap; every later or concurrent caller logs
        // and returns.
        if (!initialized.compareAndSet(false, true)) {
            Timber.tag(TAG).d("Resource already initialized or being initialized")
            return
        }

        // Runs on the given dispatcher, so refresh returns before any source is chosen.
        initJob = scope.launch {
            try {
                Timber.tag(TAG).d("Starting time source initialization")

                // Try to initialize TrustedTimeClient first (primary source)
                val trustedTimeSuccess = if (PlayServices.isPlayServicesAvailable(context)) {
                    Timber.tag(TAG).d("Google Play Services available, trying TrustedTimeClient")
                    val provider = TrustedTimeProvider()
                    // Returns false instead of throwing when the client cannot be created, so
                    // control falls through to the TrueTime attempt.
                    val success = provider.initialize(context, dispatcher)
                    if (success) {
                        timeProvider = provider
                        true
                    } else {
                        false
                    }
                } else {
                    Timber.tag(TAG).d("Google Play Services not available")
                    false
                }

                // If TrustedTimeClient failed, try TrueTime
                if (!trustedTimeSuccess) {
                    Timber.tag(TAG).d("TrustedTimeClient not available, trying TrueTime")
                    val provider = TrueTimeProvider()
                    val success = provider.initialize(context, dispatcher)
                    if (success) {
                        timeProvider = provider
                    }
                }
            } catch (e: Exception) {
                // Rethrows if this job was cancelled, so cancellation is not logged as an
                // initialization error; finally still runs.
                ensureActive()
                Timber.tag(TAG).e(LogException(e), "Error during time source initialization")
            } finally {
                // Every exit path, including both sources failing, an exception or cancellation,
                // replaces the placeholder with system time, so after the job completes the
                // placeholder is never left in place.
                if (timeProvider == UndefinedTimeProvider) {
                    Timber.tag(TAG).d("Using system time due to initialization error")
                    timeProvider = SystemTimeProvider
                }

                FirebaseCrashlytics.getInstance().setCustomKey("timeProviderName", timeProvider.name)
                Sentry.setTag("time_provider", timeProvider.name)
            }
        }
    }

    override suspend fun currentTimeMillis(): Long {
        if (!initialized.get()) {
            // Lazily starts selection when no one called refresh first.
            refresh()
        }

        // Suspends until a provider has been chosen.
        synchronized(this) { initJob }?.join()

        // runCatching also catches a CancellationException, so ensureActive rethrows it when the
        // caller was cancelled; any other error, such as the placeholder's, yields system time.
        return runCatching { resolveTime(timeProvider.currentTimeMillis) }.getOrElse { error ->
            currentCoroutineContext().ensureActive()
            Timber.tag(TAG).e(LogException(error))
            fallbackToSystemTime(SystemTimeProvider.currentTimeMillis, null)
        }
    }

    /**
     * Provides a blocking access to the current time. Use the suspend [currentTimeMillis]
     * method whenever possible.
     */
    override fun currentTimeMillisBlocking(): Long {
        // Blocks the calling thread; withTimeoutOrNull returns null only when the 5000 ms limit
        // passes, because currentTimeMillis itself never returns null.
        return runBlocking {
            withTimeoutOrNull(5000L) { currentTimeMillis() } ?: run {
                Logger2.app.error(
                    exception = Exception("currentTimeMillisBlocking timed out after 5000ms")
                )
                fallbackToSystemTime(SystemTimeProvider.currentTimeMillis, null)
            }
        }
    }

    /**
     * Time provider using the TrueTime NTP library.
     */
    private class TrueTimeProvider : TimeProvider {
        /**
         * Stays null if creation or sync throws, which makes currentTimeMillis report null.
         */
        private var trueTime: TrueTime? = null

        override val name: String = "TrueTimeProvider"

        private fun createTrueTime(dispatcher: CoroutineDispatcher) = run {
            // Four NTP hosts, resync every TimeUnit.HOURS.toMillis(6) = 21,600,000 ms, 3 retries
            // per IP, a 1000 ms connection timeout and a 750 ms maximum server response delay.
            val trueTimeConfig = TrueTimeParameters.Builder()
                .ntpHostPool(arrayListOf("time.google.com", "time.apple.com", "time.windows.com", "pool.ntp.org"))
                .syncIntervalInMillis(TimeUnit.HOURS.toMillis(6))
                .retryCountAgainstSingleIp(3)
                .connectionTimeoutInMillis(1_000)
                .returnSafelyWhenUninitialized(false)
                .serverResponseDelayMaxInMillis(750)
                .buildParams()

            TrueTimeImpl(trueTimeConfig, dispatcher)
        }

        suspend fun initialize(context: Context, dispatcher: CoroutineDispatcher): Boolean {
            return try {
                Timber.tag(TAG).d("TrueTime initializing...")
                // trueTime is assigned only after sync() returns without throwing.
                trueTime = createTrueTime(dispatcher).apply {
                    sync()
                }
                Timber.tag(TAG).d("TrueTime initialized successfully")
                true
            } catch (e: Exception) {
                // Lets cancellation propagate; any other exception means failure.
                currentCoroutineContext().ensureActive()
                Timber.tag(TAG).e(e, "Failed to initialize TrueTime")
                false
            }
        }

        override val currentTimeMillis: Long?
            get() = trueTime?.now()?.time
    }

    /**
     * Time provider using Google Play Services TrustedTimeClient.
     */
    private class TrustedTimeProvider : TimeProvider {
        private var client: TrustedTimeClient? = null

        override val name: String = "TrustedTimeProvider"

        suspend fun initialize(context: Context, dispatcher: CoroutineDispatcher): Boolean {
            return try {
                Timber.tag(TAG).d("TrustedTimeClient initializing...")
                // If the Task does not finish within 5000 ms, the TimeoutCancellationException is
                // caught below. The outer job is still active, so ensureActive passes and false is
                // returned.
                client = withTimeout(5000L) {
                    TrustedTime.createClient(context).await()
                }
                Timber.tag(TAG).d("TrustedTimeClient initialized successfully")
                true
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                Timber.tag(TAG).e(e, "Failed to initialize TrustedTimeClient")
                false
            }
        }

        override val currentTimeMillis: Long?
            get() = client?.computeCurrentUnixEpochMillis()

        companion object
    }

    /**
     * Time provider using system time as fallback.
     */
    private object SystemTimeProvider : TimeProvider {
        override val name: String = "SystemTimeProvider"

        override val currentTimeMillis: Long
            get() = System.currentTimeMillis()
    }

    /**
     * Placeholder provider used until initialization picks a source; throws on access.
     */
    private object UndefinedTimeProvider : TimeProvider {
        override val name: String = "UndefinedTimeProvider"

        /**
         * Throws IllegalStateException; currentTimeMillis catches it and uses system time.
         */
        override val currentTimeMillis: Long
            get() = error("Undefined")
    }

    /**
     * Checks that timestamp1 is not more than five calendar years after timestamp2.
     * Rejects crazy values from corrupted time sources.
     */
    private fun isPlausibleTime(timestamp1: Long, timestamp2: Long): Boolean {
        // A trusted time at or behind the system time is always accepted, however far behind. Only
        // times ahead are checked.
        if (timestamp2 >= timestamp1) return true

        // Compares calendar year numbers in the default time zone, not elapsed time. A year number
        // Y+6 against Y differs by 6 and fails, while Y+5 passes even when it is nearly six years
        // ahead.
        val year1 = Calendar.getInstance().apply { timeInMillis = timestamp1 }.get(Calendar.YEAR)
        val year2 = Calendar.getInstance().apply { timeInMillis = timestamp2 }.get(Calendar.YEAR)

        return year1 - year2 <= 5
    }

    /**
     * Resolves the current time by comparing trusted and system times.
     */
    private fun resolveTime(trustedTime: Long?): Long {
        // Read once and used both for the comparison and as the fallback value.
        val systemTime = SystemTimeProvider.currentTimeMillis

        // If trusted time is not null and passes plausibility test, use it
        if (trustedTime != null && isPlausibleTime(trustedTime, systemTime)) {
            return trustedTime
        }

        // For all other cases (corrupt time, plausibility check failed), use system time
        return fallbackToSystemTime(systemTime, trustedTime)
    }

    /**
     * Logs fallback to system time.
     * @param systemTime Current system time.
     * @param wrongTime Detected corrupt time value.
     */
    private fun fallbackToSystemTime(systemTime: Long, wrongTime: Long?): Long {
        // Logs the chosen provider's class and the rejected value, which prints as null when there
        // was none; the system time is returned unchanged.
        Timber.tag(TAG).d("Falling back from: ${timeProvider::class.simpleName} to System time (wrong time: $wrongTime)")

        return systemTime
    }

    companion object {
        /**
         * Shared as the log tag by the repository and its nested providers.
         */
        private const val TAG = "TimeRepositoryImpl"
    }
}
