package com.valsalia.data.communicator

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.core.common.WebSocketException
import com.valsalia.domain.delayStream
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.ServiceLifecycle
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Provider
import app.json.getStringOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * WebSocket lifecycle manager for the communicator.
 *
 * Opens and closes the socket behind a gate, schedules reconnects after the transport goes down,
 * and routes received JSON commands to the registered listeners.
 */
class WebSocketCommunicator(
	serverURLProvider: Provider<String>,
	private val okHttpClient: OkHttpClient,
	private val systemServices: ISystemServices,
	private val gson: Gson,
	private val threadExecutor: TaskExecutor,
	private val requestEnricher: RequestEnricher
) : ServerResponseRegistry, ServiceLifecycle {

	companion object {

		private const val KEY_COMMAND = "cmd"
		private const val KEY_RESULT = "result"
	}

	/**
	 * Resolved once on first use, so later provider values are not seen.
	 */
	private val url: String by lazy(serverURLProvider::get)
	// Last combined gate value; read by the reconnect filter and by openSocket().
	@Volatile
	private var gateOpen = false
	private var serviceDisposable: Disposable? = null
	/**
	 * Serialized because onNext comes from OkHttp callback threads as well as from callers.
	 */
	private val gate = BehaviorSubject
		.createDefault(false)
		.toSerialized()
	private val socketState = BehaviorSubject
		.createDefault(false)
		.toSerialized()
	private val socketListener = SocketListener()
	private val lock = Any()
	private var webSocket: WebSocket? = null
	/**
	 * Copy-on-write lets onMessage iterate while listeners are added or removed on other threads.
	 */
	private val listeners = CopyOnWriteArraySet<ServerResponseRegistry.ServerResponseListener>()

	override fun removeListener(receiver: ServerResponseRegistry.ServerResponseListener) {
		listeners.remove(receiver)
	}

	override fun addListener(receiver: ServerResponseRegistry.ServerResponseListener) {
		listeners.add(receiver)
	}

	/**
	 * Stops reconnect attempts and closes the connection gate.
	 */
	override fun clearListeners() {
		// Listeners stay registered. Only reconnect and the gate are turned off.
		socketState.onNext(false)
		gate.onNext(false)
	}

	/**
	 * Sends a command over the active socket.
	 *
	 * @param cmd command to send
	 * @param request command request being sent
	 * @return false when no socket is open, true once the request was handed to the socket
	 */
	override fun shouldHandle(cmd: ServerCommand, request: JsonObject): Boolean {
		// Only the reference is read under the lock, and sending happens outside it.
		val socket = synchronized(lock) {
			webSocket
		} ?: return false
		// enrichFull mutates request in place. ws = true adds protocolVer.
		requestEnricher.enrichFull(request, cmd, true)
		sendText(
			webSocket = socket,
			message = gson.toJson(request)
		)
		return true
	}

	/**
	 * Opens the connection gate.
	 */
	override fun reset() {
		gate.onNext(true)
	}

	/**
	 * Starts work for WebSocketCommunicator.
	 */
	override fun start() {
		synchronized(lock) {
			// The previous pipeline is disposed first so two pipelines never drive the same
			// socket.
			serviceDisposable?.takeUnless(Disposable::isDisposed)?.dispose()
			serviceDisposable = initService()
		}
	}

	/**
	 * Stops work for WebSocketCommunicator.
	 */
	override fun stop() {
		synchronized(lock) {
			serviceDisposable?.takeUnless(Disposable::isDisposed)?.dispose()
			serviceDisposable = null
			webSocket?.cancel()
			webSocket = null
		}
		socketState.onNext(false)
	}

	/**
	 * Builds the connect/disconnect pipeline and subscribes to it.
	 *
	 * @return subscription of the pipeline
	 */
	private fun initService(): Disposable {
		val scheduler = Schedulers.from(threadExecutor)
		// Gate changes map to CONNECT or DISCONNECT. socketState true switches to a delayStream
		// whose ticks become CONNECT, and false switches to empty, cancelling pending ticks.
		// retry() resubscribes after an error so the pipeline keeps running.
		return Observables.combineLatest(
			systemServices.observeStatus(),
			systemServices.observeSettings(),
			gate
		) { status, settings, gate ->
			status == true && settings == true && gate
		}
			.distinctUntilChanged()
			.doOnNext { isOpen ->
				gateOpen = isOpen
			}
			.map { enabled ->
				if (enabled) Action.CONNECT else Action.DISCONNECT
			}
			.mergeWith(
				socketState
					.distinctUntilChanged()
					.switchMap { isOpen ->
						if (isOpen) delayStream(initial = 1, max = 64)
						else Observable.empty()
					}
					.filter {
						// Reconnect ticks are dropped while the gate is closed, so pending backoff
						// cannot reopen a socket that was just disabled.
						gateOpen
					}
					.map {
						Action.CONNECT
					}
			)
			.subscribeOn(scheduler)
			.observeOn(scheduler)
			.doOnError(Timber::e)
			.retry()
			.subscribeBy(
				onError = Timber::e,
				onNext = { action ->
					when (action) {
						Action.CONNECT -> openSocket()
						Action.DISCONNECT -> disableSocket()
					}
				}
			)
	}

	/**
	 * Stops reconnect attempts and closes the active socket.
	 */
	private fun disableSocket() {
		socketState.onNext(false)
		synchronized(lock) {
			webSocket?.let { socket ->
				Timber.d("WEB SOCKET DISABLED")
				socket.close(1000, "Disabled by user/gate")
				// Cleared here, so the later onClosed for this socket fails the identity check and
				// arms no reconnect.
				webSocket = null
			}
		}
	}

	/**
	 * Drops the socket if it is the current one and arms reconnection.
	 *
	 * @param socket socket whose transport went down
	 */
	private fun onTransportDown(socket: WebSocket) {
		var changed = false
		synchronized(lock) {
			// Identity check: callbacks from a socket already replaced, or cleared by
			// disableSocket or stop, must not drop the current socket or arm a reconnect.
			if (socket === webSocket) {
				webSocket = null
				changed = true
			} else {
				Timber.d("Ignoring transport-down from stale/closed socket")
			}
		}
		if (changed) {
			// Emitted outside the lock. Setting true arms the reconnect stream.
			socketState.onNext(true)
		}
	}

	/**
	 * Opens a new socket when the gate is open and no socket is active.
	 */
	private fun openSocket() {
		synchronized(lock) {
			when {
				// Rechecked under the lock because a reconnect tick can arrive after the gate
				// closed.
				!gateOpen -> Timber.d("WEB SOCKET gate closed; skip stale reconnect open")
				webSocket != null -> Timber.d("WEB SOCKET already active; skip recreation")
				else -> {
					Timber.d("WEB SOCKET STARTING")
					webSocket = okHttpClient.newWebSocket(
						request = Request
							.Builder()
							.url(url)
							.build(),
						listener = socketListener
					)
				}
			}
		}
	}

	/**
	 * Sends a text frame and logs when it could not be enqueued.
	 *
	 * @param webSocket live OkHttp WebSocket instance
	 * @param message JSON message to send
	 */
	private fun sendText(webSocket: WebSocket, message: String): Unit = Timber.d("SEND TO WEB SOCKET: %s", message).let {
		if (!webSocket.send(message)) {
			Timber.d("SEND TO WEB SOCKET FAILED !!!")
		}
	}

	private enum class Action {

		CONNECT,
		DISCONNECT
	}

	/**
	 * Listener that bridges transport callbacks into the WebSocketCommunicator state.
	 */
	inner class SocketListener : WebSocketListener() {

		/**
		 * Handles a closed socket.
		 *
		 * @param webSocket socket that was closed
		 * @param code transport close code
		 * @param reason transport close reason
		 */
		override fun onClosed(webSocket: WebSocket, code: Int, reason: String): Unit = Timber.d(
			"WEB SOCKET CLOSED code=%d reason=%s",
			code,
			reason
		).also {
			onTransportDown(webSocket)
		}

		/**
		 * Answers a close request from the server.
		 *
		 * @param webSocket socket being closed
		 * @param code transport close code
		 * @param reason transport close reason
		 */
		override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = Timber.d(
			"WEB SOCKET CLOSING code=%d reason=%s",
			code,
			reason
		).also {
			// Answers the server's close with a normal close (1000). The reconnect is armed later
			// by onClosed.
			webSocket.close(1000, null)
		}

		/**
		 * Handles a transport failure.
		 *
		 * @param webSocket socket that failed
		 * @param t failure cause
		 * @param response raw OkHttp response associated with a failure
		 */
		override fun onFailure(
			webSocket: WebSocket,
			t: Throwable,
			response: Response?
		): Unit = Timber.e(
			WebSocketException(t),
			"WEB SOCKET FAILURE"
		).also {
			onTransportDown(webSocket)
		}

		/**
		 * Parses a received message and passes it to all listeners.
		 *
		 * @param webSocket socket the message came from
		 * @param text received JSON message
		 */
		override fun onMessage(webSocket: WebSocket, text: String) {
			Timber.d("RECEIVED FROM WEB SOCKET: %s", text)
			gson.fromJson(text, JsonObject::class.java).asJsonObject.also { response ->
				val cmd = response[KEY_COMMAND].getStringOrNull()?.let(ServerCommand::fromCmd)
				val result = response[KEY_RESULT].getStringOrNull()?.let(ServerResult::fromTextOrNull)
				if (cmd == ServerCommand.LOGIN_OWNER_WS && result == ServerResult.OK) {
					// A successful login sets socketState false, which ends the reconnect backoff.
					socketState.onNext(false)
				}
				listeners.forEach { listener ->
					listener.onResponse(cmd, result, response)
				}
			}
		}

		/**
		 * Sends the login command once the socket is open.
		 *
		 * @param webSocket socket that was opened
		 * @param response raw OkHttp response received by callback
		 */
		override fun onOpen(webSocket: WebSocket, response: Response): Unit = Timber.d("WEB SOCKET OPENED").also {
			// The login goes through shouldHandle, which sends on the current webSocket reference.
			shouldHandle(ServerCommand.LOGIN_OWNER_WS, JsonObject())
		}
	}
}
