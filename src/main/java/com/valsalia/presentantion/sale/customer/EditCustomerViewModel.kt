/*
 * A customer create/edit screen in the sale flow keeps its form in a nullable State flow that is
 * filled once from getCustomerForEditingCase. Until that load finishes, every setter does nothing.
 * The setters copy the customer with the new value and add or clear single field errors as input
 * changes. saveCustomer first runs validate, which rebuilds the whole error set. Only then does it
 * call SaveCustomerCase, whose result either navigates or emits a one-off DialogEvent. Barcode
 * scans arriving after the load are written into the customer code.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import analytics.format
import analytics.formatForMixpanel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import scanner.BarcodeScanner
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.customer.GetCustomerForEditingCase
import com.valsalia.domain.interactor.customer.SaveCustomerCase
import com.valsalia.domain.interactor.customer.SaveCustomerCase.SaveResult
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingCase
import com.valsalia.domain.normalize
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class EditCustomerViewModel(
    private val saveCustomerCase: SaveCustomerCase,
    private val getCustomerForEditingCase: GetCustomerForEditingCase,
    private val router: SaleRouter,
    private val barcodeScanner: BarcodeScanner,
    private val updateCustomerUnderEditingCase: UpdateCustomerUnderEditingCase
) : ViewModel() {

    /**
     * Stays null until the init coroutine builds the first State, so every setter that starts with
     * stateFlow.value?.run or a null check ignores input before then.
     */
    private val stateFlow = MutableStateFlow<State?>(null)
    /**
     * Hides the initial null, so collectors only ever receive a loaded State.
     */
    val nonNullStateFlow = stateFlow.asStateFlow().filterNotNull()

    /**
     * Events are sent with tryEmit, which never suspends. Whether an event is kept when nobody is
     * collecting depends on the buffer that createEventFlow sets up.
     */
    private val mutableEvents: MutableSharedFlow<DialogEvent> = createEventFlow()
    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            // The loaded customerUnderEditing, if present, becomes the form content. The plain
            // customer is also kept as defaultCustomer, so a restored draft whose name differs
            // from the stored customer starts with hasChanges already true.
            val initialUiModel = getCustomerForEditingCase.awaitSingleWith(Unit)

            stateFlow.update {
                State(
                    countries = initialUiModel.countries,
                    ownerRegistrationCountry = initialUiModel.ownerRegistrationCountry,
                    useCameraToScanBarcode = initialUiModel.useCameraToScanBarcode,
                    customer = initialUiModel.customerUnderEditing ?: initialUiModel.customer,
                    defaultCustomer = initialUiModel.customer,
                )
            }
            // Starts only after the state is set, so setCustomerCode never sees null here.
            // collectLatest keeps running for as long as the scanner flow and viewModelScope stay
            // alive.
            barcodeScanner.scans.collectLatest { setCustomerCode(it) }
        }
    }

    /**
     * Errors live in State.fieldErrors. Setters add or remove them one at a time, and validate
     * replaces the whole set.
     */
    enum class FieldError {
        NAME_BLANK,
        EMAIL_INVALID,
        TAX_ID_INVALID,
        ES_ISSUING_COUNTRY_REQUIRED,
    }

    /**
     * The derived vals below are evaluated when the object is constructed, so every copy()
     * recomputes them from the new customer and fieldErrors.
     */
    data class State(
        val countries: List<CountryCode>,
        val ownerRegistrationCountry: CountryCode,
        val customer: Customer,
        val useCameraToScanBarcode: Boolean,
        private val defaultCustomer: Customer,
        val fieldErrors: Set<FieldError> = emptySet(),
    ) {
        val title = if (customer.isNew) Title.NEW_CUSTOMER else Title.EDIT_CUSTOMER
        val spainFiscalRegion = ownerRegistrationCountry.isSpainFiscalRegion()
        val saudiArabia = ownerRegistrationCountry == CountryCode.SA
        /**
         * Falls back to the owner's country when the customer has none: address.country null with
         * owner ES gives ES.
         */
        val effectiveCountryCode = customer.address.country ?: ownerRegistrationCountry
        /**
         * Uses data-class equality. Typing a name and then restoring the original value makes this
         * false again.
         */
        val hasChanges = customer != defaultCustomer
        /**
         * True whenever no error is recorded, including before validate has ever run.
         */
        val isValid = fieldErrors.isEmpty()

        enum class Title {
            NEW_CUSTOMER,
            EDIT_CUSTOMER,
        }
    }

    /**
     * Each object overrides equals by type and gives a fixed hashCode and readable toString. Two
     * references to the same dialog therefore compare equal.
     */
    sealed class DialogEvent {
        object CustomerNotFoundDialog : DialogEvent() {

            override fun equals(other: Any?): Boolean {
                return this === other || other is CustomerNotFoundDialog
            }

            override fun hashCode(): Int {
                return -1083571461
            }

            override fun toString(): String {
                return "ShowCustomerNotFoundDialog"
            }
        }

        object CustomerAlreadyExistDialog : DialogEvent() {

            override fun equals(other: Any?): Boolean {
                return this === other || other is CustomerAlreadyExistDialog
            }

            override fun hashCode(): Int {
                return -230328691
            }

            override fun toString(): String {
                return "ShowCustomerAlreadyExistErrorDialog"
            }
        }

        object CustomerCodeAlreadyExistDialog : DialogEvent() {

            override fun equals(other: Any?): Boolean {
                return this === other || other is CustomerCodeAlreadyExistDialog
            }

            override fun hashCode(): Int {
                return 1541724128
            }

            override fun toString(): String {
                return "ShowCustomerCodeAlreadyExistErrorDialog"
            }
        }

        object SpainEuNumberInvalidDialog : DialogEvent() {

            override fun equals(other: Any?): Boolean {
                return this === other || other is SpainEuNumberInvalidDialog
            }

            override fun hashCode(): Int {
                return 30059043
            }

            override fun toString(): String {
                return "ShowSpainEuNumberInvalidDialog"
            }
        }

        object SpainTinNumberInvalidDialog : DialogEvent() {

            override fun equals(other: Any?): Boolean {
                return this === other || other is SpainTinNumberInvalidDialog
            }

            override fun hashCode(): Int {
                return -664633344
            }

            override fun toString(): String {
                return "ShowSpainTinNumberInvalidDialog"
            }
        }

        /**
         * As a data class its equality includes the lambda, so two instances built by separate
         * onBackPressed calls, each with a new lambda, are not equal.
         */
        data class UnsavedChangesConfirmationDialog(
            val onOkClick: () -> Unit,
        ) : DialogEvent() {

            override fun toString(): String {
                return "ShowUnsavedChangesConfirmationDialog(onOkClick=$onOkClick)"
            }
        }
    }

    /**
     * Runs all four checks against the current state and writes the resulting set, so errors that
     * no longer apply are dropped. It returns false with no state change when nothing is loaded.
     */
    private fun validate(): Boolean {
        val uiModel = stateFlow.value ?: return false
        val customer = uiModel.customer
        // A null email is treated as empty, and an empty email is allowed; only a non-empty one
        // has to pass EmailValidator.
        val email = customer.email ?: ""

        val errors = mutableSetOf<FieldError>()

        if (customer.name.isNullOrBlank()) {
            errors += FieldError.NAME_BLANK
        }
        if (email.isNotEmpty() && !EmailValidator.isValid(email)) {
            errors += FieldError.EMAIL_INVALID
        }
        if (!isTaxIdValid(customer.vatNumber)) {
            errors += FieldError.TAX_ID_INVALID
        }
        if (!isIssuingCountryRequirementMet()) {
            errors += FieldError.ES_ISSUING_COUNTRY_REQUIRED
        }
        stateFlow.update { it?.copy(fieldErrors = errors) }
        return errors.isEmpty()
    }

    /**
     * When a tax id requires an issuing country, but the value is not provided, it is invalid.
     */
    private fun isIssuingCountryRequirementMet(): Boolean {
        // The requirement counts as met if any one holds: the owner is outside the Spain fiscal
        // region, the tax id is blank, the id type is missing or does not require a country, or a
        // country is set. For example, a Spanish owner with vatNumber "X1", an id type that
        // requires a country, and no country yields false.
        val uiModel = stateFlow.value ?: return false
        return !uiModel.ownerRegistrationCountry.isSpainFiscalRegion() ||
            uiModel.customer.vatNumber.isBlank() ||
            uiModel.customer.idType?.requireIssuingCountry != true ||
            uiModel.customer.idIssuingCountry != null
    }

    /**
     * In a Spanish fiscal region a non-blank tax id must pass the validator of the selected ID type.
     */
    private fun isTaxIdValid(taxId: String): Boolean {
        // Returns false when nothing is loaded. Outside the Spain fiscal region, or for a blank
        // id, the check passes.
        val uiModel = stateFlow.value ?: return false
        if (taxId.isNotBlank() && uiModel.ownerRegistrationCountry.isSpainFiscalRegion()) {
            // A missing id type or missing validator counts as valid.
            val isValid = uiModel.customer.idType?.validator?.invoke(taxId) ?: true
            if (!isValid) {
                return false
            }
        }
        return true
    }

    /**
     * Runs inside the save coroutine before the save result is known, so the created or edited
     * event is sent whatever the outcome. Address parts and customer code are reported only as
     * non-blank flags, and country only as set or not.
     */
    private fun logCustomerAnalytics(customer: Customer) {
        AnalyticsTracker.track(
            if (customer.isNew) {
                AnalyticsEvent.CUSTOMER_CREATED
            } else {
                AnalyticsEvent.CUSTOMER_EDITED
            },
            mapOf(
                AnalyticsEventParam.NUMBER to customer.phone.normalize().format(),
                AnalyticsEventParam.NOTE to customer.note.normalize().format(),
                AnalyticsEventParam.NAME to customer.name.normalize().format(),
                AnalyticsEventParam.EMAIL to customer.email.normalize().format(),
                AnalyticsEventParam.ADDRESS to customer.address.address.isNotBlank().format(),
                AnalyticsEventParam.CITY to customer.address.city.isNotBlank().format(),
                AnalyticsEventParam.REGION to customer.address.state.isNotBlank().format(),
                AnalyticsEventParam.POSTAL_CODE to customer.address.zipCode.isNotBlank().format(),
                AnalyticsEventParam.COUNTRY to (customer.address.country != null).format(),
                AnalyticsEventParam.CUSTOMER_CODE to customer.customerCode.isNotBlank().format(),
            )
        )
        // The same fields go to Mixpanel under a single event, with the created/edited distinction
        // carried as the EVENT_TYPE string.
        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to if (customer.isNew) {
                    "Sales/Customer created"
                } else {
                    "Sales/Customer edited"
                },
                MixpanelEventParam.NUMBER to customer.phone.normalize().formatForMixpanel(),
                MixpanelEventParam.NOTE to customer.note.normalize().formatForMixpanel(),
                MixpanelEventParam.NAME to customer.name.normalize().formatForMixpanel(),
                MixpanelEventParam.EMAIL to customer.email.normalize().formatForMixpanel(),
                MixpanelEventParam.ADDRESS to customer.address.address.isNotBlank().formatForMixpanel(),
                MixpanelEventParam.CITY to customer.address.city.isNotBlank().formatForMixpanel(),
                MixpanelEventParam.REGION to customer.address.state.isNotBlank().formatForMixpanel(),
                MixpanelEventParam.POSTAL_CODE to customer.address.zipCode.isNotBlank().formatForMixpanel(),
                MixpanelEventParam.COUNTRY to (customer.address.country != null).formatForMixpanel(),
                MixpanelEventParam.CUSTOMER_CODE to customer.customerCode.isNotBlank().formatForMixpanel()
            )
        )
    }

    fun onCustomerNotFoundDialogOk() {
        // The predicate marks OpenRefunds, OpenItem and ViewCart entries as replaceable when the
        // router moves to OpenRefunds.
        router.goTo(SaleDestination.ReceiptDestination.OpenRefunds, replacePredicate = {
            it is SaleDestination.ReceiptDestination.OpenRefunds ||
                it is SaleDestination.OpenItem ||
                it is SaleDestination.ViewCart
        })
    }

    /**
     * The stored value is trimmed, but the validity check uses the raw input. This setter only
     * clears EMAIL_INVALID and never adds it; adding is left to validateEmail and validate.
     */
    fun setEmail(email: String) {
        val data = stateFlow.value
        if (data != null) {
            val customer = data.customer.copy(email = email.trim())
            stateFlow.update {
                it?.copy(customer = customer, fieldErrors = if (email.isEmpty() || EmailValidator.isValid(email)) {
                    data.fieldErrors - FieldError.EMAIL_INVALID
                } else data.fieldErrors)
            }
        }
    }

    /**
     * Checks the stored, already trimmed email, treating null or blank as fine. Unlike setEmail it
     * can both add and remove EMAIL_INVALID.
     */
    fun validateEmail() {
        val data = stateFlow.value
        if (data != null) {
            val email = data.customer.email
            stateFlow.update {
                val errors = if (email.isNullOrBlank() || EmailValidator.isValid(email)) {
                    data.fieldErrors - FieldError.EMAIL_INVALID
                } else {
                    data.fieldErrors + FieldError.EMAIL_INVALID
                }
                it?.copy(fieldErrors = errors)
            }
        }
    }

    /**
     * Choosing any country, even null, clears the required-country error. A still-missing country
     * is caught again by validate on save.
     */
    fun setIssuingCountry(code: CountryCode?) {
        stateFlow.value?.run {
            stateFlow.update { state ->
                state?.copy(
                    customer = customer.copy(idIssuingCountry = code),
                    fieldErrors = state.fieldErrors - FieldError.ES_ISSUING_COUNTRY_REQUIRED
                )
            }
        }
    }

    /**
     * The tax id is cleared because its format depends on the id type. The issuing country
     * survives only if the new type requires one; switching to a type without that requirement
     * drops it.
     */
    fun setSpainIdType(type: SpainIdType?) {
        stateFlow.value?.run {
            stateFlow.update { state ->
                state?.copy(
                    customer = customer.copy(
                        idType = type,
                        vatNumber = "",
                        // remove country if it is not required by selected ID type
                        idIssuingCountry = if (type?.requireIssuingCountry == true) customer.idIssuingCountry else null
                    ),
                    // reset field validation
                    fieldErrors = state.fieldErrors - FieldError.ES_ISSUING_COUNTRY_REQUIRED - FieldError.TAX_ID_INVALID
                )
            }
        }
    }

    /**
     * Clears NAME_BLANK once the input is non-blank but never adds it. Adding is done by
     * validateName(false) or validate.
     */
    fun setName(name: String) {
        stateFlow.value?.run {
            stateFlow.update {
                it?.copy(
                    customer = customer.copy(name = name.trim()),
                    fieldErrors = if (name.isNotBlank()) fieldErrors - FieldError.NAME_BLANK
                    else fieldErrors
                )
            }
        }
    }

    /**
     * Does nothing when fromInput is true. Otherwise it adds NAME_BLANK for a blank name and never
     * removes it.
     */
    fun validateName(fromInput: Boolean) {
        val data = stateFlow.value
        val name = data?.customer?.name
        if (data != null && !fromInput) {
            if (name.isNullOrBlank()) {
                stateFlow.update { it?.copy(fieldErrors = data.fieldErrors + FieldError.NAME_BLANK) }
            }
        }
    }

    fun setNote(note: String) {
        stateFlow.value?.run {
            stateFlow.update {
                it?.copy(customer = customer.copy(note = note.trim()))
            }
        }
    }

    fun setPhone(phone: String) {
        stateFlow.value?.run {
            stateFlow.update {
                it?.copy(customer = customer.copy(phone = phone.trim()))
            }
        }
    }

    /**
     * The current draft is handed to updateCustomerUnderEditingCase before navigating to the
     * scanner. Navigation follows only after that call returns inside the keyed coroutine.
     */
    fun onScanCustomerCodeButtonClick() {
        val customer = stateFlow.value?.customer
        if (customer != null) {
            viewModelScope.launchKeyed("scan-barcode", exceptionHandler) {
                updateCustomerUnderEditingCase(customer)
                router.goTo(SaleDestination.CustomerScan(false))
            }
        }
    }

    fun setAddressState(addressState: String) {
        stateFlow.value?.run {
            stateFlow.update {
                val address = customer.address.copy(state = addressState.trim())
                val customer = customer.copy(address = address)
                it?.copy(customer = customer)
            }
        }
    }

    /**
     * Unlike the other text fields, the tax id is rechecked on every call.
     */
    fun setVatNumber(vatNumber: String) {
        stateFlow.value?.run {
            stateFlow.update {
                // isTaxIdValid reads stateFlow.value, which still holds the previous customer.
                // That works because this setter leaves idType, the only customer field the check
                // depends on, unchanged.
                val customer = customer.copy(vatNumber = vatNumber.trim())
                it?.copy(
                    customer = customer,
                    fieldErrors = if (isTaxIdValid(customer.vatNumber)) {
                        fieldErrors - FieldError.TAX_ID_INVALID
                    } else {
                        // add TAX_ID_INVALID
                        fieldErrors + FieldError.TAX_ID_INVALID
                    }
                )
            }
        }
    }

    fun setZipCode(zipCode: String) {
        stateFlow.value?.run {
            stateFlow.update {
                val address = customer.address.copy(zipCode = zipCode.trim())
                val customer = customer.copy(address = address)
                it?.copy(customer = customer)
            }
        }
    }

    /**
     * The captured customer is still current after validate, because validate changes only
     * fieldErrors.
     */
    fun saveCustomer() {
        val uiModel = stateFlow.value ?: return
        if (!validate()) {
            Timber.d("There are field errors, cannot save customer")
            return
        }
        val customer = uiModel.customer
        // Analytics is logged first, then the save result selects either navigation or exactly one
        // dialog event.
        viewModelScope.launchKeyed("saveCustomer", exceptionHandler) {
            logCustomerAnalytics(customer)
            when (val result = saveCustomerCase.awaitSingleWith(customer)) {
                is SaveResult.Success -> {
                    // On success this returns with the saved customer's id and drops back to the
                    // nearest customer editor key (ViewCart).
                    router.goTo(
                        SaleDestination.OpenItem(result.customer.id),
                        replacePredicate = { it is SaleDestination.ViewCart }
                    )
                }

                // Each failure result maps one-to-one to a dialog. The form state, including
                // fieldErrors, is left as it was.
                SaveResult.CustomerWithThisEmailAlreadyExist -> {
                    mutableEvents.tryEmit(DialogEvent.CustomerAlreadyExistDialog)
                }

                SaveResult.CustomerCodeAlreadyExist -> {
                    mutableEvents.tryEmit(DialogEvent.CustomerCodeAlreadyExistDialog)
                }

                SaveResult.EsCustomerEuNumberInvalid -> {
                    mutableEvents.tryEmit(DialogEvent.SpainEuNumberInvalidDialog)
                }

                SaveResult.EsCustomerTinNumberInvalid -> {
                    mutableEvents.tryEmit(DialogEvent.SpainTinNumberInvalidDialog)
                }

                // Shown when the save reports the customer missing. The UI's OK action then leads
                // to onCustomerNotFoundDialogOk.
                SaveResult.CustomerNotFound -> {
                    mutableEvents.tryEmit(DialogEvent.CustomerNotFoundDialog)
                }
            }
        }
    }

    fun setAddress(address: String) {
        stateFlow.value?.run {
            stateFlow.update {
                val addr = customer.address.copy(address = address.trim())
                val customer = customer.copy(address = addr)
                it?.copy(customer = customer)
            }
        }
    }

    /**
     * With unsaved changes, leaving is deferred to the dialog, which carries router.goBack as its
     * confirm action. With no changes, or before the load finishes, no dialog is shown; an
     * unloaded screen does not go back at all.
     */
    fun onBackPressed() {
        val data = stateFlow.value ?: return
        if (data.hasChanges) {
            mutableEvents.tryEmit(DialogEvent.UnsavedChangesConfirmationDialog(onOkClick = { router.goBack() }))
            return
        }
        router.goBack()
    }

    fun setCity(city: String) {
        stateFlow.value?.run {
            stateFlow.update {
                val address = customer.address.copy(city = city.trim())
                val customer = customer.copy(address = address)
                it?.copy(customer = customer)
            }
        }
    }

    /**
     * A null code clears the customer's country, so effectiveCountryCode falls back to the owner's
     * registration country.
     */
    fun setCountry(code: CountryCode?) {
        stateFlow.value?.run {
            stateFlow.update {
                val address = customer.address.copy(country = code)
                val customer = customer.copy(address = address)
                it?.copy(customer = customer)
            }
        }
    }

    /**
     * Called both from UI input and from every barcode scan collected in init, so a scan
     * overwrites any typed code.
     */
    fun setCustomerCode(customerCode: String) {
        stateFlow.value?.run {
            stateFlow.update {
                val customer = customer.copy(customerCode = customerCode.trim())
                it?.copy(customer = customer)
            }
        }
    }
}
