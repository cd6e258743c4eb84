/*
 * Shows a form for creating or editing a customer and sends each edit the user makes to
 * EditCustomerViewModel through one setter per field. Rendering goes the other way: while the
 * fragment is resumed, it collects the view model's state and event flows and writes them back
 * into the inputs, spinners, hints, error labels and dialogs. The first state sets the title and
 * which optional sections are visible. Every state, the first included, refills the fields. Each
 * render raises flagGuard, so the listeners ignore the text and selection changes the render
 * itself makes. Dialogs are registered with dialogTracker and, like the keyboard observer, are
 * released when the view is destroyed.
 */
package com.valsalia.presentantion.sale.customer

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.FragmentEditCustomerBinding
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.isTablet
import com.valsalia.domain.Customer
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.service.LookupTables
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.KeyboardVisibilityObserver
import com.valsalia.presentantion.core.ValsaliaSpinner
import com.valsalia.presentantion.core.NewlineStripWatcher
import com.valsalia.presentantion.core.PhoneNumberWatcher
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import util.FlagGuard
import dimens.dp
import di.CustomerComponentProvider
import domain.LabelFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import resources2.DimenRes
import resources2.ResourceIds2

class EditCustomerFragment : BaseFragment<FragmentEditCustomerBinding>(), FeatureToggle {

