/*
 * Checks an owner sign-up form and, when every check passes and the caller is not asking for
 * validation only, registers the owner remotely and stores the returned session. execute first
 * waits for the blocked-country set, which falls back to empty when loading fails. It then runs
 * validateParam, and registerIfNeeded either returns the errors or gathers a push token, install
 * referrer and device flag before calling register. Each register response becomes an InvalidValue
 * code, except success, which saves credentials, profile, user id and the first outlet and cash
 * register. An empty result set therefore signals success, or that none of the requested errors
 * were found.
 */
package com.valsalia.domain.interactor.login

import remote.AuthRemote
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerSource
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
import userdata.UserDataService

/**
 * Emits a set of InvalidValue codes instead of failing for form or server rejections; the Single
 * itself errors only when a step throws or an upstream value is missing.
 */
class RegisterNewOwnerCase(
        private val authRemote: AuthRemote,
        private val deviceInfoService: DeviceInfo,
        private val ownerCredentialsRepository: CredentialsRepository,
        private val ownerProfileRepository: OwnerProfileRepository,
        private val pushNotificationService: ReactiveStreams,
        private val installReferrerService: SchedulerSource,
        private val userDataService: UserDataService,
        private val isTeyaDeviceWithPrinterCase: IsTeyaDeviceWithPrinterCase,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<Set<RegisterNewOwnerCase.InvalidValue>, RegisterNewOwnerCase.Param>(
        threadExecutor, postExecutionThread, true
) {

    companion object {}

    /**
     * Local checks produce every value except EMAIL_ALREADY_EXIST, EMAIL_ALREADY_EXIST_IN_SALT_ID
     * and NO_INTERNET, which come only from the register response. SERVICE_UNAVAILABLE_IN_COUNTRY
     * can come from either side.
     */
    enum class InvalidValue {
        NO_EMAIL,
        INVALID_EMAIL,
        NO_PASSWORD,
        PASSWORD_TOO_SHORT,
        NO_BUSINESS_NAME,
        INVALID_BUSINESS_NAME,
        NO_COUNTRY,
        EMAIL_ALREADY_EXIST,
        EMAIL_ALREADY_EXIST_IN_SALT_ID,
        NO_INTERNET,
        CHECKBOX_DISABLE,
        SERVICE_UNAVAILABLE_IN_COUNTRY,
        PASSWORD_START_OR_END_WITH_SPACE,
    }

    /**
     * A non-null justValidate turns on validation-only mode: nothing is sent to register, and the
     * result is cut down to these values. For example, {NO_EMAIL} with a blank email and a short
     * password yields {NO_EMAIL}, and an empty set always yields an empty result.
     */
    data class Param(
            val justValidate: Set<InvalidValue>?,
            val email: String,
            val password: String,
            val businessName: String,
            val countryCode: CountryCode?,
            val gdpr: Boolean,
    )

    // Countries in which registration is blocked; empty if they could not be loaded
    private val validationErrors = rxSingle(dispatcher) { authRemote.getPreRegistrationInfo() }
            .map<Set<*>> { extractInvalidValues(it) }
            .compose(CachingSetTransformer())
            .map { it.filterIsInstance<CountryCode>().toSet() }
            .onErrorResumeNext(Single.just(emptySet()))

    /**
     * Each call reuses the same validationErrors Single, then validates and registers in that
     * order.
     */
    fun execute(param: Param): Single<Set<InvalidValue>> {
        return validationErrors
                .map { validateParam(param, it) }
                .flatMap { invalidValues -> registerIfNeeded(param, invalidValues) }
    }

    override fun buildUseCaseObservable(params: Param): Single<Set<InvalidValue>> = execute(params)

    /**
     * Passes the server's blocked-country set through unchanged, ready for the filterIsInstance
     * step that follows.
     */
    private fun extractInvalidValues(result: AuthRemote.AuthCheckResult): Set<CountryCode> {
        return result.blockedCountries
    }

    /**
     * Fields are checked independently, so errors from several fields add up, but within one field
     * only the first failing rule is recorded. For example, " abc" is non-blank and 4 characters
     * long, so only PASSWORD_TOO_SHORT is added, not the space error.
     */
    private fun validateParam(param: Param, blockedCountries: Set<CountryCode>): Set<InvalidValue> {
        val invalidValues = mutableSetOf<InvalidValue>()

        // Validate email
        if (param.email.isBlank()) {
            invalidValues.add(InvalidValue.NO_EMAIL)
        } else if (!EmailValidator.isValid(param.email)) {
            invalidValues.add(InvalidValue.INVALID_EMAIL)
        }

        // Validate password
        if (param.password.isBlank()) {
            invalidValues.add(InvalidValue.NO_PASSWORD)
        } else if (param.password.length < 8) {
            invalidValues.add(InvalidValue.PASSWORD_TOO_SHORT)
        } else if (param.password.length != param.password.trim().length) {
            invalidValues.add(InvalidValue.PASSWORD_START_OR_END_WITH_SPACE)
        }

        // Validate business name
        if (param.businessName.isBlank()) {
            invalidValues.add(InvalidValue.NO_BUSINESS_NAME)
        } else if (!EmailValidator.isValidBusinessName(param.businessName)) {
            invalidValues.add(InvalidValue.INVALID_BUSINESS_NAME)
        }

        // Validate country
        if (param.countryCode == null) {
            invalidValues.add(InvalidValue.NO_COUNTRY)
        } else if (blockedCountries.contains(param.countryCode)) {
            invalidValues.add(InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY)
        }

        // Validate GDPR consent
        if (!param.gdpr) {
            invalidValues.add(InvalidValue.CHECKBOX_DISABLE)
        }

        return invalidValues
    }

    /**
     * A missing push token is replaced with an empty string, whereas a missing referrer or a
     * failing device check makes the whole Single fail.
     */
    private fun registerIfNeeded(param: Param, invalidValues: Set<InvalidValue>): Single<Set<InvalidValue>> {
        // Registration proceeds only when no error was found and justValidate is null; any other
        // combination returns at once.
        if (invalidValues.isNotEmpty() || param.justValidate != null) {
            return Single.just(
                    if (param.justValidate != null) invalidValues.intersect(param.justValidate) else invalidValues
            )
        }

        // Reached only when every check passed, so countryCode is non-null here. A null token,
        // referrer or device flag fails the Single instead of yielding an InvalidValue.
        return Singles.zip(
                (pushNotificationService.schedulers as Maybe<String>).toSingle(""),
                (installReferrerService.scheduler as Single<String>).subscribeOn(Schedulers.from(threadExecutor)),
                rxSingle(dispatcher) { isTeyaDeviceWithPrinterCase(Unit) }
        ).flatMap { (token, referrerUrl, isTeyaDeviceWithPrinter) ->
            rxSingle(dispatcher) {
                // The response is wrapped with toRxNullable so that a null result can travel
                // through the Rx chain and be matched below.
                authRemote.register(
                        email = param.email,
                        password = param.password,
                        businessName = param.businessName,
                        countryCode = param.countryCode!!,
                        notificationToken = token,
                        referrerUrl = referrerUrl,
                        isTeyaDeviceWithPrinter = isTeyaDeviceWithPrinter
                )
            }.map { it.toRxNullable() }
                    .flatMap { handleRegistrationResult(it) }
        }
    }

    /**
     * Each response subtype maps to exactly one outcome: success goes on to persistence, and every
     * other subtype becomes a one-element error set.
     */
    private fun handleRegistrationResult(result: RxNullable<AuthRemote.RegistrationResult>): Single<Set<InvalidValue>> {
        // Unwraps the nullable value so the when can match null.
        val authResponse = result.getValueOrNull()
        return when (authResponse) {
            is AuthRemote.RegistrationResult.AuthSuccessResponse -> {
                handleSuccessRegistration(authResponse)
            }
            is AuthRemote.RegistrationResult.AuthEmailExistsResponse -> {
                Single.just(setOf(InvalidValue.EMAIL_ALREADY_EXIST))
            }
            is AuthRemote.RegistrationResult.AuthEmailConflictResponse -> {
                Single.just(setOf(InvalidValue.EMAIL_ALREADY_EXIST_IN_SALT_ID))
            }
            is AuthRemote.RegistrationResult.AuthCountryUnavailableResponse -> {
                Single.just(setOf(InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY))
            }
            // A null register result is reported to the caller as NO_INTERNET.
            null -> {
                Single.just(setOf(InvalidValue.NO_INTERNET))
            }
        }
    }

    private fun handleSuccessRegistration(response: AuthRemote.RegistrationResult.AuthSuccessResponse): Single<Set<InvalidValue>> {
        return rxSingle(dispatcher) {
            // first() throws if the response has no outlets or the first outlet has no registers,
            // and that exception makes the returned Single fail.
            val firstOutlet = response.outlets.first()
            val firstCashRegister = firstOutlet.listRegisters.first()

            ownerCredentialsRepository.saveCredentials(
                    deviceId = deviceInfoService.deviceId,
                    cookie = response.cookie,
                    ticketKey = response.ticketKey,
                    ownerId = response.ownerId,
            )

            ownerProfileRepository.saveOwnerProfile(response.profile)
            userDataService.setUserId(response.ownerId)
            ownerCredentialsRepository.saveOutletAndCashRegister(firstOutlet, firstCashRegister)

            // Runs only after credentials, profile, user id and outlet have been saved, so the
            // flag is cleared last.
            ownerCredentialsRepository.updateEmailProcessing(false)

            // An empty set tells execute's caller that registration succeeded.
            emptySet()
        }
    }

}
