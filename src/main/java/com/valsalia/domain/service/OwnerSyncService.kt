/*
 * Subscribes to the merchant stream on the executor's thread and turns each merchant's role into
 * an on or off call to the sync service. A single subscription lives in a volatile field that
 * start fills and stop disposes.
 */
package com.valsalia.domain.service

import app.logging2.Logger
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.repository.MerchantRepository
import concurrent.TaskExecutor
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable

/**
 * Keeps the intercom service's sync switched on while the merchant's role grants
 * ACCESS_LPOS_SUPPORT, and off otherwise.
 */
class OwnerSyncService(
    private val merchantRepository: MerchantRepository,
    private val intercomService: PermissionSyncService,
    private val threadExecutor: TaskExecutor,
) : ServiceLifecycle {

    @Volatile
    private var disposable: Disposable? = null

    override fun start() {
        // A second start while subscribed is ignored, so at most one subscription sets the sync
        // state.
        if (disposable != null) return
        // Each emitted merchant re-checks the permission, so a role change flips sync at once; an
        // error is only logged and ends the stream.
        disposable = merchantRepository.observeMerchant()
            .asObservable()
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribeBy(
                onError = { Logger.error(throwable = it) },
                onNext = { merchant: Merchant ->
                    val hasSupportAccess = merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_LPOS_SUPPORT)
                    intercomService.setSyncEnabled(hasSupportAccess)
                },
            )
    }

    override fun stop() {
        // Clearing the field lets a later start subscribe again.
        disposable?.dispose(); disposable = null
    }
}
