/*
 * A custom Android form view for creating or editing a customer. It sends every field edit, focus
 * change, spinner pick and button tap to an injected presenter, and draws whatever the presenter
 * asks for through the view-interface overrides. Dependencies are injected in the init block,
 * which is skipped in the layout editor, and the listeners are wired right after injection because
 * the adapters and country names rely on the injected objects. The presenter is attached when the
 * view joins a window and detached when it leaves, and open dialogs are disposed at that point
 * too. Field hints change with the selected country, using the lookup tables in the companion
 * object.
 */
package com.valsalia.presentantion.sale.customer.view

import contract.CustomerView
import presenter.CustomerEditPresenter
import di.CustomerComponentManager
import input.InputView
import input.TextInputDelegate
import navigation.FormView
import res.R
import databinding.EditCustomerBinding
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import domain.LabelFormatter
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.FieldTextWatcher
import com.valsalia.presentantion.core.KeyboardObserver
import com.valsalia.presentantion.core.ValsaliaSpinner
import com.valsalia.presentantion.core.SelectableAdapter
import com.valsalia.presentantion.core.doOnTextChange
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.core.common.CountryCode
import device.DeviceUtils
import model.CustomerModel
import model.IdType
import country.CountrySelectionList
import util.DensityUtils
import javax.inject.Inject

/**
 * Acts as the presenter's view, as an input target for the delegate below, and as a form that
 * takes back presses and reset requests.
 */
class EditCustomerView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    CustomerView, InputView, FormView {

    /**
     * Attached to this view in onAttachedToWindow and detached in onDetachedFromWindow, so it
     * follows the window lifecycle and not construction.
     */
    private val lifecycleHelper = KeyboardObserver()
    /**
     * The delegate gets this view plus a callback that routes the string it produces into
     * setBarcode; isValidInputChar and isScanEnabled just forward to it.
     */
    private val inputHandler = TextInputDelegate(this) { setBarcode(it) }
    /**
     * Lazy so the injected countryProvider is read only on the first name lookup, after init has
     * run injection; both country adapters share this one map.
     */
    private val countryNameMap: Map<CountryCode, CountrySelectionList.CountrySelectionItem> by lazy {
        getCountryNames()
    }

    /**
     * Collects every alert shown through DialogShower so they can all be disposed together when
     * the view detaches.
     */
    private val dialogManager: DisposableBag = DisposableBag()
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout; it is declared above init, so it exists before any listener wiring.
     */
    private val binding: EditCustomerBinding =
        EditCustomerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The three adapters are lazy because their label functions use injected fields that are still
     * unset while properties initialize.
     */
    private val countryAdapter by lazy { createCountryAdapter() }
    private val issuingCountryAdapter by lazy { createIssuingCountryAdapter() }
    private val spainIdTypesAdapter by lazy { createSpainIdTypesAdapter() }

    /**
     * InputFilter passes source, start, end, dest, dstart, dend; only the inserted range and
     * insertion offset are forwarded.
     */
    private val alphanumericFilter = InputFilter { source, start, end, _, dstart, _ ->
        filterAlphanumeric(source, start, end, dstart)
    }

    /**
     * Installed on idNumber only when the selected id type is TIN; see updateIdNumberField.
     */
    private val uppercaseAlnumFilter = InputFilter { source, start, end, _, dstart, _ ->
        filterUppercaseAlnum(source, start, end, dstart)
    }

    /**
     * Field injection needs lateinit; the property stays unset, and throws on access, until init
     * injects it, which never happens in edit mode.
     */
    @Inject
    lateinit var presenter: CustomerEditPresenter

    @Inject
    lateinit var countryProvider: CountrySelectionList

    @Inject
    lateinit var formatHelper: LabelFormatter

