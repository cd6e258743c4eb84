package sale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the sale screen takes barcode scans and offers the camera: the products view model
 * turns it on while a catalog screen shows and items can be added, the sale view model lets scans
 * through only while it is on. Off until the products view model says otherwise.
 */
class ScreenStateListener {
    private val cameraEnabled = MutableStateFlow(false)

    val cameraFlow: Flow<Boolean> = cameraEnabled.asStateFlow()

    fun setCameraEnabled(enabled: Boolean) {
        cameraEnabled.value = enabled
    }

    fun observeState(): Flow<Boolean> = cameraFlow
}
