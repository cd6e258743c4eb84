package com.valsalia.domain.service

import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.StockItem
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import app.data.reactive.ReactiveGateway
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class ProductStockSynchronizer(
    private val productStockGateway: ReactiveGateway,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val productRepository: ProductRepository
) : ServiceLifecycle {

    @Volatile private var started = false

    override fun start() {
        // Attaches the listener once; stop must run before another attach.
        if (started) return
        productStockGateway.setListener(
            object : ReactiveGateway.ReactiveListener {
                override fun sync(
                    lastSync: Long,
                    stockToUpdate: List<Any?>
                ): Completable = rxCompletable {
                    // Stock is written first, so if that fails the stored timestamp does not
                    // advance. The gateway's list (untyped in its Java contract) holds the parsed StockItems.
                    productRepository.updateCounts(stockToUpdate.map { it as StockItem }.map { ProductCountUpdate(it.productId, it.variantId, it.count) })
                    lastTimeStampsRepository.updateById(lastSync)
                }

                override fun close(): Completable {
                    // Reads the stored timestamp and asks the gateway for the stock changed since.
                    return rxSingle {
                        lastTimeStampsRepository.endLocal()
                    }.flatMapCompletable { lastSync -> productStockGateway.fetchById(lastSync) }
                }
            }
        )
        started = true
    }

    override fun stop() {
        // Null detaches the listener from the gateway.
        productStockGateway.setListener(null)
        started = false
    }
}