    init {
        // isInEditMode is true in the layout preview, where the application context is not the
        // component manager and there is no presenter, so all wiring is skipped.
        if (!isInEditMode) {
            (context.applicationContext as CustomerComponentManager)
                .customerComponent()
                .inject(this)

            binding.name.doOnTextChange { onNameChanged(it) }
            binding.name.addTextChangedListener(FieldTextWatcher(binding.name))
            binding.name.setOnFocusChangeListener { view, hasFocus ->
                onNameFocusChanged(view, hasFocus)
            }
            binding.email.doOnTextChange { onEmailChanged(it) }
            PhoneTextWatcher(binding.phone) { onPhoneChanged(it) }
            binding.phone.addTextChangedListener(FieldTextWatcher(binding.phone))
            // Must run after inject(this): setupIdSpinners fills the id-type adapter, whose labels
            // come from formatHelper, and country labels read countryProvider.
            setupCountrySpinner()
            setupIdSpinners()
            binding.address.doOnTextChange { onAddressChanged(it) }
            binding.city.doOnTextChange { onCityChanged(it) }
            binding.zipCode.doOnTextChange { onZipCodeChanged(it) }
            binding.state.doOnTextChange { onStateChanged(it) }
            binding.note.addTextChangedListener(FieldTextWatcher(binding.note))
            binding.note.doOnTextChange { onNoteChanged(it) }
            binding.email.setOnFocusChangeListener { view, hasFocus ->
                onEmailFocusLost(view, hasFocus)
            }
            binding.email.addTextChangedListener(FieldTextWatcher(binding.email))
            binding.backButton.setOnClickListener { onBackClicked(it) }
            binding.saveButton.setOnClickListener { onSaveClicked(it) }
            binding.customerCode.addTextChangedListener(FieldTextWatcher(binding.customerCode))
            binding.customerCode.doOnTextChange { onCustomerCodeChanged(it) }
            binding.vatNumber.doOnTextChange { onVatNumberChanged(it) }
            binding.idNumber.doOnTextChange { onIdNumberChanged(it) }
            // Appends to the existing filter array instead of replacing it, so any filters set in
            // the layout still apply first.
            binding.vatNumber.filters = binding.vatNumber.filters + alphanumericFilter
            binding.barcodeButton.setOnClickListener { onBarcodeButtonClicked(it) }
        }
    }

    private fun getCountryNames(): Map<CountryCode, CountrySelectionList.CountrySelectionItem> {
        return countryProvider.countryNames
    }

    // Keeps letters, digits, spaces, dots and dashes; trims when typing at the start.
    private fun filterAlphanumeric(
        source: CharSequence,
        start: Int,
        end: Int,
        dstart: Int,
    ): CharSequence {
        // Removes every character outside digits, ASCII letters, space, dot and dash from the
        // inserted range, e.g. pasting "AB#12/x" yields "AB12x".
        val filtered = source.subSequence(start, end)
            .replace(Regex("[^0-9a-zA-Z .\\-]"), "")
        // At offset 0 surrounding whitespace is trimmed, so typing a lone space into an empty
        // field inserts nothing and the value cannot begin with a space.
        return if (dstart == 0) filtered.trim() else filtered
    }

    private fun createCountryAdapter(): SelectableAdapter<CountryCode> {
        return SelectableAdapter(::getCountryDisplayName)
    }

    private fun getCountryDisplayName(cc: CountryCode): String {
        // A code missing from the provider's map shows as an empty label instead of failing.
        return countryNameMap[cc]?.name ?: ""
    }

    private fun setupCountrySpinner() {
        binding.country.setAdapter(countryAdapter)
        binding.country.setHint(context.getString(R.string.hint_country))

        setSpinnerPopupPadding(binding.country)

        // A selection in the country spinner goes straight to the presenter; this view changes no
        // hints itself and waits for updateFieldHints.
        countryAdapter.setOnItemSelectedListener(::onCountrySelected)
    }

    private fun setupIdSpinners() {
        binding.idTypeSpinner.setAdapter(spainIdTypesAdapter)
        binding.idTypeSpinner.setHint(context.getString(R.string.hint_id_type))
        binding.idTypeSpinner.setDropDownStyle(true)

        setSpinnerPopupPadding(binding.idTypeSpinner)

        // Loads every IdType with no initial selection; showCustomer picks one later.
        spainIdTypesAdapter.setItems(IdType.entries, null)
        spainIdTypesAdapter.setOnItemSelectedListener(::onIdTypeSelected)

        binding.idIssuingCountrySpinner.setAdapter(issuingCountryAdapter)
        binding.idIssuingCountrySpinner.setHint(context.getString(R.string.hint_id_issuing_country))
        setSpinnerPopupPadding(binding.idIssuingCountrySpinner)
        issuingCountryAdapter.setOnItemSelectedListener(::onIssuingCountrySelected)
    }

