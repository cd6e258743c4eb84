package com.valsalia.domain.service

import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import app.refund.remote.RefundSyncer
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class ProductStockSynchronizer(
    private val productStockGateway: RefundSyncer,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val productRepository: ProductRepository
) : ServiceLifecycle {

    @Volatile private var started = false

    override fun start() {
        // Attaches the batch once; stop must run before another attach.
        if (started) return
        productStockGateway.attachBatch(
            object : RefundSyncer.RefundBatch {
                override fun submitRefunds(
                    lastSync: Long,
                    stockToUpdate: List<Any?>
                ): Completable = rxCompletable {
                    // Stock is written first, so if that fails the stored timestamp does not
                    // advance. The gateway's list is untyped in its Java contract.
                    @Suppress("UNCHECKED_CAST")
                    productRepository.updateCounts(stockToUpdate as List<ProductCountUpdate>)
                    lastTimeStampsRepository.updateById(lastSync)
                }

                override fun finish(): Completable {
                    // Reads the stored timestamp and hands it to syncRefund.
                    return rxSingle {
                        lastTimeStampsRepository.endLocal()
                    }.flatMapCompletable { lastSync -> productStockGateway.syncRefund(lastSync) }
                }
            }
        )
        started = true
    }

    override fun stop() {
        // Null detaches the batch from the gateway.
        productStockGateway.attachBatch(null)
        started = false
    }
}
