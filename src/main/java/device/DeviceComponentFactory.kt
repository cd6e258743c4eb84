package device

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the [DeviceComponent] for the application's context, living in the application-wide
 * coroutine scope ([create]'s singleton).
 */
class DeviceComponentFactory private constructor() {

    fun create(context: Context, singleton: CoroutineScope): DeviceComponent =
        DeviceGraph(context.applicationContext ?: context, singleton)

    private class DeviceGraph(
        val context: Context,
        val scope: CoroutineScope,
    ) : DeviceComponent

    companion object {
        @JvmStatic
        fun builder(): DeviceComponentFactory = DeviceComponentFactory()
    }
}