    /**
     * Top padding = top offset + tablet offset + popup padding + 1dp; bottom = popup padding; left
     * and right stay 0. Example: top offset 40px, padding 8px, 1dp = 3px on a phone gives top 51
     * and bottom 8.
     */
    private fun setSpinnerPopupPadding(spinner: ValsaliaSpinner) {
        val popupPadding = if (DeviceUtils.isTablet(context)) {
            resources.getDimension(R.dimen.popup_padding_tablet)
        } else {
            resources.getDimension(R.dimen.popup_padding)
        }.toInt()

        // Extra top offset applies only on tablets; on phones this term is 0.
        val tabletOffset = if (DeviceUtils.isTablet(context)) {
            resources.getDimension(R.dimen.popup_offset_tablet).toInt()
        } else {
            0
        }

        // Padding order: left, top, right, bottom.
        spinner.setPopupWindowPadding(
            intArrayOf(
                0,
                (resources.getDimension(R.dimen.popup_top_offset) + tabletOffset + popupPadding +
                    DensityUtils.dpToPx(1)).toInt(),
                0,
                popupPadding,
            )
        )
    }

    private fun onCountrySelected(countryCode: CountryCode?) {
        presenter.onCountrySelected(countryCode)
    }

    private fun onIdTypeSelected(id: IdType?) {
        presenter.onIdTypeSelected(id)
    }

    private fun createSpainIdTypesAdapter(): SelectableAdapter<IdType> {
        return SelectableAdapter<IdType>(::formatIdType)
    }

    private fun formatIdType(type: IdType): String {
        return formatHelper.formatIdType(type)
    }

    private fun onIssuingCountrySelected(countryCode: CountryCode?) {
        presenter.onIssuingCountrySelected(countryCode)
    }

    private fun createIssuingCountryAdapter(): SelectableAdapter<CountryCode> {
        return SelectableAdapter<CountryCode>(::getIssuingCountryDisplayName)
    }

    private fun getIssuingCountryDisplayName(cc: CountryCode): String {
        return countryNameMap[cc]?.name ?: ""
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
    }

    private fun onDialogCancelled(dialog: DialogInterface) {
    }

    /**
     * The dialog argument is ignored; the presenter's callback runs unchanged.
     */
    private fun invokeOnConfirm(onConfirm: () -> Unit, dialog: DialogInterface) {
        onConfirm()
    }

    /**
     * Setting the text fires the customer-code watchers, so the presenter also receives the value
     * through onCustomerCodeChanged.
     */
    fun setBarcode(barcode: String) {
        binding.customerCode.setText(barcode)
    }

    override fun isValidInputChar(c: Char): Boolean {
        return inputHandler.isValidInputChar(c)
    }

    override fun isScanEnabled(): Boolean {
        return inputHandler.isScanEnabled()
    }

    override fun onResetRequested() {
        presenter.onResetRequested()
    }

    /**
     * Always reports the back press as consumed; the presenter decides whether to leave or warn
     * about unsaved changes.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    override fun dismissKeyboard() {
        hideKeyboard()
    }

    /**
     * Each adapter gets its own current selection back along with the new list, so a refresh can
     * keep what the user already chose.
     */
    override fun setCountries(countries: List<CountryCode>) {
        countryAdapter.setItems(countries, countryAdapter.selectedItem())
        issuingCountryAdapter.setItems(countries, issuingCountryAdapter.selectedItem())
    }

    /**
     * The error appears on idNumber, not vatNumber, even though the name mentions VAT.
     */
    override fun showVatError(show: Boolean) {
        binding.idNumber.setError(if (show) context.getString(R.string.error_id_number) else null)
    }

