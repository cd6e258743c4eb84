/*
 * Turns each registration Action, together with the current RegistrationState, into a stream of
 * follow-up Actions; being a function type, invoke just delegates to reduce. Many actions are
 * passed through unchanged. A field edit emits the action first, then an Errors action holding
 * that field's errors already stored in the state. A focus loss instead re-runs the validator and
 * keeps only that field's errors. Validation, the email lookup and registration run on a scheduler
 * built from threadExecutor and deliver on the post-execution thread. Registration results and
 * server exceptions become Registered, Failed, Unavailable, UnavailableUntil or Blocked.
 */
package com.valsalia.presentantion.login.registration.presenter

import com.valsalia.core.common.ServerException
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase.Result
import com.valsalia.domain.interactor.login.registration.RegistrationValidator
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.presentantion.login.registration.presenter.FieldsErrorHelper.Field
import com.valsalia.presentantion.login.registration.presenter.RegistrationFeature.Action
import com.valsalia.presentantion.login.registration.presenter.RegistrationFeature.Event
import io.reactivex.Observable
import io.reactivex.Observable.concat
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import je.PostExecutionThread
import je.ThreadExecutor
import com.valsalia.data.di.module.SchedulerFactory
import remote.AuthRemote

class RegistrationActor(
    private val validator: RegistrationValidator,
    private val authRemote: AuthRemote,
    private val registerNewAccountCase: RegisterNewAccountCase,
    threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) : (RegistrationState, Action) -> Observable<Action> {

    /**
     * Background scheduler for validation and network work; results are moved back with
     * postExecutionThread.scheduler.
     */
    private val scheduler: Scheduler = SchedulerFactory.from(threadExecutor)

    /**
     * The returned Observable may emit the input itself, one or more derived actions, or nothing
     * at all, so callers must handle zero to several emissions per action.
     */
    fun reduce(state: RegistrationState, action: Action): Observable<Action> {
        return when (action) {
            is Action.Input -> {
                when (val event = action.event) {
                    Event.NoChange -> just(action)
                    Event.ValidateEmail -> validateAndCheckEmail(state, action)
                    Event.Ignored -> just(action)
                    Event.Back -> just(action)
                    Event.Confirm -> {
                        // do not process dual confirm action
                        if (state.status != RegistrationState.Status.PROCESSING_REGISTRATION) just(action)
                        else empty()
                    }
                    // Each focus-loss branch runs validator.validate on the whole state but
                    // reports only errors mapped to that field, as Errors(errors = ...).
                    Event.EmailFocusLost -> checkField(state, Field.EMAIL)
                    Event.FirstNameFocusLost -> checkField(state, Field.FIRST_NAME)
                    Event.LastNameFocusLost -> checkField(state, Field.LAST_NAME)
                    Event.PasswordFocusLost -> checkField(state, Field.PASSWORD)
                    Event.PhoneFocusLost -> checkField(state, Field.PHONE)
                    is Event.EmailChanged -> validateField(state, Field.EMAIL).startWith(just(action))
                    is Event.FirstNameChanged -> validateField(state, Field.FIRST_NAME).startWith(just(action))
                    is Event.LastNameChanged -> validateField(state, Field.LAST_NAME).startWith(just(action))
                    is Event.PasswordChanged -> validateField(state, Field.PASSWORD).startWith(just(action))
                    is Event.PhoneChanged -> validateField(state, Field.PHONE).startWith(just(action))
                    is Event.GdprAgreementChanged -> checkGdprAgreement(event, action)
                    is Event.BusinessTypeChanged -> validateField(state, Field.BUSINESS_TYPE).startWith(just(action))
                    is Event.BusinessNameChanged -> validateField(state, Field.BUSINESS_NAME).startWith(just(action))
                    is Event.Other -> just(action)
                }
            }
            is Action.Errors,
            Action.Registered,
            is Action.Failed,
            Action.Unavailable,
            is Action.UnavailableUntil,
            Action.Blocked,
            is Action.Loading -> just(action)
            // concat keeps the order: first the state's stored country errors as fieldErrors, then
            // freshly validated country errors as errors.
            Action.CountryRequired -> {
                concat(
                    validateField(state, Field.COUNTRY),
                    checkField(state, Field.COUNTRY)
                )
            }
            is Action.Message -> just(action)
            // A Result becomes Registered or Failed; a thrown error is turned into actions by
            // mapRegistrationError instead of ending the stream.
            Action.Register -> {
                val result = registerNewAccountCase
                    .register(state)
                    .map { mapRegistrationResult(it) }
                    .subscribeOn(scheduler)
                    .observeOn(postExecutionThread.scheduler)
                    .toObservable()
                // The explicit Function type selects the function overload of onErrorResumeNext
                // rather than the ObservableSource one.
                result.onErrorResumeNext(Function<Throwable, ObservableSource<out Action>> { mapRegistrationError(it) })
            }
        }
    }

    /**
     * Emits the input first, then an Errors action. When not agreed, the GDPR error goes into
     * errors; when agreed, the same error goes into fieldErrors. ofType widens Errors to Action.
     * This runs on the calling thread with no scheduler.
     */
    private fun checkGdprAgreement(event: Event.GdprAgreementChanged, input: Action.Input): Observable<Action> {
        return fromCallable {
            if (!event.agreed) {
                Action.Errors(errors = setOf(RegistrationState.Error.GDPR_AGREEMENT_REQUIRED))
            } else {
                Action.Errors(fieldErrors = setOf(RegistrationState.Error.GDPR_AGREEMENT_REQUIRED))
            }
        }
            .ofType(Action::class.java)
            .startWith(just(input))
    }

    private fun validateField(state: RegistrationState, field: Field): Observable<Action> {
        return validateFields(state, setOf(field))
    }

    /**
     * Uses no validator: it keeps only the errors already in state whose field is in fields. For
     * example, stored {EMPTY_EMAIL, EMPTY_PASSWORD} with fields {EMAIL} gives fieldErrors
     * {EMPTY_EMAIL}.
     */
    private fun validateFields(state: RegistrationState, fields: Set<Field>): Observable<Action> {
        return fromCallable<Action> { Action.Errors(fieldErrors = FieldsErrorHelper.errorsForFields(state.errors, fields)) }
            .subscribeOn(scheduler)
            .observeOn(postExecutionThread.scheduler)
    }

    private fun checkField(
        state: RegistrationState,
        field: Field
    ): Observable<Action> {
        // Fresh validation of the whole state, narrowed to one field, so other fields' errors are
        // not reported on this focus loss.
        return fromCallable<Action> { Action.Errors(errors = FieldsErrorHelper.errorsForField(validator.validate(state), field)) }
            .subscribeOn(scheduler)
            .observeOn(postExecutionThread.scheduler)
    }

    /**
     * Runs validateAll first; if email already has an error, those errors are returned with no
     * network call. Otherwise authRemote is asked whether the email exists, and a true answer adds
     * EMAIL_ALREADY_EXIST. A RestrictedCountry failure adds SERVICE_UNAVAILABLE_IN_COUNTRY, and
     * any other lookup failure keeps the local errors, so a failed lookup does not error the
     * stream.
     */
    private fun validateAndCheckEmail(state: RegistrationState, action: Action) = Single.fromCallable { state.validateState() }
        .flatMap { errors ->
            if (errors.hasErrorFor(Field.EMAIL)) {
                Single.just(action.attachErrors(errors))
            } else {
                authRemote.checkEmailExists(state.account.email)
                    .map { if (it) errors + RegistrationState.Error.EMAIL_ALREADY_EXIST else errors }
                    .onErrorReturn {
                        when (it) {
                            is ServerException.RestrictedCountry -> {
                                errors + RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY
                            }
                            else -> errors
                        }
                    }
                    .map { action.attachErrors(it) }
            }
        }
        .subscribeOn(scheduler)
        .observeOn(postExecutionThread.scheduler)
        .toObservable()

    /**
     * With an empty error set the original action is returned, so a ValidateEmail input with no
     * problems flows on as itself.
     */
    private fun Action.attachErrors(errors: Set<RegistrationState.Error>) =
        if (errors.isNotEmpty()) Action.Errors(errors = errors) else this

    private fun RegistrationState.validateState(): Set<RegistrationState.Error> = (validator::validateAll)(this)

    private fun Set<RegistrationState.Error>.hasErrorFor(field: Field): Boolean {
        return FieldsErrorHelper.hasErrorFor(field, this)
    }

    private fun mapRegistrationResult(result: Result): Action {
        return when (result) {
            is Result.Failure -> Action.Failed(result.errors)
            Result.Success -> Action.Registered
        }
    }

    /**
     * Unavailable yields two actions: UnavailableUntil(time) only when the state is
     * UNAVAILABLE_UNTIL and time is non-null, otherwise Unavailable, followed by
     * Failed(emptySet()). RequestBlocked gives Blocked, RestrictedCountry gives Failed with the
     * country error, and anything else gives an empty Failed.
     */
    private fun mapRegistrationError(throwable: Throwable): Observable<Action> {
        return when (throwable) {
            is ServerException.Unavailable -> {
                val time = throwable.time
                concat(
                    just(if (throwable.state == ServerException.Unavailable.State.UNAVAILABLE_UNTIL && time != null) {
                        Action.UnavailableUntil(time)
                    } else {
                        Action.Unavailable
                    }),
                    just(Action.Failed(emptySet()))
                )
            }
            is ServerException.RequestBlocked -> just(Action.Blocked)
            is ServerException.RestrictedCountry -> just(Action.Failed(setOf(RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY)))
            else -> just(Action.Failed(emptySet()))
        }
    }

    /**
     * Lets the instance be passed wherever a (RegistrationState, Action) -> Observable<Action>
     * function is expected.
     */
    override fun invoke(state: RegistrationState, action: Action) = reduce(state, action)
}
