/*
 * Checks whether the merchant found by a four-digit PIN holds every permission in the requested
 * set, and returns the answer as a Single run on the use case's dispatcher. The PIN is validated
 * before the repository lookup. If no merchant is found, or the merchant has no role or
 * permissions, the result is false.
 */
package com.valsalia.domain.interactor.permission

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class DoesMerchantByPinCodeHavePermissionCase (private val merchantRepository: MerchantRepository,
                                               threadExecutor: TaskExecutor,
                                               postExecutionThread: PermissionSource
) : SingleUseCase<Boolean, DoesMerchantByPinCodeHavePermissionCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Param) = hasPermission(params)

    data class Param(val permissions: Set<MerchantRole.Permission>,
                     val pinCode: String)

    /**
     * @param param Its pinCode must contain only numbers from zero to nine with length 4.
     */
    fun hasPermission(param: Param): Single<Boolean> = rxSingle(dispatcher) {
        require(param.pinCode.length == 4) {"Incorrect PIN length."}
        require(param.pinCode.filter { it.isDigit() }.length == 4){"PIN must contains only numbers from 0 to 9."}

        // containsAll on an empty permission set is true, so any merchant that is found passes. A
        // failed require above throws IllegalArgumentException, and the Single reports it as an
        // error.
        return@rxSingle merchantRepository.getByName(param.pinCode)?.role?.permissions?.containsAll(param.permissions)
                ?:false
    }

}
