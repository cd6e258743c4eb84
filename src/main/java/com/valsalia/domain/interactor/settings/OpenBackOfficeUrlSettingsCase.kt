package com.valsalia.domain.interactor.settings

import remote.BackOfficeRemote
import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class OpenBackOfficeUrlSettingsCase(
  private val backOfficeRemote: BackOfficeRemote,
  private val systemServices: ISystemServices,
  private val merchantRepository: MerchantRepository,
  dispatcher: CoroutineDispatcher
) : UseCase<Unit, OpenBackOfficeUrlSettingsCase.Result>(dispatcher) {

    override suspend fun execute(param: Unit): Result {
        // The Boolean from loadSystemSettings serves as the online check. False returns
        // NO_INTERNET before the merchant is read or any request is made.
        if (systemServices.loadSystemSettings().await() != true) return Result.NO_INTERNET

        val merchant = merchantRepository.getActive()
        val response = backOfficeRemote.getLoginToken(merchant, "settings")
        // Mark the POS settings hint as disabled for this merchant
        val hintMerchant = merchant.copy(disabledHints = merchant.disabledHints + Merchant.DisabledHint.POS_SETTINGS)
        // The hint is saved only after getLoginToken returns. If that request throws, the stored
        // merchant keeps its old disabledHints.
        merchantRepository.save(hintMerchant)
        systemServices.removeSetting(response.url)

        return Result.OK
    }

    enum class Result {
        OK,
        NO_INTERNET
    }
}
