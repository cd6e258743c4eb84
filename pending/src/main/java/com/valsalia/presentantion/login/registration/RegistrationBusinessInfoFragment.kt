/*
 * Shows the business-details step of registration and turns user input into registration actions.
 * onCreate injects the dependencies. bindView then maps each feature state through
 * RegistrationBusinessInfoViewModelTransformer into accept, sends every UI event from the events
 * relay to the feature, and routes feature effects to error dialogs. accept redraws the whole
 * screen from each model: flag, country texts, checkbox, selected types, progress and
 * email-confirm dialogs, and field errors. onDestroyView clears these bindings and dismisses the
 * dialogs the fragment tracks, so bindView must run again for each new view.
 */
package com.valsalia.presentantion.login.registration

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import com.badoo.mvicore.binder.Binder
import com.badoo.mvicore.binder.using
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.BusinessType
import com.valsalia.domain.model.registration.RegistrationState.Error
import com.valsalia.domain.service.CountryOption
import com.valsalia.domain.service.CountryOption.CountryDetails
import com.valsalia.domain.service.Formatter
import com.valsalia.domain.service.TypeLocalization
import com.valsalia.presentantion.AccountInfoView
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogBuilder
import com.valsalia.presentantion.core.DialogCollector
import com.valsalia.presentantion.core.DialogLifecycle
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import com.valsalia.presentantion.login.registration.presenter.RegistrationFeature
import com.valsalia.presentantion.login.registration.presenter.RegistrationFeature.Action
import databinding.RegistrationBusinessInfoBinding
import java.io.IOException
import javax.inject.Inject
import navigation.LoginFlow
import navigation.LoginFlowEvent
import res.ColorIds
import res.DimenIds
import res.StringRes
import units.dp
import up.f_2

class RegistrationBusinessInfoFragment : BaseFragment<RegistrationBusinessInfoBinding>(), AccountInfoView, f_2<Model> {

    companion object {
        /**
         * Spacing values used in the spinner popup padding and in the tablet top padding of the
         * business name layout.
         */
        private val SPACING_SMALL = 16.dp
        private val SPACING_MEDIUM = 24.dp
        private val SPACING_LARGE = 32.dp
    }

    /**
     * Gives the screen its state and takes its actions; both directions are bound in bindView.
     */
    @Inject
    lateinit var feature: RegistrationFeature

    @Inject
    lateinit var countryProvider: CountryOption

    @Inject
    lateinit var router: LoginFlow

    @Inject
    lateinit var typeLocalizationService: TypeLocalization

    @Inject
    lateinit var formatter: Formatter

    /**
     * Non-null only while the email confirmation dialog exists. showConfirmDialog checks it so
     * repeated models with showEmailConfirm do not stack dialogs, and the dialog's dismiss
     * listener resets it.
     */
    private var confirmDialog: Dialog? = null
    /**
     * Kept so accept creates at most one progress dialog across repeated models with showProgress
     * set.
     */
    private var progressDialog: Dialog? = null
    /**
     * Holds the feature-to-view, events-to-feature and effect bindings until onDestroyView clears
     * them.
     */
    private val disposables = Binder()
    /**
     * Every click, text change and selection reaches the feature as an Action through this relay.
     */
    private val events: PublishRelay<Action> = PublishRelay.create()
    /**
     * Lazy so the injected providers are read only after onCreate has injected them, on first use
     * in bindView or accept.
     */
    private val countryNames: Map<CountryCode, CountryDetails> by lazy { countryProvider.asMap() }
    private val typeNames: Map<BusinessType, String> by lazy { typeLocalizationService.asMap() }
    /**
     * Spinner labels come from getBusinessTypeName, which falls back to an empty string for a type
     * with no localized name.
     */
    private val businessTypeAdapter = SpinnerAdapter(::getBusinessTypeName)
    /**
     * Collects the error dialogs shown for effects so onDestroyView can dismiss them together.
     */
    private val dialogQueue = DialogCollector()
    private val stateConsumer = f_2<RegistrationFeature.Effect> { showRegistrationError(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as RegistrationComponentManager).registrationComponent().inject(this)
    }

