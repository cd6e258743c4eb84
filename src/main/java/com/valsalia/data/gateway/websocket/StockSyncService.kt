/*
 * Requests stock data over the socket and hands the results to a single ReactiveListener.
 * fetchById returns a Completable that sends SYNC_STOCK with a last-sync timestamp. A listener
 * registered at construction parses the matching OK reply into ware counts and passes them to the
 * ReactiveListener's sync. A STOCK_CHANGED command calls the ReactiveListener's close instead. The
 * Completable returned by either call is subscribed on threadExecutor.
 */
package com.valsalia.data.gateway.websocket

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.data.communicator.parser.WareCountParser
import app.data.reactive.ReactiveGateway
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import threading2.TaskExecutor
import timber.log.Timber

/**
 * Service for requesting and receiving Stock Data
 */
class StockSyncService(
    private val webSocketCommunicator: ServerResponseRegistry,
    private val threadExecutor: TaskExecutor,
) : ReactiveGateway {

    /**
     * Nothing is sent until the returned Completable is subscribed, and each subscription sends a
     * new request. The Completable completes when shouldHandle returns, and commandListener
     * handles the reply separately.
     */
    override fun fetchById(updateTimeStamp: Long): Completable {
        return Completable.fromAction { requestStocks(updateTimeStamp) }
    }

    private fun requestStocks(startTime: Long) {
        webSocketCommunicator.shouldHandle(
            ServerCommand.SYNC_STOCK,
            JsonObject().apply { addProperty(PARAM_LAST_SYNC, startTime) },
        )
    }

    private val commandListener = object : ServerResponseRegistry.ServerResponseListener {
        override fun onResponse(cmd: ServerCommand?, result: ServerResult?, data: JsonObject) {
            try {
                when (cmd) {
                    ServerCommand.STOCK_CHANGED -> {
                        // If no listener is set, no Completable is produced and the command is
                        // ignored.
                        listener?.close()?.apply {
                            subscribeOn(Schedulers.from(threadExecutor)).subscribeCompletableLogged()
                        }
                    }

                    ServerCommand.SYNC_STOCK -> {
                        if (result == ServerResult.OK) {
                            // This needs data to hold lastSync as a number and stockItems as an
                            // array of objects. A missing key or a wrong type throws, and the
                            // catch below then drops the whole reply. For example, lastSync 1200
                            // with items a and b calls sync(1200, [parse(a), parse(b)]). Replies
                            // that are not OK are ignored.
                            listener?.sync(
                                data[PARAM_LAST_SYNC].asLong,
                                data[PARAM_STOCK_ITEMS].asJsonArray.map {
                                    WareCountParser.parseWareCount(it.asJsonObject)
                                },
                            )?.apply {
                                subscribeOn(Schedulers.from(threadExecutor)).subscribeCompletableLogged()
                            }
                        }
                    }

                    else -> {}
                }
            } catch (ex: Throwable) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so commandListener is
     * already set at this point. If this block were moved above that property, a null listener
     * would be registered.
     */
    init {
        webSocketCommunicator.addListener(commandListener)
    }

    private var listener: ReactiveGateway.ReactiveListener? = null

    override fun setListener(listener: ReactiveGateway.ReactiveListener?) {
        this.listener = listener
    }

    override fun getListener(): ReactiveGateway.ReactiveListener? = listener

    companion object {
        private const val PARAM_LAST_SYNC = "lastSync"
        private const val PARAM_STOCK_ITEMS = "stockItems"
    }
}
