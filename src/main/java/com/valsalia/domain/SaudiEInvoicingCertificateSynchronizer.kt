/*
 * Fetches the Saudi e-invoicing certificate and stores it locally, once, for merchants with the
 * Saudi fiscal integration. It does nothing when the integration is off or a certificate is
 * already saved. Failures are logged, not passed on.
 */
package com.valsalia.domain

import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.SettingsRepository
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxCompletable
import logging2.Logger2

class SaudiEInvoicingCertificateSynchronizer(
	private val settingsRepository: SettingsRepository,
	private val settingsRemote: SettingsRemote,
	private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>
) {
	
	private suspend fun initSaudiEInvoicingCertificate() {
		if (!fiscalIntegration.get().isSaudiArabiaIntegrated) return
		if (settingsRepository.hasSaudiEInvoicingCertificate()) return
		
		// Up to 3 attempts, with a delay starting at 500 and capped at 3_000. Any result other
		// than Success is dropped, and nothing is saved.
		val result = retryWithExponentialBackoff(maxAttempts = 3, initialDelay = 500, maxDelay = 3_000) {
			settingsRemote.getSaudiEInvoicingCertificate()
		}
		
		if (result is SettingsRemote.SaudiEInvoicingCertificateResult.Success) {
			settingsRepository.saveSaudiEInvoicingCertificate(result.certificate)
		}
	}
	
	/**
	 * Errors are caught and logged, so the returned Completable completes normally even when the
	 * fetch fails.
	 */
	fun synchronize() = rxCompletable {
		runCatching {
			initSaudiEInvoicingCertificate()
		}.onFailure {
			Logger2.error(exception = it)
		}
	}
}