    override fun onDestroyView() {
        // Clearing the bindings first stops feature models from reaching accept while the dialogs
        // are torn down.
        disposables.clear()
        dismissConfirmDialog()
        dismissProgressDialog()
        dialogQueue.dismissAll()
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RegistrationBusinessInfoBinding =
        RegistrationBusinessInfoBinding.inflate(inflater, container, false)

    override fun bindView(binding: RegistrationBusinessInfoBinding) {
        super.bindView(binding)
        // The transformer turns each feature state into a Model and delivers it to accept.
        disposables.bind(feature to this using RegistrationBusinessInfoViewModelTransformer)
        disposables.bind(events to feature)
        // The effect stream goes to stateConsumer, which hands each effect to
        // showRegistrationError.
        disposables.bind(feature.g() to stateConsumer)
        with(binding) {
            ViewUtils.onTextChanged(businessNameView, ::onBusinessNameChanged)
            // The items are the keys of the localization map, so only types that have a localized
            // name are offered. Nothing is preselected until accept passes in the model's types.
            businessTypeAdapter.setItems(typeNames.keys.toList(), null)
            businessTypeAdapter.setOnItemSelectedListener(::onBusinessTypeSelected)
            businessTypeSpinner.hint = requireContext().getString(StringRes.BUSINESS_TYPE_HINT)
            businessTypeSpinner.setAdapter(businessTypeAdapter)
            // The padding order is left, top, right, bottom. The top is POPUP_TOP_OFFSET plus
            // POPUP_ITEM_OFFSET plus the same tablet or phone spacing used for the bottom:
            // SPACING_SMALL on tablets, SPACING_MEDIUM elsewhere.
            businessTypeSpinner.setPopupWindowPadding(
                intArrayOf(
                    0,
                    resources.getDimension(DimenIds.POPUP_TOP_OFFSET).toInt() +
                            resources.getDimension(DimenIds.POPUP_ITEM_OFFSET).toInt() +
                            (if (DeviceUtils.isTablet(requireContext())) SPACING_SMALL else SPACING_MEDIUM),
                    0,
                    if (DeviceUtils.isTablet(requireContext())) SPACING_SMALL else SPACING_MEDIUM
                )
            )
            businessTypeSpinner.setErrorEnabled(true)
            infoButton.setOnClickListener(::onInfoClick)
            // Makes the links in the country description text clickable.
            linksText.movementMethod = LinkMovementMethod.getInstance()
            gdprCheckBox.setOnCheckedChangeListener(::onGdprChecked)
            cancelButton.setOnClickListener(::onCancelClick)
            nextButton.setOnClickListener(::onNextClick)
        }
    }

    /**
     * Returning true consumes the back press. Leaving the screen is left to the feature's handling
     * of Action.Back, which the cancel button also sends.
     */
    override fun onBackPressed(): Boolean {
        events.accept(Action.Back)
        return true
    }

    private fun onInfoClick(view: View) {
        // Opens the info screen directly through the router without going through the feature.
        FlowNavigator.navigateTo(router, LoginFlowEvent.Registration.RegistrationInfo)
    }

    private fun onGdprChecked(button: CompoundButton, isChecked: Boolean) {
        events.accept(Action.GdprChanged(isChecked))
    }

    private fun onNextClick(view: View) {
        events.accept(Action.Next)
    }

    private fun onCancelClick(view: View) {
        events.accept(Action.Back)
    }

    /**
     * Runs for every model, so each step tolerates repeats: texts and the checkbox are
     * overwritten, dialogs are created only when absent and dismissed when their flag clears, and
     * the errors are redrawn.
     */
    override fun accept(model: Model) = with(binding) {
        ViewUtils.updateText(businessNameView, model.businessName)
        val context = requireContext()
        countryFlagView.setImageDrawable(
            try {
                // The flag is read from assets/countries/<lowercase code>.png; for example, code
                // DE opens countries/de.png. A null code gives no image, and a missing or
                // unreadable file lands in the catch, which also yields null and clears the image.
                model.countryCode?.let { code ->
                    val path = "countries/${code.name.lowercase()}.png"
                    context.assets.open(path).use { source ->
                        Drawable.createFromStream(source, null)
                    }
                }
            } catch (ex: IOException) {
                bs.a_2.a.f(ex, "Failed to load country flag for ${model.countryCode?.name}")
                null
            }
        )
        // Empty when the code is null or missing from the country map.
        countryNameView.text = countryNames[model.countryCode]?.name.orEmpty()
        // With a null code, linksText keeps whatever text it had before.
        model.countryCode?.let { code ->
            val link = code.name.lowercase()
            // The lowercase code fills both placeholders of the description string.
            val text = context.getString(StringRes.COUNTRY_DESCRIPTION).format(link, link)
            linksText.text = i2.b_2.a(text, 0)
        }
        gdprCheckBox.isChecked = model.gdprAccepted
        businessTypeAdapter.setSelectedItem(model.businessTypes)
        // While showEmailConfirm stays true the existing dialog is kept; its OK button sends
        // EmailConfirmed.
        if (model.showEmailConfirm) {
            showConfirmDialog(model.email, ::onEmailConfirmed)
        } else {
            dismissConfirmDialog()
        }
        nextButton.isEnabled = model.canConfirm
        if (model.showProgress) {
            if (progressDialog == null) {
                progressDialog = DialogBuilder.showProgressDialog(context)
            }
        } else {
            dismissProgressDialog()
        }
        showErrors(model.errors)
    }

    private fun showConfirmDialog(email: String, onOk: () -> Unit) {
        val context = requireContext()
        // A dialog that already exists is left as it is, even if a later model carries a different
        // email.
        if (confirmDialog == null) {
            val title = context.getString(StringRes.EMAIL_CONFIRM_TITLE)
            val message = context.getString(StringRes.EMAIL_CONFIRM_MESSAGE, email)
            // Finds the email inside the formatted message so that range is highlighted. indexOf
            // returns -1 when the message does not contain the email verbatim, and that pair is
            // passed on unchanged.
            val index = message.indexOf(email)
            confirmDialog =
                DialogBuilder.showDialog(
                    context,
                    title,
                    ViewUtils.highlightRanges(message, listOf(index to email.length)),
                    context.getString(StringRes.OK_BUTTON),
                    { onOk() }
                )
                    .also {
                        // The ?. handles a null dialog from the builder. The listener clears the
                        // field on any dismissal, so the next model with showEmailConfirm can
                        // create a new dialog.
                        it?.setOnDismissListener { confirmDialog = null }
                    }
        }
    }

    private fun showErrors(errors: Set<Error>) {
        val context = requireContext()
        // An empty name takes priority over an illegal name when both errors are present; an empty
        // string clears the error.
        binding.businessNameLayout.error = when {
            Error.EMPTY_BUSINESS_NAME in errors -> context.getString(StringRes.EMPTY_FIELD_ERROR)
            Error.ILLEGAL_BUSINESS_NAME in errors -> context.getString(StringRes.ILLEGAL_NAME_ERROR)
            else -> ""
        }
        binding.businessTypeSpinner.setError(
            when {
                Error.EMPTY_BUSINESS_TYPE in errors -> context.getString(StringRes.EMPTY_FIELD_ERROR)
                else -> ""
            }
        )
        // This one error colors the country label, shows the availability text and also drives the
        // notice below.
        val serviceUnavailable = Error.SERVICE_UNAVAILABLE_IN_COUNTRY in errors
        val errorColor = if (serviceUnavailable) ColorIds.ERROR else ColorIds.TEXT_DEFAULT
        binding.countryErrorLabel.setTextColor(ResourcesCompat.getColor(resources, errorColor, null))
        binding.serviceAvailabilityText.visibility = ViewUtils.toVisibility(serviceUnavailable)
        binding.serviceAvailabilityText.text =
            if (serviceUnavailable) context.getString(StringRes.SERVICE_UNAVAILABLE_IN_COUNTRY) else ""
        val gdprNeedAccept = Error.GDPR_AGREEMENT_REQUIRED in errors
        // Service-unavailable takes priority: with both errors, the notice shows the service text.
        // The notice is visible when either error is set; with neither, its old text stays but the
        // view is hidden.
        val showGdprError = serviceUnavailable || gdprNeedAccept
        if (showGdprError) {
            binding.gdprErrorText.setText(if (serviceUnavailable) StringRes.SERVICE_UNAVAILABLE_NOTICE else StringRes.GDPR_NOTICE)
        }
        binding.gdprErrorView.visibility = ViewUtils.toVisibility(showGdprError)
        // On tablets the name field has no top padding while the notice shows and SPACING_LARGE
        // otherwise.
        if (DeviceUtils.isTablet(requireContext())) {
            with(binding.businessNameLayout) {
                setPadding(
                    paddingLeft,
                    if (showGdprError) 0 else SPACING_LARGE,
                    paddingRight,
                    paddingBottom
                )
            }
        }
    }

    private fun onEmailConfirmed() {
        events.accept(Action.EmailConfirmed)
    }

    private fun onBusinessNameChanged(text: String) {
        events.accept(Action.BusinessNameChanged(text))
    }

    private fun onBusinessTypeSelected(type: BusinessType) {
        events.accept(Action.BusinessTypeSelected(type))
    }

    private fun getBusinessTypeName(type: BusinessType): String {
        return typeNames[type].orEmpty()
    }

    private fun dismissConfirmDialog() {
        // Dismisses the dialog only if it is showing, then drops the reference either way so a new
        // one can be made.
        confirmDialog?.takeIf { dialog -> dialog.isShowing }?.dismiss()
        confirmDialog = null
    }

    private fun dismissProgressDialog() {
        progressDialog?.takeIf { dialog -> dialog.isShowing }?.dismiss()
        progressDialog = null
    }

    /**
     * Each effect opens an OK dialog registered with dialogQueue. Only UnavailableInCountry
     * formats its message, using the country from the effect.
     */
    private fun showRegistrationError(effect: RegistrationFeature.Effect) {
        val context = requireContext()
        when (effect) {
            is RegistrationFeature.Effect.Error -> {
                DialogLifecycle.bindTo(
                    DialogBuilder.showDialog(
                        context,
                        context.getString(StringRes.GENERIC_ERROR_TITLE),
                        context.getString(StringRes.GENERIC_ERROR_MESSAGE),
                        context.resources.getString(StringRes.OK_BUTTON)
                    ),
                    dialogQueue
                )
            }
            is RegistrationFeature.Effect.Unavailable -> {
                DialogLifecycle.bindTo(
                    DialogBuilder.showDialog(
                        context,
                        context.getString(StringRes.ERROR_TITLE),
                        context.getString(StringRes.ERROR_UNAVAILABLE_MESSAGE),
                        context.resources.getString(StringRes.OK_BUTTON)
                    ),
                    dialogQueue
                )
            }
            is RegistrationFeature.Effect.UnavailableInCountry -> {
                DialogLifecycle.bindTo(
                    DialogBuilder.showDialog(
                        context,
                        context.getString(StringRes.ERROR_TITLE),
                        context.getString(
                            StringRes.UNAVAILABLE_IN_COUNTRY_MESSAGE,
                            formatter.formatCountry(effect.country)
                        ),
                        context.resources.getString(StringRes.OK_BUTTON)
                    ),
                    dialogQueue
                )
            }
        }
    }
}
