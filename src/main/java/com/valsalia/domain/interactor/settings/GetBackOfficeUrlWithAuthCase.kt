/*
 * Produces a back-office URL for the active merchant by first waiting for system settings to load,
 * then requesting a login token for that merchant with the given parameter and returning its url
 * as Success. An unsuccessful settings load or an IOException from any step yields
 * Error(NO_INTERNET), while other exceptions propagate to the caller.
 */
package com.valsalia.domain.interactor.settings

import remote.BackOfficeRemote
import app.logging2.Logger
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class GetBackOfficeUrlWithAuthCase(
  private val backOfficeRemote: BackOfficeRemote,
  private val merchantRepository: MerchantRepository,
  private val systemServices: ISystemServices,
  dispatcher: CoroutineDispatcher
) : UseCase<String, GetBackOfficeUrlWithAuthCase.UrlResult>(dispatcher) {
  
  override suspend fun execute(params: String): UrlResult {
    return try {
      
      val hasSystemSettingsLoaded = systemServices.loadSystemSettings().await()
      
      // Both false and null fail this check, so no token is requested and the caller gets the same
      // NO_INTERNET error as for a network failure.
      if (hasSystemSettingsLoaded != true) {
        return UrlResult.Error(ErrorType.NO_INTERNET)
      }
      
      val merchant = merchantRepository.getActive()
      val response = backOfficeRemote.getLoginToken(merchant, params)
      
      return UrlResult.Success(response.url)
    } catch (ex: IOException) {
      Logger.debug(message = "IOException while getting Back Office URL: ${ex.message}")
      UrlResult.Error(ErrorType.NO_INTERNET)
    }
  }
  
  sealed class UrlResult {
    data class Success(val url: String) : UrlResult()
    data class Error(val type: ErrorType) : UrlResult()
  }
  
  enum class ErrorType {
    NO_INTERNET
  }
}
