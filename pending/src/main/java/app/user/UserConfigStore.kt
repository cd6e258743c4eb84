/*
 * Caches the latest user config pushed by the observable from merchantAuth.a() and mirrors it as a
 * q_2 state. Observation runs only between start() and stop(). Each onNext stores the config and
 * then emits the derived state, and the getters read those two values without locking.
 */
package app.user

import app.diagnostics.Taggable
import app.diagnostics.createLogger
import app.diagnostics.describeForLog
import app.diagnostics.logDebug
import app.diagnostics.logInfo
import app.payments.PaymentExtras
import app.terminal.ObjectTypeInfo
import app.terminal.getCountry
import app.terminal.getOrganizationUuid
import com.torlatro.sdk.core.auth.q_2
import com.torlatro.sdk.core.auth.merchant.a_2
import com.torlatro.sdk.core.user.CountryCode
import events.EventObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class UserConfigStore(
    private val merchantAuth: a_2,
    paymentExtras: PaymentExtras,
) : UserSession, Taggable by createLogger("UserModule") {

    @Volatile
    private var userConfig: ObjectTypeInfo? = null

    /**
     * Holds q_2.a_2 until the first update arrives; tryEmit on a MutableStateFlow never suspends,
     * so the listener can call it synchronously.
     */
    private val userConfigState = MutableStateFlow<q_2>(q_2.a_2)

    private val userConfigFlow: Flow<q_2> = userConfigState.asSharedFlow().distinctUntilChanged()

    private val configListener = object : EventObserver<ObjectTypeInfo?> {
        override fun onNext(config: ObjectTypeInfo?) {
            logInfo("Storing new user config -> ${config.describeForLog()}")
            // A non-null config yields q_2.b_2 carrying its access token and organization UUID,
            // while null yields q_2.c_2.
            val state = config?.let {
                q_2.b_2(it.accessToken, it.getOrganizationUuid())
            } ?: q_2.c_2

            // Written before the emit, so a collector reacting to the new state reads the matching
            // config through the getters.
            userConfig = config

            userConfigState.tryEmit(state)
        }
    }

    override fun getAuthorized(): q_2.b_2 {
        return super.getAuthorized()
    }

    override fun getCountryId(): CountryCode? {
        // When STAND_PRO is true, the country is not read from the config: any stored config
        // reports US, and no config reports null.
        return if (BuildConfig.STAND_PRO == true) {
            if (userConfig != null) CountryCode.US else null
        } else {
            userConfig?.getCountry()
        }
    }

    override fun getUserConfig(): ObjectTypeInfo? {
        return userConfig
    }

    override fun getAuthState(): q_2 {
        return userConfigState.value
    }

    override fun getAccessToken(): String? {
        return userConfig?.accessToken
    }

    override fun start() {
        logDebug("Start observing")
        merchantAuth.a().addObserver(configListener)
    }

    override fun stop() {
        logDebug("Stop observing")
        merchantAuth.a().removeObserver(configListener)
    }
}