    /**
     * Android's setText runs input filters and notifies text watchers, so vatNumber loses
     * characters its filter rejects and the listeners wired in init report each filled value to
     * the presenter. idNumber and id type are filled separately in showCustomer.
     */
    override fun fillForm(customer: CustomerModel) {
        binding.name.setText(customer.name)
        binding.email.setText(customer.email)
        binding.phone.setText(customer.phone)
        binding.note.setText(customer.note)
        binding.vatNumber.setText(customer.taxNumber)
        binding.customerCode.setText(customer.customerCode)
        binding.address.setText(customer.location.address)
        binding.city.setText(customer.location.city)
        binding.state.setText(customer.location.state)
        binding.zipCode.setText(customer.location.zipCode)
        countryAdapter.setSelectedItem(customer.location.countryCode)
    }

    /**
     * Clears phone, name and VAT layout errors and the issuing-country error; the email error has
     * its own clearEmailError and the idNumber error is cleared through showVatError(false).
     */
    override fun clearErrors() {
        binding.phoneLayout.setError(null)
        binding.nameLayout.setError(null)
        binding.vatNumberLayout.setError(null)
        showIssuingCountryError(false)
    }

    /**
     * onConfirm is bound to the dialog's dismiss listener, not to a positive-button callback, so
     * it runs whenever DialogFactory's dialog reports a dismissal.
     */
    override fun showConfirmDialog(onConfirm: () -> Unit) {
        DialogShower.show(
            DialogFactory.createAlertDialog(
                context = context,
                title = resources.getString(R.string.confirm_dialog_title),
                message = resources.getString(R.string.confirm_dialog_message),
                positiveButtonText = resources.getString(R.string.confirm_dialog_positive),
                dismissListener = { invokeOnConfirm(onConfirm, it) },
                negativeButtonText = resources.getString(R.string.cancel),
            ),
            dialogManager
        )
    }

    override fun showIssuingCountryError(show: Boolean) {
        val error = if (show) context.getString(R.string.error_id_issuing_country) else ""
        binding.idIssuingCountrySpinner.setError(error)
    }

