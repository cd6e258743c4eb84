package co.braveno.epos.integrationlib

import android.app.Application
import co.braveno.epos.integrationlib.common.ProcessInfoHolder
import co.braveno.epos.integrationlib.common.SendResult
import co.braveno.epos.models.request.Request

/**
 * The integration library's entry: hands requests to the installed payment app and reports
 * which app (if any) handles them. Answers come back to the listener given to [create].
 */
interface PaymentDispatcher {
    fun sendPaymentRequest(requestModel: Request): SendResult

    fun getAvailablePaymentAppPackageName(): String?

    fun hasAvailablePaymentApp(): Boolean

    companion object {
        /**
         * [developmentSettings] non-null turns on debug mode; [owner] tags every request so the
         * answers find their way back to this client.
         */
        fun create(
            application: Application,
            listener: ResponseListener,
            developmentSettings: Any?,
            owner: String,
        ): PaymentDispatcher {
            initializeProcessInfo(application)
            return EposRequestDispatcher(application, listener, developmentSettings != null, owner).also {
                // The response receiver finds this dispatcher and its listener by the owner.
                DispatcherRegistry.register(owner, RegisteredDispatcher(it, listener))
            }
        }

        private var processInfoApplication: Application? = null

        /**
         * Foreground requests wait for this app to be in the foreground; the activity tracking
         * behind that is started once per process, on the first dispatcher.
         */
        @Synchronized
        private fun initializeProcessInfo(application: Application) {
            if (processInfoApplication !== application) {
                ProcessInfoHolder.initialize(application)
                processInfoApplication = application
            }
        }
    }
}
