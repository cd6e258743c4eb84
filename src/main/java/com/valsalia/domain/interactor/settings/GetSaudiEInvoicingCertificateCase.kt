package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificateResult
import com.valsalia.domain.repository.SettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Interactor responsible for retrieving or refreshing the merchant's Saudi E-Invoicing certificate.
 *
 * On every invocation the interactor first checks the backoffice through
 * [SettingsRemote.getSaudiEInvoicingCertificate]. If the backoffice returns a certificate it is
 * saved to local storage and emitted to callers. When the backoffice reports that no certificate
 * exists, the interactor emits [CertificateOutcome.NoCertificateAvailable]. When the backoffice call
 * fails it falls back to the cached value.
 */
class GetSaudiEInvoicingCertificateCase(
  private val settingsRemote: SettingsRemote,
  private val settingsRepository: SettingsRepository,
  threadExecutor: TaskExecutor,
  postExecutionThread: SchedulerProvider
) : SingleUseCase<GetSaudiEInvoicingCertificateCase.CertificateOutcome, Unit>(
  threadExecutor,
  postExecutionThread
) {
  
  /** Result emitted by [GetSaudiEInvoicingCertificateCase]. */
  sealed interface CertificateOutcome {
    data class Success(val certificate: SaudiEInvoicingCertificate) : CertificateOutcome
    data object NoCertificateAvailable : CertificateOutcome
  }
  
  override fun buildUseCaseObservable(param: Unit): Single<CertificateOutcome> {
    // Any result other than Success maps to NoCertificateAvailable without touching the stored
    // certificate, so a later failing call can still fall back to it.
    return rxSingle(dispatcher) { settingsRemote.getSaudiEInvoicingCertificate() }
      .flatMap { certificateResult ->
        when (certificateResult) {
          is SaudiEInvoicingCertificateResult.Success -> {
            val certificate = certificateResult.certificate
            // Success is emitted only after the save completes. If saving fails, the error reaches
            // onErrorResumeNext and the cached certificate is emitted instead of the fresh one.
            rxCompletable(dispatcher) {
              settingsRepository.saveSaudiEInvoicingCertificate(certificate)
            }.toSingleDefault<CertificateOutcome>(CertificateOutcome.Success(certificate))
          }
          else -> Single.just<CertificateOutcome>(CertificateOutcome.NoCertificateAvailable)
        }
      }
      .onErrorResumeNext {
        // Keep a usable certificate available offline
        getLocalCertificate()
      }
  }

  private fun getLocalCertificate(): Single<CertificateOutcome> =
    rxSingle(dispatcher) {
      // A null cached value yields NoCertificateAvailable rather than an error.
      settingsRepository.getSaudiEInvoicingCertificate()?.let(CertificateOutcome::Success)
        ?: CertificateOutcome.NoCertificateAvailable
    }
}
