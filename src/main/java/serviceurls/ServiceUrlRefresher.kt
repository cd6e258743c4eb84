package serviceurls

import com.torlatro.sdk.core.auth.AuthTracker

/** Keeps the SDK's service URLs fresh; it refreshes after a sign-in, which the tracker tells it of. */
internal interface ServiceUrlRefresher {
    fun setAuthEventTracker(tracker: AuthTracker)

    fun start()
}
