/*
 * Receives Mixpanel events through MixpanelHub and tracks them with the common attributes added,
 * while following the user id relay to identify or reset the Mixpanel user. init installs the
 * handler and subscribes; flush sends pending data and ends the subscription, so a later init
 * starts it again.
 */
package analytics

import com.valsalia.core.analytics.MixpanelEventParam
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import app.events.LongRelay
import org.json.JSONObject
import timber.log.Timber
import schedulers.ThreadSchedulers

class MixpanelAnalyticsService(
    private val mixpanel: MixpanelAPI,
    private val userIdProvider: LongRelay,
    private val commonAttributes: CommonAttributes
) : AnalyticsLifecycle {

    private fun trackEvent(event: String, params: Map<MixpanelEventParam, String>) {
       // The common attributes come last, so they override a caller param with the same key.
       val attributes = params + commonAttributes.buildMixpanelAttributes()
        mixpanel.track(event, JSONObject(attributes.mapKeys { it.key.value }))
    }

    private var disposable: Disposable? = null

    override fun flush() {
        mixpanel.flush()
        disposable?.dispose()
        disposable = null
    }

    override fun init() {
        MixpanelHub.setHandler(::trackEvent)
        // Disposing any earlier subscription keeps repeated init calls from running updateUserId
        // twice per id.
        disposable?.dispose()
        disposable = userIdProvider.observe()
            .observeOn(ThreadSchedulers.background())
            .distinctUntilChanged()
            .subscribeBy(
                onError = ::logError,
                onNext = ::updateUserId,
            )
    }

    private fun updateUserId(userId: Long) {
        // Id 0 counts as signed out.
        if (userId == 0L) {
            mixpanel.reset()
        } else {
            mixpanel.identify(userId.toString())
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

}
