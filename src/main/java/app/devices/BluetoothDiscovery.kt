/*
 * Streams Bluetooth devices as growing sets of name-and-address pairs once connectivity
 * permissions are granted. Subscribing registers a broadcast receiver and emits the bonded
 * devices. It then either starts discovery or enables a disabled adapter, so that the state-change
 * broadcast starts discovery instead. Each found device arrives as a one-element set, and scan
 * folds every set into the union of all devices seen so far. Discovery finishing completes the
 * stream, and disposing it cancels discovery and unregisters the receiver.
 */
package app.devices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.printing.types.ReactiveSource
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.printers.impls.protocols.androidconnectivity.ConnectivityPermissions
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.Locale

class BluetoothDiscovery(private val context: Context, private val permissionManager: RxPermissionManager) : ReactiveSource {

	/**
	 * The permission request must complete before the discovery Observable is subscribed, so a
	 * permission error ends the stream without touching the adapter.
	 */
	override fun getObservable(): Observable<Set<ThermalPrinterAddress>> = permissionManager.requirePermissions(PermissionRequest(ConnectivityPermissions.getRequiredPermissions()))
		.andThen(createDiscoveryFlow())

  private fun createDiscoveryFlow() = Observable.create<Set<ThermalPrinterAddress>> { discover(this, it) }
		.scan { t1: Set<ThermalPrinterAddress>, t2: Set<ThermalPrinterAddress> -> t1 + t2 }

  private fun createReceiver(emitter: ObservableEmitter<Set<ThermalPrinterAddress>>, adapter: BluetoothAdapter): DiscoveryReceiver = DiscoveryReceiver(adapter, emitter, this)

  /**
   * The address gets a BT: prefix and is upper-cased with an English locale, so the text does not
   * change with the device locale; the name is passed through as is.
   */
  private fun BluetoothDevice.toNamedAddress(): ThermalPrinterAddress = Pair(first = this.name, second = "BT:${this.address.uppercase(Locale.ENGLISH)}")

  class DiscoveryReceiver(private val adapter: BluetoothAdapter, private val emitter: ObservableEmitter<Set<ThermalPrinterAddress>>, private val discovery: BluetoothDiscovery) : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			when (intent.action) {
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
					this.adapter.cancelDiscovery()
					// Completing also runs the emitter's cancellable, which unregisters this
					// receiver.
					this.emitter.onComplete()
				}
				// Found devices without a name are dropped.
				BluetoothDevice.ACTION_FOUND -> intent.extras?.getParcelable<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE).let {
					if (it != null && it.name != null) {
						this.emitter.onNext(setOf(with(this.discovery) { it.toNamedAddress() }))
					}
				}
				BluetoothAdapter.ACTION_STATE_CHANGED -> intent.extras?.getInt(BluetoothAdapter.EXTRA_STATE).let {
					// Discovery is started both while the adapter is turning on and once it is
					// fully on.
					if (it != null &&  it == BluetoothAdapter.STATE_ON || it != null &&  it == BluetoothAdapter.STATE_TURNING_ON) {
						this.adapter.startDiscovery()
					}

					// Bonded devices are re-emitted only once the adapter is fully on; a null
					// bonded list gives an empty set.
					if (it != null && it == BluetoothAdapter.STATE_ON) {
						this.emitter.onNext(this.adapter.bondedDevices
							?.map { device ->
	              with(this@DiscoveryReceiver.discovery) { device.toNamedAddress() }
              }
							?.toSet() ?: emptySet())
					}
				}
			}
		}
	}

  companion object {

    /**
     * The receiver is registered and the cancellable installed before the first emission, so no
     * broadcast is missed, and disposing after this point unregisters the receiver.
     */
    private fun discover(d: BluetoothDiscovery, emitter: ObservableEmitter<Set<ThermalPrinterAddress>>) = with(d.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager) {
      with(this.adapter!!) adapter@{
        with(d.createReceiver(emitter, this)) receiver@{
          d.context.registerReceiver(this@receiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
          })

	        emitter.setCancellable { stopDiscovery(this@adapter, d, this@receiver) }

          emitter.onNext(this@adapter.bondedDevices
            .map { with(d) { it.toNamedAddress() } }
            .toSet())
        }

	      // A disabled adapter is switched on; discovery then starts from the STATE_CHANGED broadcast
	      if (this.state != BluetoothAdapter.STATE_OFF && this.state != BluetoothAdapter.STATE_TURNING_OFF) {
		      this.startDiscovery()
	      } else {
		      this.enable()
	      }
      }
    }

		/**
		 * Runs from the emitter's cancellable, on disposal or after completion.
		 */
		private fun stopDiscovery(adapter: BluetoothAdapter, d: BluetoothDiscovery, receiver: DiscoveryReceiver) {
			adapter.cancelDiscovery()
			d.context.unregisterReceiver(receiver)
		}
	}
}
