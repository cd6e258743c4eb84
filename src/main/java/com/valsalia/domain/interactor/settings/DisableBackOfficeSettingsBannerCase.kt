/*
 * Adds POS_SETTINGS to the active merchant's disabled hints and saves the merchant. It then asks
 * the repository to disable that hint and registers a MerchantHintStatusToUpdate listener.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.Merchant
import com.valsalia.domain.Merchant.DisabledHint
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.SystemLifecycle
import kotlinx.coroutines.CoroutineDispatcher

class DisableBackOfficeSettingsBannerCase(
    private val merchantRepository: MerchantRepository,
    private val jobScheduler: SystemLifecycle,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        val activeMerchant: Merchant = merchantRepository.getActive()
        // copy builds a new Merchant that keeps every other field, and activeMerchant itself is
        // unchanged.
        val merchant = activeMerchant
            .copy(disabledHints = activeMerchant.disabledHints + DisabledHint.POS_SETTINGS)

        // save runs before disable, so the merchant passed to disable already carries the hint.
        merchantRepository.save(merchant)
        merchantRepository.disable(merchant, DisabledHint.POS_SETTINGS)
        jobScheduler.registerListener(NotificationType.MerchantHintStatusToUpdate)
    }
}
