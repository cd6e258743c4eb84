/*
 * Defines the contract a presenter uses to drive the owner registration screen. It covers the
 * loading and validation indicators, per-field error display and clearing, refilling the form and
 * the various dialogs. Implementations receive domain validation results either as single
 * ErrorField values or as a set of RegisterNewOwnerCase.InvalidValue entries.
 */
package com.valsalia.presentantion.login.view

import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.service.CountryOption
import com.valsalia.presentantion.AccountInfoView

interface ILoginRegistrationView : AccountInfoView {

    fun setLoading(loading: Boolean)

    fun showInfoDialog()

    fun clearBusinessNameError()

    fun fillForm(
        email: String,
        password: String,
        businessName: String,
        country: CountryOption.CountryDetails?,
        agreeToGDPR: Boolean
    )

    fun showFailureDialog()

    fun showConfirmEmailDialog(email: String, onConfirm: () -> Unit)

    fun resetServiceUnavailable()

    fun setEmailValidating(visible: Boolean)

    fun setPasswordValidating(visible: Boolean)

    fun showRetryDelay(delay: Long)

    fun showErrors(errors: Set<RegisterNewOwnerCase.InvalidValue>)

    fun clearPasswordError()

    fun showConnectionError()

    fun setSubmitEnabled(enabled: Boolean)

    fun showError(errorField: ErrorField)

    fun clearEmailError()

    /**
     * Field-level problems the view can show, one at a time, through showError.
     */
    enum class ErrorField {
        NO_EMAIL,
        INVALID_EMAIL,
        NO_PASSWORD,
        PASSWORD_TOO_SHORT,
        NO_BUSINESS_NAME,
        INVALID_BUSINESS_NAME,
        NO_COUNTRY,
        EMAIL_ALREADY_EXIST,
        EMAIL_ALREADY_EXIST_IN_SALT_ID,
        NO_AGREE_GDPR,
        SERVICE_UNAVAILABLE_IN_COUNTRY,
        PASSWORD_START_OR_END_WITH_SPACE,
    }
}
