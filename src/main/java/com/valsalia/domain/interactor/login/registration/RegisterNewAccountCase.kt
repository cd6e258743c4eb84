package com.valsalia.domain.interactor.login.registration

import remote.AuthRemote
import com.valsalia.core.common.ServerException
import com.valsalia.domain.asNotEmptyOrNull
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.executeSuspending
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerSource
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import scheduling.ExecutorSchedulers
import userdata.UserDataService

/**
 * Use case for registering a new account.
 */
class RegisterNewAccountCase(
    private val authRemote: AuthRemote,
    private val validator: RegistrationValidator,
    private val pushNotificationService: ReactiveStreams,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val deviceInfoService: DeviceInfo,
    private val installReferrerService: SchedulerSource,
    private val userDataService: UserDataService,
    private val isTeyaDeviceWithPrinterCase: IsTeyaDeviceWithPrinterCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<RegistrationState, RegisterNewAccountCase.RegisterOutcome>(threadExecutor,
        postExecutionThread) {

    sealed class RegisterOutcome {
        object Success : RegisterOutcome()
        object ServerUnavailable : RegisterOutcome()
        object RequestBlocked : RegisterOutcome()
        object DeviceVerificationFailed : RegisterOutcome()
        /**
         * retryAfter holds the time from a ServerException.Unavailable whose state is
         * UNAVAILABLE_UNTIL.
         */
        data class ServerUnderMaintenance(val retryAfter: Long): RegisterOutcome()
        data class Error(val errors: Set<RegistrationState.Error>) : RegisterOutcome()
    }

    public override fun execute(param: RegistrationState): Single<RegisterOutcome> =
            validateAndRegister(param)

    /**
     * Validation runs inside fromCallable, so an exception from the validator becomes an error of
     * the Single instead of being thrown to the caller.
     */
    private fun validateAndRegister(param: RegistrationState): Single<RegisterOutcome> = Single.fromCallable {
        validator.validate(param)
    }.flatMap { errors ->
        if (errors.isEmpty()) {
            // The server is contacted only when validation finds no errors.
            register(param.toNewAccount())
        } else {
            Single.just<RegisterOutcome>(RegisterOutcome.Error(errors))
        }
    }.onErrorResumeNext {
        // Only these three server exceptions become outcomes; any other error, including
        // validation or save failures, is passed on unchanged.
        when (it) {
            is ServerException.Unavailable -> {
                // A retry time is only meaningful while the server is unavailable until a known moment
                val time = it.time
                if (time != null && it.state == ServerException.Unavailable.State.UNAVAILABLE_UNTIL) {
                    Single.just<RegisterOutcome>(RegisterOutcome.ServerUnderMaintenance(time))
                } else {
                    Single.just<RegisterOutcome>(RegisterOutcome.ServerUnavailable)
                }
            }

            is ServerException.RequestBlocked ->
                Single.just<RegisterOutcome>(RegisterOutcome.RequestBlocked)

            is ServerException.DeviceVerificationFailed ->
                Single.just<RegisterOutcome>(RegisterOutcome.DeviceVerificationFailed)

            else -> Single.error<RegisterOutcome>(it)
        }
    }

    /**
     * Runs the saves one after another, and Success is emitted only after the email-processing
     * flag has been cleared.
     */
    private fun handleSuccessResult(response: AuthRemote.RegistrationResult.AuthSuccessResponse): Completable =
            rxCompletable(dispatcher) {
                // first() throws NoSuchElementException when the response has no outlets or the
                // outlet has no cash registers; that error is not a ServerException, so execute
                // re-emits it.
                val outlet = response.outlets.first()
                val cashRegister = outlet.cashRegisters.first()

                // Save credentials
                ownerCredentialsRepository.saveCredentials(
                    deviceId = deviceInfoService.deviceId,
                    accessToken = response.accessToken,
                    refreshToken = response.refreshToken,
                    userId = response.userId)

                // Save owner profile
                ownerProfileRepository.saveOwnerProfile(response.ownerProfile)

                // Update user data info
                userDataService.setUserId(response.userId)

                ownerCredentialsRepository.saveOutletAndRegister(outlet, cashRegister)

                ownerCredentialsRepository.updateEmailProcessing(isProcessing = false)
            }

    private fun register(newAccount: NewAccount): Single<RegisterOutcome> {
        // A failed push-token lookup becomes an empty string, so registration still goes ahead;
        // the empty token is later turned into null through asNotEmptyOrNull rather than being
        // sent as "".
        val singleFcm = pushNotificationService.pushToken().onErrorReturnItem("")
        // zip waits for all three sources, and an error from any of them fails the whole
        // registration and reaches the error mapping in validateAndRegister.
        return Singles.zip(
                singleFcm,
                installReferrerService.installReferrer().subscribeOn(ExecutorSchedulers.from(threadExecutor)),
                rxSingle(dispatcher) {
                    isTeyaDeviceWithPrinterCase.executeSuspending()
                }
        ) { fcmToken, installReferrer, isTeyaDeviceWithPrinter ->
            Pair<NewAccount, Boolean?>(newAccount.copy(
                    fcmToken = fcmToken.asNotEmptyOrNull,
                    installReferrer = installReferrer
            ), isTeyaDeviceWithPrinter)
        }.flatMap {
            registerAccount(it)
        }
    }

    private fun registerAccount(pair: Pair<NewAccount, Boolean?>): Single<RegisterOutcome> {
        val (newAccount, isTeyaDeviceWithPrinter) = pair
        return rxSingle(dispatcher) {
            authRemote.registerAccount(newAccount, isTeyaDeviceWithPrinter!!)
        }.flatMap { response: AuthRemote.RegistrationResult ->
            handleResponse(response)
        }
    }

    /**
     * Both the email-exists and email-conflict responses produce the same EMAIL_ALREADY_EXIST
     * error.
     */
    private fun handleResponse(response: AuthRemote.RegistrationResult): Single<RegisterOutcome> {
        return when (response) {
            is AuthRemote.RegistrationResult.AuthSuccessResponse ->
                handleSuccessResult(response).andThen(Single.just<RegisterOutcome>(RegisterOutcome.Success))
            is AuthRemote.RegistrationResult.AuthCountryUnavailableResponse ->
                Single.just<RegisterOutcome>(RegisterOutcome.Error(setOf(RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY)))
            is AuthRemote.RegistrationResult.AuthEmailExistsResponse ->
                Single.just<RegisterOutcome>(RegisterOutcome.Error(setOf(RegistrationState.Error.EMAIL_ALREADY_EXIST)))
            is AuthRemote.RegistrationResult.AuthEmailConflictResponse ->
                Single.just<RegisterOutcome>(RegisterOutcome.Error(setOf(RegistrationState.Error.EMAIL_ALREADY_EXIST)))
        }
    }
}
