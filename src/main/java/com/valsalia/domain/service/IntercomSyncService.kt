package com.valsalia.domain.service

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import threading2.TaskExecutor
import logging2.Logger2

class IntercomSyncService(
    private val merchantRepository: MerchantRepository,
    private val intercomService: PermissionSyncService,
    private val threadExecutor: TaskExecutor
) : ServiceLifecycle {

    /**
     * Volatile so the null check in start sees a value written by stop on another thread.
     */
    @Volatile
    private var subscription: Disposable? = null
    override fun start() {
        // A second start while already subscribed keeps the existing subscription.
        if (subscription != null) return
        // Each merchant emission shows or hides the support messenger by whether its role grants
        // ACCESS_LPOS_SUPPORT. An error is logged and ends the stream, but the field stays set
        // until stop.
        subscription = merchantRepository.observeMerchant()
            .asObservable()
            .observeOn(Schedulers.from(threadExecutor))
            .subscribeBy(onError = { error ->
                Logger2.error(exception = error)
            }, onNext = { merchant: Merchant ->
                val hasPermission =
                    merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_LPOS_SUPPORT)
                intercomService.setSyncEnabled(hasPermission)
            })
    }

    override fun stop() {
        subscription?.dispose()
        // Resetting to null lets a later start subscribe again.
        subscription = null
    }
}
