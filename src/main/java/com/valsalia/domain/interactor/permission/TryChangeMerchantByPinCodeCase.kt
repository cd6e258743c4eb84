/*
 * Switches to the merchant found by a four-digit PIN, but only if that merchant has ACCESS_LPOS
 * permission and store access. On a match it calls deleteById with the merchant's id, publishes
 * that call's result through MerchantNotifier and returns the found merchant wrapped in Optional.
 * Otherwise it returns Optional.Empty. Every successful emission, match or not, then triggers a
 * shift change, while a failed PIN check skips it.
 */
package com.valsalia.domain.interactor.permission

import com.valsalia.core.utils.Optional
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.UseShiftHolder
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class TryChangeMerchantByPinCodeCase (private val merchantRepository: MerchantRepository,
                                      private val useShiftHolder: UseShiftHolder,
                                      private val notifier: MerchantNotifier,
                                               threadExecutor: TaskExecutor,
                                               postExecutionThread: PermissionSource
) : SingleUseCase<Optional<Merchant>, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String) = changeMerchantByPinCode(params)

    /**
     * @param pinCode Ensure this string contains only numbers from zero to nine with length 4.
     */
    fun changeMerchantByPinCode(pinCode: String): Single<Optional<Merchant>> = rxSingle<Optional<Merchant>>(dispatcher) {
        require(pinCode.length == 4) {"Incorrect PIN length."}
        require(pinCode.filter { it.isDigit() }.length == 4){"PIN must contains only numbers from 0 to 9."}

        val merchant = merchantRepository.getByName(pinCode)
        if (merchant != null
                && merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_LPOS)
                && merchant.storeAccess){
            // checkNotNull throws IllegalStateException when deleteById returns null, which fails
            // the Single before anything is published.
            notifier.publish(checkNotNull(merchantRepository.deleteById(merchant.id)))
            return@rxSingle Optional(merchant)
        }

        return@rxSingle Optional.Empty
    }.doOnSuccess { resetShift(it) }

    /**
     * The optional is ignored, so the shift change fires for empty results too.
     */
    private fun resetShift(optional: Optional<Merchant>) {
        useShiftHolder.emitShiftChange()
    }
}
