/*
 * Submits an e-invoicing one-time password and maps the outcome to SubmitOtpResult. submitOtp
 * first reads the online flag from the system services. When online, it calls the remote on
 * dispatcher, and on success it stores the certificate in the settings repository before emitting
 * Success. OTP errors become Error with the remote's code. Being offline short-circuits to
 * NoInternetConnection without contacting the remote. Anything thrown by the remote call or the
 * save is not mapped and reaches the subscriber as the Single's error.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingOtpResult
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class SubmitSaudiEInvoicingOtpCase(
    private val settingsRemote: SettingsRemote,
    private val settingsRepository: SettingsRepository,
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<SubmitSaudiEInvoicingOtpCase.SubmitOtpResult, String>(threadExecutor, postExecutionThread) {

    sealed interface SubmitOtpResult {
        data class Success(val certificate: SaudiEInvoicingCertificate) : SubmitOtpResult
        data class Error(val errorCode: SaudiEInvoicingOtpResult.OtpErrorCode) : SubmitOtpResult
        data object NoInternetConnection : SubmitOtpResult
    }

    override fun buildUseCaseObservable(params: String): Single<SubmitOtpResult> {
        return submitOtp(params)
    }

    /**
     * param is passed to the remote unchanged as the OTP.
     */
    fun submitOtp(param: String): Single<SubmitOtpResult> {
        return systemServices.loadSystemSettings()
            .flatMap { isOnline ->
                if (isOnline == true) {
                    rxSingle(dispatcher) {
                        settingsRemote.submitSaudiEInvoicingOtp(param)
                    }.flatMap { result ->
                        when (result) {
                            is SaudiEInvoicingOtpResult.Success -> {
                                // Save the certificate before reporting success
                                rxCompletable(dispatcher) {
                                    // If the save throws, the Completable errors and
                                    // toSingleDefault passes that error on, so no Success is
                                    // emitted for an unsaved certificate.
                                    settingsRepository.saveSaudiEInvoicingCertificate(result.certificate)
                                }.toSingleDefault<SubmitOtpResult>(SubmitOtpResult.Success(result.certificate))
                            }
                            is SaudiEInvoicingOtpResult.OtpError -> {
                                Single.just<SubmitOtpResult>(SubmitOtpResult.Error(result.errorCode))
                            }
                        }
                    }
                } else {
                    Single.just<SubmitOtpResult>(SubmitOtpResult.NoInternetConnection)
                }
            }
    }
}
