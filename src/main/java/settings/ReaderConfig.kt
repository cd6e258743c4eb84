package settings

import android.content.Context
import app.devicecheck.DeviceChecks

/**
 * What the device says about its own card reader: terminal and Taquito devices carry a built-in
 * touch reader.
 */
interface ReaderConfig {

    fun hasTouchReader(): Boolean

    companion object {
        fun create(context: Context): ReaderConfig = object : ReaderConfig {
            override fun hasTouchReader(): Boolean = DeviceChecks.isTorlatroTerminal || DeviceChecks.isTaquito()
        }
    }
}
