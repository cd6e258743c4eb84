/*
 * Fetches the Firebase Analytics app instance id on the injected dispatcher, waiting at most two
 * seconds. Any failure goes through logFailure, is logged as a Timber warning and becomes null, so
 * callers only ever see a string or null.
 */
package com.valsalia.data.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.valsalia.domain.logFailure
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class AppInstanceIdProvider(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    // Returns null when Firebase fails or does not answer within the timeout
    suspend fun getAppInstanceId(): String? = withContext(ioDispatcher) {
        // If the wait passes 2000 ms, withTimeoutOrNull cancels the await and the block's value is
        // null.
        withTimeoutOrNull(TIMEOUT_MS.milliseconds) {
            runCatching {
                FirebaseAnalytics.getInstance(context)
                    .appInstanceId
                    .await()
            }.logFailure().onFailure { throwable ->
                Timber.w(throwable, "Firebase app instance id unavailable")
            }.getOrNull()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 2000L
    }
}
