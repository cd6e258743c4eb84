/*
 * Checks the email and password locally and, when they pass and no validation-only set is given,
 * gets a push token and sends the login request to the auth remote. The response is turned into a
 * SignInResult. A successful login stores the credentials and owner profile, clearing the session
 * first when a different owner signs in. It then either occupies the only available cash register
 * of the only outlet through OccupyCashRegisterCase, or saves every outlet and reports which
 * choice the user still has to make. Expected outcomes come back as Error values holding
 * InvalidValue sets, while exceptions from the remote, the storage or the occupy step end the
 * Single with an error.
 */
package com.valsalia.domain.interactor.login

import remote.AuthRemote
import remote.AuthRemote.LoginResponse
import app.logging2.Logger
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.common.LogException
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.CashRegister
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ItemBatchRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Keeps no state between calls; each call to buildUseCaseObservable builds a fresh chain from the
 * injected remote, repositories and occupy case.
 */
class SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase(
        private val authRemote: AuthRemote,
        private val deviceInfoService: DeviceInfo,
        private val ownerCredentialsRepository: CredentialsRepository,
        private val ownerProfileRepository: OwnerProfileRepository,
        private val outletRepository: ItemBatchRepository,
        private val pushNotificationService: ReactiveStreams,
        private val occupyCashRegisterCase: OccupyCashRegisterCase,

        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase.SignInResult, SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * Mixes local input errors, server refusals and follow-up steps; the CHOOSE_* and
     * NO_OUTLETS_OR_CASH_REGISTERS entries come after a sign in that succeeded but still arrive
     * inside SignInResult.Error.
     */
    enum class InvalidValue {
        NO_EMAIL,
        INVALID_EMAIL,
        NOT_SUBSCRIBED_TO_VALSALIA,
        NO_PASSWORD,
        PASSWORD_TOO_SHORT,
        WRONG_PASSWORD,

        /**
         * Sign in succeeded, but there is more than one outlet to choose from.
         */
        CHOOSE_OUTLET,

        /**
         * Sign in succeeded with a single outlet that does not have exactly one available cash register.
         */
        CHOOSE_CASH_REGISTER,

        /**
         * Sign in succeeded with a single outlet that has no available cash register.
         */
        NO_OUTLETS_OR_CASH_REGISTERS,

        /**
         * The login request returned no response.
         */
        NO_INTERNET,

        NO_PERMISSION,

        SERVICE_UNAVAILABLE_IN_COUNTRY,

        PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT,
        CASH_REGISTER_ALREADY_LINKED
    }

    /**
     * Only Success and SuccessWithShiftClosure mean a cash register was occupied; every other
     * outcome, including successful sign ins that need a choice, is an Error.
     */
    sealed class SignInResult {
        /**
         * @param invalidValues validation errors, limited to [Params.justValidate] when it is set
         */
        data class Error(val invalidValues: Set<InvalidValue>) : SignInResult()

        data object Success : SignInResult()

        /**
         * Produced only when the occupy step reports
         * PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT.
         */
        data object SuccessWithShiftClosure : SignInResult()
    }

    /**
     * @param justValidate when set, only these values are validated and no sign in is performed
     */
    data class Params(
            val justValidate: Set<InvalidValue>?,
            val email: String,
            val password: String
    )

    private fun handleSuccessLogin(response: LoginResponse.LoginResponseSuccess): Single<SignInResult> {
        /**
         * An empty denomination list is only logged; sign in still continues.
         */
        if (response.profile.moneyFormat.denominationValues.isEmpty()) {
            Logger.error(throwable = LogException("MakeDiffSync_Empty_denomination"))
        }

        /**
         * Read before saveCredentials replaces the stored owner id, so it compares the previous
         * owner with the new one.
         */
        val isLoggedAnotherOwner = ownerCredentialsRepository.credentials.ownerId != response.ownerId

        return rxCompletable(dispatcher) {
            val deviceId = deviceInfoService.deviceId
            ownerCredentialsRepository.saveCredentials(deviceId, response.cookie, response.ticketKey, response.ownerId)
            if (isLoggedAnotherOwner) {
                // Runs after the credentials are saved and before the new profile is saved, so the
                // clear cannot remove the profile written just below.
                ownerProfileRepository.clearSession()
            }
            ownerProfileRepository.saveOwnerProfile(response.profile)
        }
                .andThen(createResultChain(response))
    }

    private fun createResultChain(response: LoginResponse.LoginResponseSuccess): Single<SignInResult> {
        // Both conditions are needed, because outlet alone only says that the list is not empty.
        val isSingleOutlet = response.outlets.size == 1
        val outlet = response.outlets.firstOrNull()
        // For an empty outlet list the chain gives null, and null == 1 is false. Example:
        // registers marked available, unavailable, available give a count of 2, so this is false.
        val isSingleCashRegisters = outlet?.listRegisters?.filter(CashRegister::available)?.size == 1

        return if (outlet != null && isSingleOutlet && isSingleCashRegisters) {
            // Cannot throw here, since exactly one available register was counted above.
            val cashRegister = outlet.listRegisters.first { it.available }

            // This branch does not save the outlets to outletRepository. Analytics are tracked
            // before the occupy attempt, so they are recorded even if occupying fails.
            Completable
                    .fromAction { logSignInSuccess() }
                    .andThen(occupyCashRegisterCase.buildUseCaseObservable(OccupyCashRegisterCase.Params(outlet, cashRegister)))
                    .map(::mapOccupyResult)
        } else {
            // Also true when there is no outlet at all, because of the null fallback.
            val isNoAvailableCashRegisters = outlet?.listRegisters?.none { it.available } ?: true
            Completable.fromAction { logSignInSuccessEvent() }
                    .andThen(rxCompletable(dispatcher) { outletRepository.saveAll(response.outlets) })
                    .andThen(when {
                        // The order matters. The empty-list case must come before the
                        // single-outlet cases, and the no-register case before
                        // CHOOSE_CASH_REGISTER. Example: one outlet with zero available registers
                        // gives NO_OUTLETS_OR_CASH_REGISTERS.
                        response.outlets.isEmpty() -> Single.just(SignInResult.Error(setOf(InvalidValue.NO_OUTLETS_OR_CASH_REGISTERS)))
                        isSingleOutlet && isNoAvailableCashRegisters -> Single.just(SignInResult.Error(setOf(InvalidValue.NO_OUTLETS_OR_CASH_REGISTERS)))
                        isSingleOutlet -> Single.just(SignInResult.Error(setOf(InvalidValue.CHOOSE_CASH_REGISTER)))
                        else -> Single.just(SignInResult.Error(setOf(InvalidValue.CHOOSE_OUTLET)))
                    })
        }
    }

    /**
     * Covers all three occupy results; only CASH_REGISTER_ALREADY_LINKED becomes an error.
     */
    private fun mapOccupyResult(result: OccupyCashRegisterCase.Result): SignInResult = when (result) {
        OccupyCashRegisterCase.Result.SUCCESS -> SignInResult.Success
        OccupyCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT -> SignInResult.SuccessWithShiftClosure
        OccupyCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED -> SignInResult.Error(setOf(InvalidValue.CASH_REGISTER_ALREADY_LINKED))
    }

    /**
     * Tracks the same events as logSignInSuccessEvent; this one is used on the branch that
     * occupies a register.
     */
    private fun logSignInSuccess() {
        AnalyticsTracker.track(AnalyticsEvent.SIGN_IN_SUCCESSFUL)
        MixpanelTracker.track(MixpanelEvent.SIGN_IN_SUCCESSFUL)
    }

    private fun loginWithToken(params: Params, token: String): Single<SignInResult> =
            login(params.email, params.password, token)

    private fun login(email: String, password: String, pushNotificationToken: String): Single<SignInResult> {
        // The remote may return null, and a Single cannot emit null, so the value is wrapped in
        // RxNullable before it moves on.
        return rxSingle(dispatcher) { authRemote.login(email, password, pushNotificationToken) }
                .map { it.toRxNullable() }
                .flatMap { handleLoginResponse(it) }
    }

    private fun handleLoginResponse(rxLoginResponse: RxNullable<LoginResponse?>): Single<SignInResult> =
            when (val loginResponse = rxLoginResponse.value) {
                is LoginResponse.LoginResponseSuccess -> handleSuccessLogin(loginResponse)
                is LoginResponse.LoginResponseAccessDenied -> {
                    // The server's notHavePermission flag decides whether an access refusal is
                    // shown as a permission problem or as a wrong password.
                    Single.just(
                            SignInResult.Error(
                                    setOf(if (loginResponse.notHavePermission) InvalidValue.NO_PERMISSION else InvalidValue.WRONG_PASSWORD)
                            )
                    )
                }
                is LoginResponse.LoginResponseNotSubscribed -> Single.just(SignInResult.Error(setOf(InvalidValue.NOT_SUBSCRIBED_TO_VALSALIA)))
                is LoginResponse.LoginResponseServiceUnavailable -> Single.just(SignInResult.Error(setOf(InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY)))
                // A missing response is reported as NO_INTERNET instead of failing the stream.
                null -> Single.just(SignInResult.Error(setOf(InvalidValue.NO_INTERNET)))
            }

    /**
     * Each field adds at most one error, and the blank check takes priority, so a whitespace-only
     * email gives NO_EMAIL rather than INVALID_EMAIL.
     */
    fun signIn(param: Params): Single<SignInResult> {
        val errors = mutableSetOf<InvalidValue>()

        when {
            param.email.isBlank() -> errors.add(InvalidValue.NO_EMAIL)
            !EmailValidator.isValid(param.email) -> errors.add(InvalidValue.INVALID_EMAIL)
        }

        when {
            param.password.isBlank() -> errors.add(InvalidValue.NO_PASSWORD)
            // Example: "abcde" has length 5 and gives PASSWORD_TOO_SHORT, while "      " was
            // already caught as NO_PASSWORD.
            param.password.length < 6 -> errors.add(InvalidValue.PASSWORD_TOO_SHORT)
        }

        // A non-null justValidate never signs in, even when no errors were found.
        val isValid = errors.isEmpty() && param.justValidate == null

        // An empty Maybe also becomes an empty token through toSingle, so login always runs once
        // validation passes.
        return if (isValid) {
            // A failed token request falls back to an empty token
            @Suppress("UNCHECKED_CAST")
            (pushNotificationService.schedulers as Maybe<String>).toSingle("").onErrorReturnItem("")
                    .flatMap { loginWithToken(param, it) }
        } else {
            // Example: justValidate {NO_PASSWORD}, an empty email and password "abc" give errors
            // {NO_EMAIL, PASSWORD_TOO_SHORT}, whose intersection is empty, so Error(emptySet())
            // means the requested field is fine.
            Single.just(
                    SignInResult.Error(
                            if (param.justValidate != null) errors.intersect(param.justValidate) else errors
                    )
            )
        }
    }

    /**
     * Delegates to signIn, so running the use case and calling signIn directly give the same
     * chain.
     */
    override fun buildUseCaseObservable(params: Params): Single<SignInResult> {
        return signIn(params)
    }

    /**
     * Used on the branch that saves outlets and returns a choice or an error.
     */
    private fun logSignInSuccessEvent() {
        AnalyticsTracker.track(AnalyticsEvent.SIGN_IN_SUCCESSFUL)
        MixpanelTracker.track(MixpanelEvent.SIGN_IN_SUCCESSFUL)
    }
}
