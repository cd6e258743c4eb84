/*
 * Converts sensor readings into shake callbacks: onSensorChanged scales the first three values by
 * Earth gravity and notifies the listener given to setListener when the vector length exceeds 2.3
 * g. Each entry point exits early while CrashGuard flags this instance, and passes thrown errors
 * to CrashGuard.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import crashguard.CrashGuard
import kotlin.math.sqrt

/**
 * Detecção de "sacudida" do aparelho:
 *   √(g_x² + g_y² + g_z²) > 2.3 g
 * Callback via interface [OnShakeListener].
 */
class ShakeDetector : SensorEventListener {

    private var listener: OnShakeListener? = null

    fun setListener(l: OnShakeListener?) {
    if (CrashGuard.isCrashing(this)) return
    try { listener = l }
    catch (t: Throwable) { CrashGuard.handleThrowable(t, this) }
}

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    if (CrashGuard.isCrashing(this)) return
    try { /* ignorado */ }
    catch (t: Throwable) { CrashGuard.handleThrowable(t, this) }
}

    override fun onSensorChanged(event: SensorEvent) {
    if (CrashGuard.isCrashing(this)) return
    try {
        val l = listener ?: return
        // A values array shorter than three throws here, and the error goes to CrashGuard.
        val (gx, gy, gz) = event.values
        val nx = (gx / SensorManager.GRAVITY_EARTH).toDouble()
        val ny = (gy / SensorManager.GRAVITY_EARTH).toDouble()
        val nz = (gz / SensorManager.GRAVITY_EARTH).toDouble()
        val magnitude = sqrt(nx * nx + ny * ny + nz * nz)
        // For example, raw (20, 15, 9.81) gives about 2.74 g and fires, while resting (0, 0, 9.81)
        // gives about 1 g and does not.
        if (magnitude > SHAKE_THRESHOLD_G) l.onShake()
    } catch (t: Throwable) { CrashGuard.handleThrowable(t, this) }
}

    fun interface OnShakeListener { fun onShake() }

    companion object {
        const val SHAKE_THRESHOLD_G = 2.3
    }
}