    /**
     * The keyboard observer and presenter are attached before super, and only outside edit mode,
     * where injection happened.
     */
    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            lifecycleHelper.attach(this)
            presenter.attachView(this)
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            lifecycleHelper.detach()
            presenter.detachView(this)
        }

        // Dialogs are disposed on every detach, including in edit mode, so none outlives the
        // window.
        dialogManager.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * The callback's text is ignored and the field is read again; this is the same content at the
     * moment the listener fires.
     */
    private fun onNameChanged(text: String) {
        presenter.onNameChanged(binding.name.text.toString())
    }

    private fun onEmailChanged(text: String) {
        presenter.onEmailChanged(text)
    }

    /**
     * Every phone change first signals that input started, then sends the new value, in that
     * order.
     */
    private fun onPhoneChanged(text: String) {
        presenter.onPhoneInputStarted()
        presenter.onPhoneChanged(text)
    }

    private fun onAddressChanged(text: String) {
        presenter.onAddressChanged(binding.address.text.toString())
    }

    private fun onCityChanged(text: String) {
        presenter.onCityChanged(binding.city.text.toString())
    }

    private fun onZipCodeChanged(text: String) {
        presenter.onZipCodeChanged(binding.zipCode.text.toString())
    }

    private fun onStateChanged(text: String) {
        presenter.onStateChanged(binding.state.text.toString())
    }

    private fun onNoteChanged(text: String) {
        presenter.onNoteChanged(binding.note.text.toString())
    }

    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        presenter.onNameFocusChanged(hasFocus)
    }

    private fun onEmailFocusLost(view: View, hasFocus: Boolean) {
        // Only focus loss is reported; gaining focus is ignored.
        if (!hasFocus) {
            presenter.onEmailFocusLost()
        }
    }

    private fun onBackClicked(view: View) {
        presenter.onBackClicked()
    }

    private fun onSaveClicked(view: View) {
        presenter.onSaveClicked()
    }

    private fun onCustomerCodeChanged(text: String) {
        presenter.onCustomerCodeChanged(binding.customerCode.text.toString())
    }

    /**
     * vatNumber and idNumber both feed onTaxNumberChanged, so the presenter holds whichever of the
     * two was edited last.
     */
    private fun onVatNumberChanged(text: String) {
        presenter.onTaxNumberChanged(text)
    }

    private fun onIdNumberChanged(text: String) {
        presenter.onTaxNumberChanged(text)
    }

    /**
     * TIN allows at most 9 upper-cased letters or digits; any other non-null type drops the
     * character filter and allows 20 characters; null leaves filters and hint unchanged. Assigning
     * a new array drops any earlier filters on the field.
     */
    private fun updateIdNumberField(selected: IdType?) {
        if (selected == IdType.TIN) {
            binding.idNumberLayout.hint = formatHelper.formatIdType(selected)
            binding.idNumber.filters = arrayOf(uppercaseAlnumFilter, InputFilter.LengthFilter(9))
        } else if (selected != null) {
            binding.idNumberLayout.hint = formatHelper.formatIdType(selected)
            binding.idNumber.filters = arrayOf(InputFilter.LengthFilter(20))
        }
    }

    // Upper-cases input and keeps only letters and digits; trims when typing at the start.
    private fun filterUppercaseAlnum(
        source: CharSequence,
        start: Int,
        end: Int,
        dstart: Int,
    ): CharSequence {
        // Upper-cases first and then keeps only A–Z and 0–9, e.g. "ab-12 c" becomes "AB12C"; the
        // length filter that follows in the array then cuts the result to the space left under 9.
        val filtered = source.subSequence(start, end)
            .toString()
            .uppercase()
            .replace(Regex("[^0-9A-Z]"), "")
        return if (dstart == 0) filtered.trim() else filtered
    }

    override fun setBarcodeButtonVisibility(isVisible: Boolean) {
        binding.barcodeButton.visibility = isVisible.toVisibility()
    }

    private fun onBarcodeButtonClicked(view: View) {
        presenter.onBarcodeClicked()
    }

    override fun setEnableSaveButton(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    override fun setSaVatNumberVisibility(isVisible: Boolean) {
        binding.saVatNumberContainer.visibility = isVisible.toVisibility()
    }

    /**
     * The when covers every Title value with no else, so a new Title value does not compile until
     * it is handled here.
     */
    override fun setTitleCustomerProfile(title: CustomerView.Title) {
        binding.title.text = when (title) {
            CustomerView.Title.NEW_CUSTOMER -> resources.getString(R.string.new_customer)
            CustomerView.Title.EDIT_CUSTOMER -> resources.getString(R.string.edit_customer)
        }
    }

    /**
     * Called by the presenter after a country change; it updates only hints, never field contents.
     */
    override fun updateFieldHints(countryCode: CountryCode) {
        binding.taxIdLayout.hint = getTaxIdHint(countryCode)
        binding.stateLayout.hint = getStateHint(countryCode)
        binding.postalCodeLayout.hint = getPostalCodeHint(countryCode)
    }

    private fun getTaxIdHint(countryCode: CountryCode): String {
        // Only AE, HK and GB have their own tax-id wording; every other code uses the generic
        // hint.
        val resId = when (countryCode) {
            CountryCode.AE -> R.string.tax_id_hint_ae
            CountryCode.HK -> R.string.tax_id_hint_hk
            CountryCode.GB -> R.string.tax_id_hint_gb
            else -> R.string.tax_id_hint
        }
        return context.getString(resId)
    }

    private fun getStateHint(countryCode: CountryCode): String {
        // The three companion lists share no codes, and the single-country branches below appear
        // in none of them, so each code matches exactly one branch; e.g. ES gets the province
        // hint, GB the county hint and FR the default.
        val resId = when {
            countryCode in zipCountriesFirst -> R.string.state_hint_province
            countryCode in zipCountriesSecond -> R.string.state_hint_state
            countryCode in zipCountriesThird -> R.string.state_hint_county
            countryCode == CountryCode.RU -> R.string.state_hint_ru
            countryCode == CountryCode.JP -> R.string.state_hint_jp
            countryCode == CountryCode.RO -> R.string.state_hint_ro
            countryCode == CountryCode.SE -> R.string.state_hint_se
            countryCode == CountryCode.CH -> R.string.state_hint_ch
            countryCode == CountryCode.CO -> R.string.state_hint_co
            countryCode == CountryCode.AE -> R.string.state_hint_ae
            else -> R.string.state_hint
        }
        return context.getString(resId)
    }

    private fun getPostalCodeHint(countryCode: CountryCode): String {
        val resId = when (countryCode) {
            // GB and AU share one postal-code hint resource.
            CountryCode.GB, CountryCode.AU -> R.string.postal_code_hint_gb_au
            CountryCode.US -> R.string.postal_code_hint_us
            else -> R.string.postal_code_hint
        }
        return context.getString(resId)
    }

    override fun showPhoneError() {
        binding.phoneLayout.error = context.getString(R.string.error_phone)
    }

    override fun setAddressVisibility(show: Boolean) {
        binding.addressContainer.visibility = show.toVisibility()
    }

    override fun clearEmailError() {
        binding.emailLayout.error = null
    }

    override fun setNameEditable(isEditable: Boolean) {
        binding.name.isEnabled = isEditable
    }

    override fun showDuplicateCustomerDialog() {
        DialogShower.show(
            DialogFactory.createAlertDialog(
                context = context,
                title = context.getString(R.string.duplicate_customer_title),
                message = context.getString(R.string.duplicate_customer_message),
                positiveButtonText = context.resources.getString(R.string.ok),
            ),
            dialogManager
        )
    }

    override fun showEmailError() {
        binding.emailLayout.error = resources.getString(R.string.error_email)
    }

    override fun showUnsavedChangesDialog() {
        DialogShower.show(
            DialogFactory.createAlertDialog(
                context = context,
                title = null,
                message = context.getString(R.string.unsaved_changes_message),
                positiveButtonText = context.resources.getString(R.string.ok),
                dismissListener = ::onDialogDismissed,
            ),
            dialogManager
        )
    }

    override fun showDeleteConfirmation() {
        DialogShower.show(
            DialogFactory.createAlertDialog(
                context = context,
                title = null,
                message = context.getString(R.string.delete_confirmation_message),
                positiveButtonText = context.resources.getString(R.string.ok),
                dismissListener = ::onDialogCancelled,
            ),
            dialogManager
        )
    }

    override fun showErrorDialog() {
        DialogShower.show(
            DialogFactory.createAlertDialog(
                context = context,
                title = context.getString(R.string.error_dialog_title),
                message = context.getString(R.string.error_dialog_message),
                positiveButtonText = context.resources.getString(R.string.ok),
            ),
            dialogManager,
        )
    }

    override fun showCustomer(customer: CustomerModel) {
        // The issuing-country spinner is visible only when the id type requires an issuing
        // country; with no id type it is GONE.
        binding.idIssuingCountrySpinner.visibility =
            customer.idType?.requiresIssuingCountry()?.toVisibility() ?: View.GONE
        // The spinner falls back to TIN when the customer has no id type, but updateIdNumberField
        // gets the raw null and so leaves the id-number filters and hint as they are.
        spainIdTypesAdapter.setSelectedItem(customer.idType ?: IdType.TIN)
        issuingCountryAdapter.setSelectedItem(customer.idIssuingCountry)
        // The text is set before the filters change, so it passes through whatever filters
        // idNumber had at that moment; the filters for the new type apply only to later edits.
        binding.idNumber.setText(customer.taxNumber)
        updateIdNumberField(customer.idType)
    }

    /**
     * The country lists are used only by getStateHint to choose the province, state or county
     * wording.
     */
    companion object {
        private val zipCountriesFirst = listOf(
            CountryCode.BE, CountryCode.CA, CountryCode.DO, CountryCode.ID,
            CountryCode.IT, CountryCode.NL, CountryCode.PH, CountryCode.PL,
            CountryCode.SA, CountryCode.ZA, CountryCode.KR, CountryCode.ES,
            CountryCode.TH, CountryCode.VN
        )
        private val zipCountriesSecond = listOf(
            CountryCode.AU, CountryCode.AT, CountryCode.BR, CountryCode.IN,
            CountryCode.DE, CountryCode.MY, CountryCode.MX, CountryCode.NG,
            CountryCode.US, CountryCode.VE
        )
        private val zipCountriesThird =
            listOf(CountryCode.IE, CountryCode.TT, CountryCode.GB)
    }
}
