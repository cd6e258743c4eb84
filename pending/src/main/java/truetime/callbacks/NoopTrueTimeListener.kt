/*
 * Supplies a TrueTimeListener whose every callback ignores its arguments and returns Unit, so code
 * that needs a listener can run without reacting to any time-sync event.
 */
package truetime.callbacks

import com.instacart.truetime.time.TrueTimeParameters
import java.net.InetAddress
import java.util.Date

/**
 * Declared as an object, so one shared instance serves every caller; it holds no state.
 */
object NoopTrueTimeListener : TrueTimeListener {
    override fun onAddressError(address: InetAddress, e: Exception) = Unit
    override fun onTrueTime(trueTime: Date) = Unit
    override fun onNtpResult(ntpResult: LongArray) = Unit
    override fun onSamples(ntpResult: LongArray) = Unit
    override fun onNtpFailure(e: Exception) = Unit
    override fun onError(e: Exception) = Unit
    override fun onFailure(t: Throwable) = Unit
    override fun onDelay(l: Long) = Unit
    override fun onInit(params: TrueTimeParameters) = Unit
    override fun onHostResolved(address: InetAddress) = Unit
    override fun onHostPinged(address: InetAddress) = Unit
    /**
     * The out projection lets a list of any InetAddress subtype be passed in.
     */
    override fun onHostsResolved(ntpHost: String, ipList: MutableList<out InetAddress>) = Unit
    override fun onHostSent(ipHost: InetAddress) = Unit
    override fun onRetry() = Unit
}
