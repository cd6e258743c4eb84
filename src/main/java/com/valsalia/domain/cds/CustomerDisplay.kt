/*
 * Keeps a paired customer display in step with the register by pushing receipt, client and other
 * commands, plus responses, through one serialized send pipeline on a communicator. Same-receipt
 * updates are reduced to changed items and deleted ids, and client commands are kept as latest
 * state so they can be replayed when the display asks. Failed sends reconnect on I/O errors and
 * are retried: three consecutive failures mark the connection lost, and the next success marks it
 * alive. A watchdog replays the latest receipt after 10 quiet seconds. Display requests reach
 * eventListener and are resubscribed once status is alive again.
 */
package com.valsalia.domain.cds

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.core.utils.Optional
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.core.utils.subscribeFlowableLogged
import com.valsalia.core.utils.subscribeObservableLogged
import com.valsalia.domain.cds.CDSProtocol.Command
import com.valsalia.domain.cds.CDSProtocol.Event
import com.valsalia.domain.cds.CDSProtocol.Request
import com.valsalia.domain.cds.CDSProtocol.Response
import com.valsalia.domain.merge2
import com.valsalia.domain.retryObservable
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import schedulers.ThreadSchedulers
import java.io.EOFException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class CustomerDisplay(
  private val settings: CdsPairingState.PairedState,
  communicatorFactory: CustomerDisplayCommunicatorFactory,
  scheduler: Scheduler
) {
  /**
   * Invoked on the constructor's scheduler, one display request at a time.
   */
  var eventListener: ((Request) -> Unit)? = null
  /**
   * The initial ALIVE is delivered while init runs and repeats are dropped, so a listener assigned
   * later first hears a change away from ALIVE.
   */
  var statusListener: ((Status) -> Unit)? = null

  private val communicator = communicatorFactory.create(settings)

  private val disposables = CompositeDisposable()
  private val differ = ReceiptDiffer()

  /**
   * Holds the raw, undiffed receipt command, read back for same-receipt checks, resends and the
   * watchdog replay.
   */
  private var receiptState = BehaviorProcessor.create<Command.UpdateReceipt>()
  /**
   * An empty Optional clears the client and is filtered out of stateStream, so nothing is sent for
   * it.
   */
  private var clientRequestState = BehaviorProcessor.create<Optional<Command.UpdateClient>>()
  /**
   * Buffered so one-off commands and responses are never dropped, unlike the two state sources,
   * which keep only their latest value.
   */
  private var eventProcessor = PublishProcessor.create<DisplayEvent>()

  /**
   * The state sources emit at most one item until the concatMap in init finishes the current send.
   * This is because flatMap subscribes to all three sources at once and requests a single item
   * from each.
   */
  private val stateStream: Flowable<DisplayEvent> = Flowable.fromArray<Flowable<DisplayEvent>>(
      receiptState.onBackpressureLatest()
          .merge2 { previous: Command.UpdateReceipt?, current: Command.UpdateReceipt ->
            if (previous == null) {
              current
            } else {
              // With previous items A,B and current A',B under one syncId, only A' is sent. If B
              // is missing from current, B's id goes into deletedReceiptItemsIds.
              current.copy(receipt = differ.merge(previous.receipt, current.receipt))
            }
          }
          .map<DisplayEvent> { DisplayEvent.Request(it) },

      clientRequestState.onBackpressureLatest()
          .filter { it.value != null }
          .map { checkNotNull(it.value) { "Client request cannot be null here" } }
          .map<DisplayEvent> { DisplayEvent.Request(it) },

      eventProcessor.onBackpressureBuffer()
  )
      .flatMap<DisplayEvent>({ it }, false, 3, 1)

  private val statusRelay = BehaviorRelay.createDefault<Status>(Status.ALIVE)

  private val stateScheduler = SharedScheduler(ThreadSchedulers.actuallyIndexedSingleThreadPool())
  private val eventScheduler = SharedScheduler(ThreadSchedulers.actuallyIndexedSingleThreadPool())
  private val reconnectScheduler = SharedScheduler(ThreadSchedulers.actuallyIndexedSingleThreadPool())

  init {
    // concatMap sends one event at a time, so a command is not sent before the previous one
    // completes.
    stateStream
        .subscribeOn(stateScheduler)
        .observeOn(scheduler, false, 1)
        .concatMap { event ->
          val completable = when (event) {
            is DisplayEvent.Request -> communicator.sendCommand(event.request)
                .timeout(10L, TimeUnit.SECONDS)
                .doOnSuccess { handleEvent(it) }
                .ignoreElement()
            is DisplayEvent.CDSResponse -> communicator.sendResponse(event.response)
          }
          // Emits Unit per completed send so later operators can reset the failure count and mark
          // the connection alive.
          completable.subscribeOn(scheduler).andThen(Flowable.just(Unit))
        }
        .trackConnectionLoss()
        .retryOnError()
        .markAliveOnNext()
        .subscribeObservableLogged()
        .addTo(disposables)

    statusRelay
        .distinctUntilChanged()
        .doOnNext { status -> statusListener?.invoke(status) }
        .subscribeFlowableLogged()
        .addTo(disposables)

    // Re-emits the latest receipt when no state event arrived for 10 seconds
    stateStream
        .subscribeOn(eventScheduler)
        .map { Unit }
        .switchMapCompletable {
          // switchMapCompletable restarts this timer on every state event. Replaying an unchanged
          // receipt merges with itself into a command with no items and no deleted ids.
          Single.timer(10L, TimeUnit.SECONDS)
              .flatMapCompletable {
                receiptState.firstOrError()
                    .flatMapCompletable { request -> Completable.fromAction { receiptState.onNext(request) } }
              }
        }
        .onErrorComplete()
        .subscribeCompletableLogged()
        .addTo(disposables)

    // Requests from the display are resubscribed once the connection is alive again
    communicator.observeEvents()
        .subscribeOn(reconnectScheduler)
        .observeOn(scheduler, false, 1)
        .concatMapCompletable { request -> Completable.fromAction { eventListener?.invoke(request as Request) } }
        .retryWhen { errors ->
          errors.switchMapSingle {
            // statusRelay replays its value, so an already-alive connection resubscribes at once.
            statusRelay.subscribeOn(reconnectScheduler)
                .filter { it == Status.ALIVE }
                .firstOrError()
          }
        }
        .subscribeCompletableLogged()
        .addTo(disposables)
  }

  // Reports a lost connection after three failures in a row
  private fun <T> Flowable<T>.trackConnectionLoss(): Flowable<T> =
      compose(FlowableTransformer<T, T> { upstream ->
        val failures = AtomicInteger(0)
        // compose runs once at assembly, so this counter is shared across retries and counts
        // consecutive failures until a send succeeds.
        upstream
            .doOnError {
              // Equality fires only on the third failure in a row; later failures leave the status
              // as is.
              if (failures.incrementAndGet() == 3) {
                statusRelay.accept(Status.CONNECTION_LOST)
              }
            }
            .doOnNext { failures.set(0) }
      })

  private fun <T> Flowable<T>.retryOnError(): Flowable<T> =
      doOnError { error ->
        if (isConnectionError(error)) {
          // Reconnects before the resubscribe; the predicate returns true, so every error is
          // handed to retryObservable.
          communicator.connect()
        }
      }
          .retryObservable(0L, 30L, TimeUnit.SECONDS) { _, _ -> true }

  /**
   * Each successful send reports ALIVE; the listener only sees it when status actually changes.
   */
  private fun <T> Flowable<T>.markAliveOnNext(): Flowable<T> =
      doOnNext { statusRelay.accept(Status.ALIVE) }

  private fun handleEvent(event: Any) {
    if (event is Event.UpdateReceipt) {
      resendUnacceptedReceipt(event.receiptItemsIds)
      if (event.needUpdateClient) {
        // Re-emits the stored Optional to force a client resend; an empty one is filtered out.
        clientRequestState.value?.let { clientRequestState.onNext(it) }
      }
    }
  }

  private fun resendUnacceptedReceipt(acceptedItems: List<Long>) {
    val request = receiptState.value
    if (request != null && differ.hasUnacceptedItems(request.receipt, acceptedItems)) {
      // Goes through eventProcessor, bypassing merge2, so the whole stored receipt is sent rather
      // than a diff.
      eventProcessor.onNext(DisplayEvent.Request(request))
    }
  }

  /**
   * The other three types are IOException subclasses, so this reduces to an IOException check.
   */
  private fun isConnectionError(error: Throwable) =
      error is SocketException
          || error is IOException
          || error is SocketTimeoutException
          || error is EOFException

  fun shutdown() {
    stateScheduler.shutdown()
    reconnectScheduler.shutdown()
    eventScheduler.shutdown()

    // Ends the pipelines before the connection is closed and the processors complete.
    disposables.dispose()
    communicator.disconnect()
    eventProcessor.onComplete()
    clientRequestState.onComplete()
    receiptState.onComplete()
  }

  fun onResponse(response: Response) {
    // Responses are dropped while the connection is lost rather than queued.
    if (statusRelay.value == Status.CONNECTION_LOST) {
      return
    }
    eventProcessor.onNext(DisplayEvent.CDSResponse(response))
  }

  fun onRequest(request: Command) {
    if (request is Command.UpdateReceipt) {
      // False when no receipt is stored yet.
      val isSameReceipt = receiptState.value?.let {
        it.receipt.syncId == request.receipt.syncId
      } ?: false

      // Stored before the client check, so the receipt is sent in both branches.
      receiptState.onNext(request)
      if (isSameReceipt) {
        val client = clientRequestState.value?.value?.client
        // Same receipt with the same client keeps the stored client command; anything else clears
        // it.
        if (client != null && request.receipt.clientId == client.id) {
          return
        }
      }
      clientRequestState.onNext(Optional.empty())
    } else if (request is Command.UpdateClient) {
      clientRequestState.onNext(Optional(request))
    } else {
      // Any other command is queued in order behind earlier one-off events.
      eventProcessor.onNext(DisplayEvent.Request(request))
    }
  }

  enum class Status { ALIVE, CONNECTION_LOST }

  private sealed class DisplayEvent {
    data class CDSResponse(val response: Response) : DisplayEvent()

    data class Request(val request: Command) : DisplayEvent()
  }

  private class ReceiptDiffer {
    /**
     * An item is kept when no old item has its syncId or its hashCode differs from that item's.
     * Old ids missing from the new receipt become deletions.
     */
    private fun diffItems(oldReceiptState: CDSReceipt, newReceiptState: CDSReceipt): CDSReceipt {
      val newIds = newReceiptState.receiptItems.map { it.syncId }
      val deleteItems = oldReceiptState.receiptItems
          .filterNot { it.syncId in newIds }
          .map { it.syncId }

      val oldHashItems = oldReceiptState.receiptItems.associate { it.syncId to it.hashCode() }

      val newUpdateItems = newReceiptState.receiptItems
          .filterNot { item -> oldHashItems[item.syncId] == item.hashCode() }

      return newReceiptState.copy(
          deletedReceiptItemsIds = deleteItems,
          receiptItems = newUpdateItems
      )
    }

    /**
     * False for a receipt with no items. Otherwise true as soon as any item's id is not in
     * acceptedItems.
     */
    fun hasUnacceptedItems(
        receipt: CDSReceipt,
        acceptedItems: List<Long>
    ): Boolean = receipt.receiptItems.map { it.syncId }.any { it !in acceptedItems }

    /**
     * A different syncId means a new receipt, which is sent whole.
     */
    fun merge(oldReceiptState: CDSReceipt, newReceiptState: CDSReceipt): CDSReceipt =
        if (oldReceiptState.syncId == newReceiptState.syncId) {
          diffItems(oldReceiptState, newReceiptState)
        } else {
          newReceiptState
        }
  }

  companion object
}
