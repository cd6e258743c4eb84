/*
 * Finds the merchant for a four-character PIN. The string is checked synchronously, and a failed
 * check returns an error Single without touching the repository. A valid PIN is looked up through
 * the repository's getByName, and the result is then narrowed by an access and permission check,
 * so callers get either a usable merchant or an empty Optional.
 */
package com.valsalia.domain.interactor.timeclock

import com.valsalia.core.utils.Optional
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class FindMerchantByPinCodeCase(
    private val merchantRepository: MerchantRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<Optional<Merchant>, String>(
    threadExecutor, postExecutionThread
) {

    override fun buildUseCaseObservable(param: String): Single<Optional<Merchant>> {
        if (param.length != 4) {
            return Single.error(IllegalArgumentException("Incorrect PIN length."))
        }

        // The length is already 4 at this point, so any non-digit shortens the filtered string,
        // e.g. "12a4" becomes "124" and fails the next check.
        val pinCode = param.filter { Character.isDigit(it) }
        if (pinCode.length != 4) {
            return Single.error(IllegalArgumentException("PIN must contains only numbers from 0 to 9."))
        }

        return rxSingle(dispatcher) {
            Optional(merchantRepository.getByName(param))
        }.map { optionalMerchant ->
            filterLposMerchant(optionalMerchant)
        }
    }

    // Keeps the merchant only if it is enabled and has the ACCESS_LPOS permission
    private fun filterLposMerchant(optionalMerchant: Optional<Merchant>): Optional<Merchant> {
        val (merchant) = optionalMerchant
        if (merchant == null) return Optional.empty()

        // A merchant without storeAccess or without ACCESS_LPOS gives the same empty result as an
        // unknown PIN, so callers cannot tell these cases apart.
        return if (merchant.storeAccess && merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_LPOS)) {
            Optional(merchant)
        } else {
            Optional.empty()
        }
    }
}
