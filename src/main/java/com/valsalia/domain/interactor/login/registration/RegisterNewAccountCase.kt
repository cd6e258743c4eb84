/*
 * Registers a new owner account as one RxJava Single. The form state is validated first, and only
 * an empty error set leads to registration. Registration gathers a push token, an install referrer
 * and a device-printer flag, sends the account, and on success stores the credentials, the
 * profile, the user id and the first outlet and register. Suspending calls are bridged through
 * rxSingle or rxCompletable on dispatcher. Validation errors, server replies and known
 * ServerException types all become RegisterOutcome values; any other error is passed on as an
 * error.
 */
package com.valsalia.domain.interactor.login.registration

import remote.AuthRemote
import com.valsalia.core.common.ServerException
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.rxCompletable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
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
    postExecutionThread: PermissionSource
) : SingleUseCase<RegisterNewAccountCase.RegisterOutcome, RegistrationState>(threadExecutor,
        postExecutionThread) {

    /**
     * Results handed to the caller. Error carries a set so several validation failures can be
     * reported together, and ServerUnderMaintenance carries the retry time taken from the
     * exception.
     */
    sealed class RegisterOutcome {
        object Success : RegisterOutcome()
        object ServerUnavailable : RegisterOutcome()
        object RequestBlocked : RegisterOutcome()
        object DeviceVerificationFailed : RegisterOutcome()
        data class ServerUnderMaintenance(val retryAfter: Long): RegisterOutcome()
        data class Error(val errors: Set<RegistrationState.Error>) : RegisterOutcome()
    }

    override fun buildUseCaseObservable(params: RegistrationState): Single<RegisterOutcome> =
            validateAndRegister(params)

    /**
     * Validation runs inside fromCallable, so an exception thrown by the validator becomes an
     * error signal that reaches onErrorResumeNext instead of escaping synchronously.
     */
    private fun validateAndRegister(param: RegistrationState): Single<RegisterOutcome> = Single.fromCallable {
        validator.validate(param)
    }.flatMap { errors ->
        if (errors.isEmpty()) {
            register(param.account)
        } else {
            Single.just<RegisterOutcome>(RegisterOutcome.Error(errors))
        }
    }.onErrorResumeNext {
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

    private fun handleSuccessResult(response: AuthRemote.RegistrationResult.AuthSuccessResponse): Completable =
            rxCompletable(dispatcher) {
                // first() throws NoSuchElementException if the response has no outlets or the
                // outlet has no registers. That error is not one of the mapped ServerException
                // types, so it reaches the caller as an error.
                val outlet = response.outlets.first()
                val cashRegister = outlet.listRegisters.first()

                // Save credentials
                ownerCredentialsRepository.saveCredentials(
                    deviceId = deviceInfoService.deviceId,
                    cookie = response.cookie,
                    ticketKey = response.ticketKey,
                    ownerId = response.ownerId)

                // Save owner profile
                ownerProfileRepository.saveOwnerProfile(response.profile)

                // Update user data info
                userDataService.setUserId(response.ownerId)

                ownerCredentialsRepository.saveOutletAndCashRegister(outlet, cashRegister)

                ownerCredentialsRepository.updateEmailProcessing(false)
            }

    private fun register(newAccount: NewAccount): Single<RegisterOutcome> {
        // A failed push-token lookup becomes an empty string, so registration still goes ahead;
        // the empty token is later turned into null rather than being sent as "".
        val singleFcm = (pushNotificationService.schedulers as Maybe<String>).toSingle("").onErrorReturnItem("")
        // zip waits for all three sources before building the account. Only the push token is
        // guarded against failure, so an error from the referrer or the printer check fails the
        // whole registration. The referrer is subscribed on a scheduler built from threadExecutor.
        return Singles.zip(
                singleFcm,
                (installReferrerService.scheduler as Single<String>).subscribeOn(Schedulers.from(threadExecutor)),
                rxSingle(dispatcher) {
                    isTeyaDeviceWithPrinterCase(Unit)
                }
        ) { fcmToken, installReferrer, isTeyaDeviceWithPrinter ->
            Pair<NewAccount, Boolean?>(newAccount.copy(
                    notificationToken = fcmToken.ifEmpty { null },
                    referrerUrl = installReferrer
            ), isTeyaDeviceWithPrinter)
        }.flatMap {
            registerAccount(it)
        }
    }

    /**
     * Sends the enriched account together with the printer flag, then maps the server reply into
     * an outcome through handleResponse.
     */
    private fun registerAccount(pair: Pair<NewAccount, Boolean?>): Single<RegisterOutcome> {
        val (newAccount, isTeyaDeviceWithPrinter) = pair
        return rxSingle(dispatcher) {
            authRemote.register(newAccount, isTeyaDeviceWithPrinter!!)
        }.flatMap { response: AuthRemote.RegistrationResult ->
            handleResponse(response)
        }
    }

    private fun handleResponse(response: AuthRemote.RegistrationResult): Single<RegisterOutcome> {
        // The when covers four result types. Both the email-exists and email-conflict replies map
        // to the same EMAIL_ALREADY_EXIST error, and Success is emitted only after
        // handleSuccessResult completes.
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
