/*
 * Sends events to Firebase Analytics with the common attributes merged in, and keeps the Firebase
 * user in step. On construction it sets a rooted-device user property in the background and
 * follows the user id relay to set or clear the user id.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.utils.subscribeCompletableLogged
import com.scottyab.rootbeer.RootBeer
import app.events.LongRelay
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import schedulers.ThreadSchedulers

class FirebaseAnalyticsService(
    private val context: Context,
    userIdProvider: LongRelay,
    private val commonAttributes: CommonAttributes,
) : AnalyticsService {

    override val name: String = "Firebase"

    private val firebaseAnalytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        Completable
            .fromAction {
                // Root detection runs on the background scheduler, and the result is stored as the
                // text "true" or "false".
                val isRooted = RootBeer(context).isRooted
                firebaseAnalytics.setUserProperty("is_rooted", isRooted.toUserPropertyValue())
            }
            .subscribeOn(ThreadSchedulers.background())
            .subscribeCompletableLogged()

        // distinctUntilChanged skips repeated ids, so Firebase is only called when the id changes.
        userIdProvider.observe()
            .observeOn(ThreadSchedulers.background())
            .distinctUntilChanged()
            .subscribeBy(
                onError = { logError(it) },
                onNext = { updateUserId(it) },
            )
    }

    override fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String>) {
        // In a map plus, the right side wins, so a caller's SCREEN_ORIENTATION value is replaced
        // by the device reading.
        val bundle = Bundle().apply {
            (params + commonAttributes.buildAnalyticsAttributes()).forEach { param ->
                putString(param.key.value, param.value)
            }
        }
        firebaseAnalytics.logEvent(event.value, bundle)
    }

    private fun updateUserId(userId: Long) {
        // Id 0 is treated as signed out and clears the Firebase user id.
        if (userId == 0L) {
            firebaseAnalytics.setUserId(null)
        } else {
            firebaseAnalytics.setUserId(userId.toString())
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

}

/** Firebase user properties are text: "true" or "false". */
private fun Boolean.toUserPropertyValue(): String = toString()
