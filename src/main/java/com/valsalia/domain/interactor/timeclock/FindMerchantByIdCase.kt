/*
 * Looks up a merchant by numeric id and emits it in an Optional through a Single, so an unknown id
 * gives an empty value, not an error.
 */
package com.valsalia.domain.interactor.timeclock

import com.valsalia.core.utils.Optional
import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class FindMerchantByIdCase(
    private val merchantRepository: MerchantRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<Optional<Merchant>, Long>(
    threadExecutor, postExecutionThread
) {

    /**
     * The block runs as a coroutine on dispatcher, and an exception thrown by the repository
     * becomes the returned Single's error.
     */
    override fun buildUseCaseObservable(param: Long): Single<Optional<Merchant>> =
        rxSingle(dispatcher) {
            Optional(merchantRepository.getById(param))
        }

}
