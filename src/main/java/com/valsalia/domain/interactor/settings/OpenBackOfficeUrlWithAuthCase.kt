/*
 * Opens a back-office URL after getting a login token for it. System settings must load first. The
 * active merchant and the requested URL then go to the remote, which returns the URL to open, and
 * that is handed to the system services. A failed settings load or any IOException on this path
 * gives NO_INTERNET; reaching the end gives OK.
 */
package com.valsalia.domain.interactor.settings

import remote.BackOfficeRemote
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import app.logging2.Logger
import java.io.IOException

class OpenBackOfficeUrlWithAuthCase(
	private val backOfficeRemote: BackOfficeRemote,
	private val systemServices: ISystemServices,
	private val merchantRepository: MerchantRepository,
	dispatcher: CoroutineDispatcher
) : UseCase<Any?, OpenBackOfficeUrlWithAuthCase.Result>(dispatcher) {

	enum class Result {
		OK,
		NO_INTERNET
	}

	/**
	 * The parameter must be a non-null String, or the cast throws before any work starts.
	 */
	override suspend fun execute(param: Any?): Result = openUrl(param as String)

	protected suspend fun openUrl(url: String): Result {
		return try {
			val fetched = systemServices.loadSystemSettings().await()
			// Anything other than true, including false or a null result, stops here before the
			// remote is called.
			if (fetched != true) {
				return Result.NO_INTERNET
			}

			val merchant = merchantRepository.getActive()
			val resultUrl = backOfficeRemote.getLoginToken(merchant, url)
			// This line runs only after a token URL has been fetched, so nothing is opened when
			// the remote call throws.
			systemServices.openUrl(resultUrl.url)

			Result.OK
		} catch (ioException: IOException) {
			Logger.debug(message = "IOException while opening Back Office URL: ${ioException.message}")
			Result.NO_INTERNET
		}
	}
}
