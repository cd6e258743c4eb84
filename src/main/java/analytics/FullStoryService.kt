/*
 * Wraps the FullStory session: identify attaches the owner details, and shutdown and restart
 * toggle the ready flag that FullStoryAnalytics checks before sending. init registers the ready
 * listener and then shuts down, so capture stays off until restart is called.
 */
package analytics

import com.fullstory.FS
import com.fullstory.FSOnReadyListener
import com.fullstory.FSSessionData
import timber.log.Timber

class FullStoryService : FSOnReadyListener, AnalyticsLifecycle {

    private var ready = false

    fun identify(ownerInfo: FullStoryOwnerInfo) {
        val vars = mapOf(
            "displayName" to ownerInfo.name,
            "email" to ownerInfo.email,
            "appVersion" to ownerInfo.versionName,
        )
        // The numeric owner id becomes the FullStory user id as text.
        FS.identify(ownerInfo.ownerId.toString(), vars)
    }

    fun shutdown() {
        FS.shutdown()
        ready = false
    }

    fun restart() {
        FS.restart()
        ready = true
    }

    fun isReady() = ready

    override fun flush() {
        Timber.d("FullStoryFlush")
    }

    override fun init() {
        FS.setReadyListener(this)
        shutdown()
    }

    override fun onReady(data: FSSessionData?) {
        Timber.d(data?.currentSessionURL, "FullStoryReady")
    }
}
