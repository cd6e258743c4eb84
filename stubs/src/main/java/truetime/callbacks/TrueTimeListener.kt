// Stand-in for the event listener of instacart's TrueTime (com.instacart:truetime-android 4.x, not served by any
// registry): what a TrueTimeImpl reports while it synchronises.
package truetime.callbacks

import com.instacart.truetime.time.TrueTimeParameters
import java.net.InetAddress
import java.util.Date

interface TrueTimeListener {
    fun onAddressError(address: InetAddress, e: Exception)
    fun onTrueTime(trueTime: Date)
    fun onNtpResult(ntpResult: LongArray)
    fun onSamples(ntpResult: LongArray)
    fun onNtpFailure(e: Exception)
    fun onError(e: Exception)
    fun onFailure(t: Throwable)
    fun onDelay(l: Long)
    fun onInit(params: TrueTimeParameters)
    fun onHostResolved(address: InetAddress)
    fun onHostPinged(address: InetAddress)
    fun onHostsResolved(ntpHost: String, ipList: MutableList<out InetAddress>)
    fun onHostSent(ipHost: InetAddress)
    fun onRetry()
}