    companion object {
        /**
         * These three groups are read only by hintSecondary, where membership in a group is
         * checked before any single country.
         */
        private val countryGroupA = listOf(
            CountryCode.BE, CountryCode.CA, CountryCode.DO, CountryCode.ID,
            CountryCode.IT, CountryCode.NL, CountryCode.PH, CountryCode.PL,
            CountryCode.SA, CountryCode.ZA, CountryCode.KR, CountryCode.ES,
            CountryCode.IC, CountryCode.TH, CountryCode.VN,
        )
        private val countryGroupB = listOf(
            CountryCode.AU, CountryCode.AT, CountryCode.BR, CountryCode.IN,
            CountryCode.DE, CountryCode.MY, CountryCode.MX, CountryCode.NG,
            CountryCode.US, CountryCode.VE,
        )
        private val countryGroupC = listOf(
            CountryCode.IE, CountryCode.TT, CountryCode.GB,
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var lookupTables: LookupTables

    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * The view model is created from the injected factory, so it must not be read before onCreate
     * has run the injection.
     */
    private val viewModel: EditCustomerViewModel by diViewModels { viewModelFactory }

    private val keyboardObserver = KeyboardVisibilityObserver()

    /**
     * This is lazy because lookupTables is a lateinit field that is only filled by the injection
     * in onCreate.
     */
    private val countries: Map<CountryCode, LookupTables.Country> by lazy {
        lookupTables.countries
    }

    private val dialogTracker = DialogTracker()

    /**
     * Each country code is labelled with its name from the lookup table, or with an empty label
     * when the code is missing from the table.
     */
    private val countryAdapter by lazy { SpinnerAdapter { countries[it]?.name.orEmpty() } }
    private val issuingCountryAdapter by lazy { SpinnerAdapter { countries[it]?.name.orEmpty() } }
    private val spainIdAdapter by lazy { SpinnerAdapter { formatHelper.spainIdTypeLabel(it as SpainIdType) } }

    /**
     * Keeps only digits, ASCII letters, spaces, dots and hyphens from the inserted text. When the
     * insertion starts at index 0, leading whitespace is also trimmed, so typing " ab#1" into an
     * empty field yields "ab1".
     */
    private val alphanumericFilter = InputFilter { source, start, end, _, dstart, _ ->
        val filtered = source.subSequence(start, end).replace("[^0-9a-zA-Z .\\-]".toRegex(), "")
        if (dstart == 0) filtered.trimStart() else filtered
    }

    /**
     * The inserted text is uppercased before anything is stripped, so pasting "x-12 3" yields
     * "X123". Lowercase letters are kept as capitals rather than dropped.
     */
    private val taxIdFilter = InputFilter { source, start, end, _, dstart, _ ->
        val filtered = source.subSequence(start, end).toString().uppercase()
            .replace("[^0-9A-Z]".toRegex(), "")
        if (dstart == 0) filtered.trimStart() else filtered
    }

    /**
     * This is raised for the length of each render. Every user-facing listener checks it, so
     * programmatic field updates are not passed back to the view model as edits.
     */
    private val flagGuard = FlagGuard()

    // region Fragment lifecycle

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentEditCustomerBinding.inflate(inflater, container, false)

    /**
     * Every call reports a back press to the view model and then returns true.
     */
    override fun isEnabled() = true.also { viewModel.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent().injectEditCustomer(this)
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the three collectors when the fragment leaves RESUMED and
            // relaunches them on each resume. The take(1) collector therefore renders a first
            // state again after every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only the first emitted state is used to set the title and the visibility of the
                // optional sections. The next collector renders that same state's fields as well.
                launch { viewModel.nonNullStateFlow.take(1).collect { state -> renderFirstState(state) } }
                launch { viewModel.nonNullStateFlow.collect { state -> renderState(state) } }
                launch { viewModel.events.collect { handleDialogEvent(it) } }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the attach in onViewCreated. Without it, the observer would keep a
        // reference to a destroyed view.
        keyboardObserver.detach()
        // Dismisses every dialog registered through disposeWith, so no dialog outlives the view it
        // was shown over.
        dialogTracker.dismissAll()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        keyboardObserver.attach(view)

        binding.nameInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setName(it) }
        binding.nameInput.addTextChangedListener(NewlineStripWatcher(binding.nameInput))
        // Name validation runs on every focus change and receives the new focus flag, unlike
        // email, which is validated only when it loses focus.
        binding.nameInput.setOnFocusChangeListener { _, hasFocus -> viewModel.validateName(hasFocus) }

        binding.emailInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setEmail(it) }

        // Phone edits reach the view model through PhoneNumberWatcher's callback, not through
        // onTextChanged like the other fields.
        PhoneNumberWatcher(binding.phoneInput) { if (!flagGuard.isSuppressed) viewModel.setPhone(it) }
        binding.phoneInput.addTextChangedListener(NewlineStripWatcher(binding.phoneInput))

        setupCountrySpinner()
        setupSpainIdSpinner()

        binding.addressInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setAddress(it) }
        binding.cityInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setCity(it) }
        binding.zipCodeInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setZipCode(it) }
        binding.stateInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setAddressState(it) }
        binding.noteInput.addTextChangedListener(NewlineStripWatcher(binding.noteInput))
        binding.noteInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setNote(it) }

        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.validateEmail()
        }
        binding.emailInput.addTextChangedListener(NewlineStripWatcher(binding.emailInput))

        binding.backButton.setOnClickListener { viewModel.onBackPressed() }
        binding.saveButton.setOnClickListener { viewModel.saveCustomer() }

        binding.customerCodeInput.addTextChangedListener(NewlineStripWatcher(binding.customerCodeInput))
        binding.customerCodeInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setCustomerCode(it) }

        // taxIdInput and spainTaxIdInput both write to the same VAT number and are both refilled
        // from customer.vatNumber.
        binding.taxIdInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setVatNumber(it) }
        binding.spainTaxIdInput.onTextChanged { if (!flagGuard.isSuppressed) viewModel.setVatNumber(it) }
        // The filter is appended to the existing filters rather than replacing them, so any
        // filters already on the field stay active.
        binding.taxIdInput.filters = binding.taxIdInput.filters + alphanumericFilter

        // The scan button is also ignored while a render is in progress.
        binding.scanButton.setOnClickListener { if (!flagGuard.isSuppressed) viewModel.onScanCustomerCodeButtonClick() }
    }

    // endregion

    // region Setup configurations
    private fun setupCountrySpinner() {
        binding.countrySpinner.setAdapter(countryAdapter)
        binding.countrySpinner.hint = getString(ResourceIds2.countryHint)
        configureSpinnerPadding(binding.countrySpinner)
        // Selections are passed on as nullable country codes. A selection made while flagGuard is
        // raised is not forwarded.
        countryAdapter.setSelectionListener { code -> if (!flagGuard.isSuppressed) viewModel.setCountry(code as CountryCode?) }
    }

    private fun setupSpainIdSpinner() {
        binding.spainIdTypeSpinner.setAdapter(spainIdAdapter)
        binding.spainIdTypeSpinner.hint = getString(ResourceIds2.spainIdTypeHint)
        binding.spainIdTypeSpinner.dropDownStyle = true
        configureSpinnerPadding(binding.spainIdTypeSpinner)
        // The ID type list is fixed at setup with nothing selected. Later selection comes only
        // from bindSpainId.
        spainIdAdapter.setItems(SpainIdType.entries, null)
        spainIdAdapter.setSelectionListener { type ->
            if (!flagGuard.isSuppressed) viewModel.setSpainIdType(type as SpainIdType?)
        }

        binding.issuingCountrySpinner.setAdapter(issuingCountryAdapter)
        binding.issuingCountrySpinner.hint = getString(ResourceIds2.issuingCountryHint)
        configureSpinnerPadding(binding.issuingCountrySpinner)
        issuingCountryAdapter.setSelectionListener { code -> if (!flagGuard.isSuppressed) viewModel.setIssuingCountry(code as CountryCode?) }
    }

    /**
     * Sets the popup's padding array from dimension resources. The second entry is the top
     * padding, plus the tablet extra, plus the icon size, plus 1.dp. The fourth entry is the icon
     * size alone. For example, on a phone with a top padding of 10, an icon size of 24 and 1.dp
     * equal to 3, the array is 0, 37, 0, 24.
     */
    private fun configureSpinnerPadding(spinner: ValsaliaSpinner) {
        val dropdownIconSize = when {
            requireContext().isTablet -> resources.getDimension(DimenRes.spinnerPaddingTablet)
            else -> resources.getDimension(DimenRes.spinnerPadding)
        }
        // Only tablets add this extra top offset. The float dimension is truncated to an integer
        // before it is summed.
        val topMarginDp = if (requireContext().isTablet) resources.getDimension(DimenRes.spinnerExtraTopPaddingTablet).toInt() else 0
        spinner.popupWindowPadding = intArrayOf(
            0,
            (resources.getDimension(DimenRes.spinnerTopPadding) + topMarginDp + dropdownIconSize.toInt() + 1.dp).toInt(),
            0,
            dropdownIconSize.toInt(),
        )
    }

    // endregion

    // region State rendering
    private fun bindTitle(title: EditCustomerViewModel.State.Title) {
        binding.titleText.text = when (title) {
            EditCustomerViewModel.State.Title.NEW_CUSTOMER -> getString(ResourceIds2.newCustomerTitle)
            EditCustomerViewModel.State.Title.EDIT_CUSTOMER -> getString(ResourceIds2.editCustomerTitle)
        }
    }

    // endregion

    // region Show Dialog
    private fun showCustomerAlreadyExistDialog() {
        // This dialog has no title, and its OK action does nothing beyond closing.
        requireContext().showConfirmDialog(
            null,
            getString(ResourceIds2.customerAlreadyExistsMessage),
            getString(ResourceIds2.ok),
            {},
        ).disposeWith(dialogTracker)
    }

    private fun showCustomerCodeAlreadyExistDialog() {
        requireContext().showConfirmDialog(
            null,
            getString(ResourceIds2.customerCodeAlreadyExistsMessage),
            getString(ResourceIds2.ok),
            {},
        ).disposeWith(dialogTracker)
    }

    private fun showCustomerNotFoundDialog() {
        requireContext().showConfirmDialog(
            getString(ResourceIds2.customerNotFoundTitle),
            getString(ResourceIds2.customerNotFoundMessage),
            getString(ResourceIds2.ok),
            { viewModel.onCustomerNotFoundDialogOk() },
        ).disposeWith(dialogTracker)
    }

    /**
     * No OK callback is passed here, unlike the other dialogs.
     */
    private fun showSpainEuNumberInvalidDialog() {
        requireContext().showConfirmDialog(
            getString(ResourceIds2.spainEuNumberInvalidTitle),
            getString(ResourceIds2.spainEuNumberInvalidMessage),
            getString(ResourceIds2.ok),
        ).disposeWith(dialogTracker)
    }

    private fun showSpainTinNumberInvalidDialog() {
        requireContext().showConfirmDialog(
            getString(ResourceIds2.spainTinNumberInvalidTitle),
            getString(ResourceIds2.spainTinNumberInvalidMessage),
            getString(ResourceIds2.ok),
        ).disposeWith(dialogTracker)
    }

    /**
     * The confirm button runs the callback carried by the event. Cancel is given no action.
     */
    private fun showUnsavedChangesDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            getString(ResourceIds2.unsavedChangesTitle),
            getString(ResourceIds2.unsavedChangesMessage),
            getString(ResourceIds2.unsavedChangesConfirm),
            { onConfirm() },
            getString(ResourceIds2.cancel),
        ).disposeWith(dialogTracker)
    }

    // endregion

    //region Handle event

    private fun handleDialogEvent(action: EditCustomerViewModel.DialogEvent) = when (action) {
        is EditCustomerViewModel.DialogEvent.UnsavedChangesConfirmationDialog -> showUnsavedChangesDialog(action.onOkClick)
        // handleDialogEvent is used as an expression, so this when must have a branch for every
        // DialogEvent it can receive.
        EditCustomerViewModel.DialogEvent.CustomerNotFoundDialog -> showCustomerNotFoundDialog()
        EditCustomerViewModel.DialogEvent.CustomerAlreadyExistDialog -> showCustomerAlreadyExistDialog()
        EditCustomerViewModel.DialogEvent.CustomerCodeAlreadyExistDialog -> showCustomerCodeAlreadyExistDialog()
        EditCustomerViewModel.DialogEvent.SpainEuNumberInvalidDialog -> showSpainEuNumberInvalidDialog()
        EditCustomerViewModel.DialogEvent.SpainTinNumberInvalidDialog -> showSpainTinNumberInvalidDialog()
    }

    // endregion

    // region State rendering

    private fun renderState(state: EditCustomerViewModel.State) {
        // The order matters. bindCustomer first sets the country selection, and bindCountries then
        // replaces the item list while keeping that selection. All of this happens while listeners
        // are suppressed.
        flagGuard.isSuppressed = true
        bindCustomer(state.customer)
        setSaveEnabled(state.isValid)
        setNameEnabled(state.customer.isNameEditable)
        bindCountries(state.countries)
        // When the state is not in the Spain fiscal region, the Spain ID fields are left exactly
        // as the last render set them.
        if (state.spainFiscalRegion) bindSpainId(state.customer)
        bindErrors(state)
        setCountryHints(state.effectiveCountryCode)
        flagGuard.isSuppressed = false
    }

    /**
     * This is public, unlike the other render methods. It is called only once per resumed period,
     * from the take(1) collector.
     */
    fun renderFirstState(state: EditCustomerViewModel.State) {
        flagGuard.isSuppressed = true
        bindTitle(state.title)
        setSpainFiscalVisible(state.spainFiscalRegion)
        setSaudiArabiaVisible(state.saudiArabia)
        setScanVisible(state.useCameraToScanBarcode)
        flagGuard.isSuppressed = false
    }


    // endregion

    // region Bind data

    private fun setScanVisible(isVisible: Boolean) {
        binding.scanButton.visibility = isVisible.toVisibility()
    }

    private fun setSaveEnabled(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    private fun setSaudiArabiaVisible(isVisible: Boolean) {
        binding.saudiArabiaContainer.visibility = isVisible.toVisibility()
    }

    private fun setSpainFiscalVisible(show: Boolean) {
        binding.spainFiscalContainer.visibility = show.toVisibility()
    }

    private fun setNameEnabled(isEditable: Boolean) {
        binding.nameInput.isEnabled = isEditable
    }

    private fun bindCustomer(customer: Customer) {
        // Name, email, phone and note are written only when they are non-null, so a null value
        // keeps whatever text the field already shows. The remaining fields are always
        // overwritten.
        customer.name?.let { binding.nameInput.updateText(it) }
        customer.email?.let { binding.emailInput.updateText(it) }
        customer.phone?.let { binding.phoneInput.updateText(it) }
        customer.note?.let { binding.noteInput.updateText(it) }
        binding.taxIdInput.updateText(customer.vatNumber)
        binding.customerCodeInput.updateText(customer.customerCode)
        binding.addressInput.updateText(customer.address.address)
        binding.cityInput.updateText(customer.address.city)
        binding.stateInput.updateText(customer.address.state)
        binding.zipCodeInput.updateText(customer.address.zipCode)
        countryAdapter.setSelectedItem(customer.address.country)
    }

    private fun bindCountries(countries: List<CountryCode>) {
        // Passing the adapter's current selection keeps the chosen country when the list of
        // countries changes.
        countryAdapter.setItems(countries, countryAdapter.selectedItem)
        issuingCountryAdapter.setItems(countries, issuingCountryAdapter.selectedItem)
    }

    private fun bindSpainId(customer: Customer) {
        // The issuing country spinner is shown only when the chosen ID type requires it. A null ID
        // type hides it.
        binding.issuingCountrySpinner.visibility = customer.idType?.requireIssuingCountry?.toVisibility() ?: View.GONE
        // A null ID type is shown as TIN in the spinner. setSpainIdFilters still receives null,
        // however, so the hint and filters stay unchanged.
        spainIdAdapter.setSelectedItem(customer.idType ?: SpainIdType.TIN)
        issuingCountryAdapter.setSelectedItem(customer.idIssuingCountry)
        // This writes the same VAT number as taxIdInput, so both inputs show the same value.
        binding.spainTaxIdInput.updateText(customer.vatNumber)
        setSpainIdFilters(customer.idType)
    }

    /**
     * Assigning a new array replaces every earlier filter, so switching from TIN to another type
     * also drops the uppercase alphanumeric filter.
     */
    private fun setSpainIdFilters(selected: SpainIdType?) {
        when (selected) {
            SpainIdType.TIN -> {
                binding.spainTaxIdLayout.hint = formatHelper.spainIdTypeLabel(selected)
                // A TIN is limited to 9 uppercase letters or digits. Every other ID type accepts
                // up to 20 characters of any kind.
                binding.spainTaxIdInput.filters = arrayOf(taxIdFilter, InputFilter.LengthFilter(9))
            }
            null -> Unit
            else -> {
                binding.spainTaxIdLayout.hint = formatHelper.spainIdTypeLabel(selected)
                binding.spainTaxIdInput.filters = arrayOf(InputFilter.LengthFilter(20))
            }
        }
    }

    /**
     * The three hints are chosen independently. For example, GB gives the GB primary hint, the
     * group C secondary hint and the GB/AU tertiary hint. US gives the default primary hint, the
     * group B secondary hint and the US tertiary hint.
     */
    private fun setCountryHints(countryCode: CountryCode) {
        binding.primaryHintLayout.hint = hintPrimary(countryCode)
        binding.secondaryHintLayout.hint = hintSecondary(countryCode)
        binding.tertiaryHintLayout.hint = hintTertiary(countryCode)
    }

    private fun hintPrimary(countryCode: CountryCode) = when (countryCode) {
        CountryCode.AE -> getString(ResourceIds2.primaryHintAe)
        CountryCode.HK -> getString(ResourceIds2.primaryHintHk)
        CountryCode.GB -> getString(ResourceIds2.primaryHintGb)
        else -> getString(ResourceIds2.primaryHintDefault)
    }

    private fun hintSecondary(countryCode: CountryCode) = getString(
        when {
            // The groups are checked before the single-country cases, so a country in a group
            // never reaches the branches below. AE is in none of the groups, so it reaches its own
            // branch.
            countryCode in countryGroupA -> ResourceIds2.secondaryHintGroupA
            countryCode in countryGroupB -> ResourceIds2.secondaryHintGroupB
            countryCode in countryGroupC -> ResourceIds2.secondaryHintGroupC
            countryCode == CountryCode.RU -> ResourceIds2.secondaryHintRu
            countryCode == CountryCode.JP -> ResourceIds2.secondaryHintJp
            countryCode == CountryCode.RO -> ResourceIds2.secondaryHintRo
            countryCode == CountryCode.SE -> ResourceIds2.secondaryHintSe
            countryCode == CountryCode.CH -> ResourceIds2.secondaryHintCh
            countryCode == CountryCode.CO -> ResourceIds2.secondaryHintCo
            countryCode == CountryCode.AE -> ResourceIds2.secondaryHintAe
            else -> ResourceIds2.secondaryHintDefault
        },
    )

    private fun hintTertiary(countryCode: CountryCode) = getString(
        when (countryCode) {
            CountryCode.GB, CountryCode.AU -> ResourceIds2.tertiaryHintGbAu
            CountryCode.US -> ResourceIds2.tertiaryHintUs
            else -> ResourceIds2.tertiaryHintDefault
        },
    )

    // endregion

    // region Bind errors
    private fun bindErrors(state: EditCustomerViewModel.State) {
        val errors = state.fieldErrors
        // A layout's error is cleared whenever its FieldError is missing from the set. Each render
        // therefore shows exactly the errors the current state lists.
        binding.nameLayout.setError(if (EditCustomerViewModel.FieldError.NAME_BLANK in errors) getString(ResourceIds2.nameBlankError) else null)
        binding.emailLayout.setError(if (EditCustomerViewModel.FieldError.EMAIL_INVALID in errors) getString(ResourceIds2.emailInvalidError) else null)
        binding.spainTaxIdInput.setError(if (EditCustomerViewModel.FieldError.TAX_ID_INVALID in errors) getString(ResourceIds2.taxIdInvalidError) else null)
        // This spinner's error is cleared with an empty string, not with null as the layouts above
        // are.
        binding.issuingCountrySpinner.error = if (EditCustomerViewModel.FieldError.ES_ISSUING_COUNTRY_REQUIRED in errors) getString(ResourceIds2.issuingCountryRequiredError) else ""
    }
    // endregion

}
