/*
 * Finds kitchen displays on the local network by broadcasting a UDP scan message and collecting
 * the replies as name-and-address pairs. using creates a broadcast socket plus the first broadcast
 * address found, listens on them, and closes the socket when the stream ends or is disposed. Each
 * reply becomes a one-element set, and scan folds these into the union of displays found so far.
 * The work runs on the background scheduler because sends and receives block.
 */
package app.devices

import app.printing.types.ReactiveSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions
import org.json.JSONException
import org.json.JSONObject
import schedulers.ThreadSchedulers
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.concurrent.Callable

class NetworkKitchenScanner : ReactiveSource {

	/**
	 * A display that answers all three broadcasts appears only once, because equal pairs merge in
	 * the Set union.
	 */
	override fun getObservable(): Observable<Set<ThermalPrinterAddress>> = Observable.using(Callable { createSocketAndAddress(this) }, ::listen, ::closeSocket)
		.map(::toSet)
		.scan { t1, t2 -> t1 + t2 }
		.subscribeOn(ThreadSchedulers.background())

	private fun createSocket(): DatagramSocket = DatagramSocket().apply {
    broadcast = true
    // soTimeout is in milliseconds: receive throws SocketTimeoutException after TIMEOUT ms with no
    // packet, which ends one listening round.
    soTimeout = TIMEOUT
  }

	private fun broadcastAddressOf(ni: NetworkInterface): InetAddress? {
		if (ni.isLoopback) {
			return null
		}

		// Returns the broadcast address of the first interface address that has one; IPv6
		// addresses have none and are skipped.
		ni.interfaceAddresses.forEach { it.broadcast?.let { broadcast -> return broadcast } }
		return null
	}

	/**
	 * Interfaces are checked in enumeration order and the first broadcast address wins; if there
	 * is none, the exception fails the stream through using.
	 */
	private fun findBroadcastAddress(): InetAddress = NetworkInterface.getNetworkInterfaces().asSequence()
		.firstNotNullOfOrNull(::broadcastAddressOf) ?: throw IllegalStateException("No broadcast addresses were found")

  companion object {
	  private const val TIMEOUT = 3333
    private const val PORT = 11225
    private val SCAN_MESSAGE = "LV_KITCHEN_DISPLAY_SCAN".toByteArray()

		// If no broadcast address is found, the socket is closed here, because using never
		// receives the pair it would close. An IOException from socket creation is rethrown
		// unchecked through propagate.
		private fun createSocketAndAddress(scanner: NetworkKitchenScanner): Pair<DatagramSocket, InetAddress> = try {
			scanner.createSocket().let { socket ->
				try {
					socket to scanner.findBroadcastAddress()
				} catch (e: Exception) {
					socket.close()
					throw e
				}
			}
		} catch (e: IOException) {
			throw Exceptions.propagate(e)
		}

		private fun listen(pair: Pair<DatagramSocket, InetAddress>): ObservableSource<ThermalPrinterAddress> = with (pair) {
			Observable.create<ThermalPrinterAddress> { sendAndReceive(this.first, this.second, it) }
		}

		// Broadcasts the scan message three times and reports each display that answers before the receive times out
		private fun sendAndReceive(socket: DatagramSocket, address: InetAddress, emitter: ObservableEmitter<ThermalPrinterAddress>) {
			repeat(3) {
				try {
					socket.send(DatagramPacket(SCAN_MESSAGE, SCAN_MESSAGE.size, address, PORT))
					do {
						try {
							val buf = ByteArray(1000)
							val packet = DatagramPacket(buf, buf.size)
							socket.receive(packet)

							with(packet) {
								try {
									// Only the received length is decoded, so stale bytes in the
									// 1000-byte buffer are not parsed; longer replies are cut off
									// at the buffer size.
									JSONObject(String(data.copyOf(length))).apply {
										// A reply without type or name throws a JSONException,
										// which is only logged, and the loop keeps receiving.
										if (this.getString("type").equals("lv_kitchen_display", ignoreCase = true)) {
											emitter.onNext(getString("name") to "TCP:${packet.address.hostAddress}")
										}
									}
								} catch (e: JSONException) {
									e.printStackTrace()
								}
							}
						} catch (ignored: SocketTimeoutException) {
							// A timeout ends this round and the next broadcast is sent; after
							// three rounds the stream completes.
							break
						}
					} while (true)
				} catch (exception: Exception) {
					// Any other failure, such as a send error, ends the stream with an error;
					// tryOnError does nothing if the downstream is already disposed.
					emitter.tryOnError(exception)
					return
				}
			}
			emitter.onComplete()
		}

		private fun closeSocket(pair: Pair<DatagramSocket, InetAddress>) = pair.first.close()

    private fun toSet(pair: ThermalPrinterAddress): Set<ThermalPrinterAddress> = setOf(pair)
  }
}
