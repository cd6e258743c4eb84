/*
 * Reports whether the device is a Taquito: a cached pinpad-feature result, once stored, replaces
 * model-name matching, and the Torlatro Terminal model is always excluded.
 */
package app.devicecheck

import android.content.Context
import android.os.Build

abstract class DeviceChecks : Build() {
    companion object Detector {

        @Volatile
        private var cachedTaquitoFlag: Boolean? = null

        fun updatePinpadFlag(context: Context) {
            val hasFeature = context.packageManager
                .hasSystemFeature("vendor.paypal.pinpad")
            cachedTaquitoFlag = hasFeature
        }

        val isTorlatroTerminal: Boolean
            get() = Build.MODEL == "Torlatro Terminal"

        fun isTaquito(): Boolean {
            // Until updatePinpadFlag runs the cache is null, so the model name decides.
            val isTaquito = cachedTaquitoFlag ?: Build.MODEL?.contains("taquito", true) == true
            return isTaquito && !isTorlatroTerminal
        }
    }
}
