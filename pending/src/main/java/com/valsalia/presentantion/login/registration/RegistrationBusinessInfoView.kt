/*
 * Hosts the business-information step of registration as a FrameLayout driven by an MVICore
 * feature. User input (name edits, type selection, GDPR switch, back, continue, dialog
 * confirmation) goes out as Actions through actionRelay into the feature. The feature's state
 * comes back through RegistrationBusinessInfoViewModelTransformer into accept and render, and its
 * one-off effects reach showEffect as alert dialogs. These three connections exist only between
 * onAttachedToWindow and onDetachedFromWindow; detaching also dismisses every dialog the view
 * owns.
 */
package com.valsalia.presentantion.login.registration

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import ui.BackPressHandler

import com.badoo.mvicore.binder.Binder
import com.badoo.mvicore.binder.using
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.presentantion.core.DialogController
import com.valsalia.presentantion.core.ValsaliaSpinnerAdapter
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.highlightRanges
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager

import com.valsalia.core.common.CountryCode

import databinding.RegistrationBusinessInfoBinding

import device.isRtl

import com.valsalia.domain.BusinessType

import io.reactivex.functions.Consumer

import java.io.IOException

import javax.inject.Inject

import mvi.RegistrationBusinessInfoFeature
import mvi.RegistrationBusinessInfoFeature.Action
import mvi.RegistrationBusinessInfoFeature.Effect

import com.valsalia.presentantion.router.Router
import navigation.RouterScreens

import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModel
import presentation.RegistrationBusinessInfoViewModelTransformer

import res.R

import routing.navigateTo

import service.CountrySelectionEvents
import service.ReceiptFormatter
import service.TypeLocalizationService

import ui.dpToPx

import com.valsalia.domain.interactor.login.registration.BusinessInfoValidator.RegistrationError

class RegistrationBusinessInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressHandler, Consumer<Any> {

    @Inject lateinit var countryProvider: CountrySelectionEvents
    @Inject lateinit var typeLocalizationService: TypeLocalizationService
    @Inject lateinit var feature: RegistrationBusinessInfoFeature
    @Inject lateinit var router: Router
    @Inject lateinit var formatter: ReceiptFormatter

    /**
     * Holds all three feature connections; clear on detach drops them, and the next attach binds
     * them again from scratch.
     */
    private val disposables: Binder = Binder()
    /**
     * A PublishRelay keeps nothing for late subscribers, so actions accepted before
     * onAttachedToWindow binds it to the feature are lost.
     */
    private val actionRelay: PublishRelay<Action> = PublishRelay.create()
    private val binding: RegistrationBusinessInfoBinding =
        RegistrationBusinessInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both maps are built on first access. typesWithName is first read in init, after injection;
     * countryNames is first read in render.
     */
    private val countryNames: Map<CountryCode, CountrySelectionEvents.CountrySelectionItem> by lazy(::loadCountryNames)
    private val typesWithName: Map<BusinessType, String> by lazy(::loadTypeLocalizations)

    /**
     * Labels each BusinessType through getTypeName, so a type missing from the localization map
     * shows an empty label.
     */
    private val typesAdapter = ValsaliaSpinnerAdapter(::getTypeName)

    /**
     * Non-null while an email dialog exists. Its dismiss listener resets it, which lets render
     * build a new one later instead of stacking duplicates.
     */
    private var emailDialog: Dialog? = null
    private var progressDialog: Dialog? = null

    private val dialogController = DialogController()

    /**
     * Kept apart from this view's own accept, which casts its input to the view model; effects
     * need the Effect cast instead.
     */
    private val effectConsumer: Consumer<Any> =
        Consumer { showEffect(context, it as Effect) }

    init {
        // DI
        (context.applicationContext as RegistrationComponentManager).registrationComponent().inject(this)

        /* Business name */
        binding.businessName.onTextChanged { actionRelay.accept(Action.BusinessNameChanged(it)) }

        /* Type */
        typesAdapter.setItems(typesWithName.keys.toList(), null)
        typesAdapter.setOnItemSelectListener { actionRelay.accept(Action.TypeSelected(it)) }
        with(binding.businessType) {
            setHint(context.getString(R.string.login_business_information_type))
            setAdapter(typesAdapter)
            // Left popup offset is margin + icon size + start margin; e.g. in LTR with a 20px
            // margin and a 24px icon it is 20 + 24 + PADDING_L, while RTL uses PADDING_M instead.
            val margin = resources.getDimension(R.dimen.register_dialog_margin).toInt()
            val startMargin = if (isRtl(context)) PADDING_M else PADDING_L
            val dropdownIconSize = resources.getDimension(R.dimen.size_m).toInt()
            val leftButtonOffset = margin + dropdownIconSize + startMargin
            setPopupWindowPadding(intArrayOf(0, leftButtonOffset, 0, startMargin))
            // Reserves the error area so the text passed to setError in showErrors can appear.
            isErrorEnabled = true
        }

        /* Go to choose country */
        binding.countryContainer.setOnClickListener {
            // The country is chosen on another screen; the choice comes back only through the
            // feature's state as model.countryCode.
            router.navigateTo(RouterScreens.Registration.SelectCountry)
        }

        /* GDPR */
        binding.gdprDescription.movementMethod = LinkMovementMethod.getInstance()

        /* GDPR Switch */
        binding.gdprSwitch.setOnCheckedChangeListener { _, newVal ->
            actionRelay.accept(Action.GdprChecked(newVal))
        }

        /* Back */
        binding.backButton.setOnClickListener {
            actionRelay.accept(Action.BackClicked)
        }

        /* Continue */
        binding.continueButton.setOnClickListener {
            actionRelay.accept(Action.ContinueClicked)
        }
    }

    private fun showEmailDialog(email: String, onOk: () -> Unit) {
        // Guards against building a second dialog when render repeats a state with
        // isEmailDialogShown set.
        if (emailDialog == null) {
            val title = context.getString(R.string.login_title_business_uppercase)
            val message = context.getString(
                R.string.login_business_dialog_information_in_given_email_has_been_used_description,
                email
            )
            val dialog = context.showAlertDialog(
                title,
                message.highlightRanges(listOf(Pair(message.indexOf(email), email.length))),
                context.getString(R.string.ok),
                { onOk() }
            )
            emailDialog = dialog
            // The dialog may be null; the dismiss listener clears the reference however the dialog
            // closes.
            dialog?.setOnDismissListener { emailDialog = null }
        }
    }

    private fun dismissEmailDialog() {
        // Dismisses only a dialog that is still showing, but always drops the reference so the
        // next show starts fresh.
        emailDialog?.takeIf { it.isShowing }?.dismiss()
        emailDialog = null
    }

    private fun dismissProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    override fun onBackPressed(): Boolean {
        actionRelay.accept(Action.BackClicked)
        // Always consumes the press; the feature decides what BackClicked does.
        return true
    }

    fun render(model: RegistrationBusinessInfoViewModel) {
        binding.businessName.setTextIfChanged(model.businessName)

        binding.countryFlag.setImageDrawable(
            try {
                // Loads the flag from assets as countries/<lowercase code>.png, e.g. code SE gives
                // countries/se.png. A null code gives no drawable, and a missing file throws
                // IOException, which is caught to clear the flag.
                model.countryCode?.name?.lowercase()?.let {
                    context.assets.open("countries/${it}.png").use { stream -> Drawable.createFromStream(stream, null) }
                }
            } catch (e: IOException) {
                null
            })
        // Shows an empty label when the code is null or not in the country map.
        binding.selectedCountry.text = countryNames[model.countryCode]?.name ?: ""
        val countryName = model.countryCode?.name?.lowercase()
        // The disclaimer is rewritten only when a country is set; otherwise it keeps its earlier
        // text. The lowercase code fills both format placeholders.
        if (countryName != null) {
            binding.gdprDescription.text = HtmlCompat.fromHtml(
                context.getString(R.string.login_business_information_disclaimer_description)
                    .format(countryName, countryName),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        binding.gdprSwitch.isChecked = model.isGdprAgreed

        typesAdapter.setSelectedItem(model.businessType)

        // The model decides whether the dialog is shown; pressing OK reports DialogConfirmed back
        // to the feature.
        if (model.isEmailDialogShown) {
            showEmailDialog(model.email) {
                actionRelay.accept(Action.DialogConfirmed)
            }
        } else {
            dismissEmailDialog()
        }

        binding.continueButton.isEnabled = model.isContinueEnabled

        if (model.isLoading) {
            // Creates one progress dialog per loading period, however many loading states are
            // rendered.
            if (progressDialog == null) {
                progressDialog = context.showProgressDialog()
            }
        } else {
            dismissProgressDialog()
        }

        showErrors(model.errors)
    }

    override fun accept(any: Any) {
        // The Binder delivers the transformer's output typed as Any, so it is cast back to the
        // view model here.
        render(any as RegistrationBusinessInfoViewModel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // State goes to this view as accept, user actions go into the feature, and effects go to
        // effectConsumer.
        disposables.bind(feature to this using RegistrationBusinessInfoViewModelTransformer)
        disposables.bind(actionRelay to feature)
        disposables.bind(feature.effects() to effectConsumer)
    }

    override fun onDetachedFromWindow() {
        // Unbinds first, so no state or effect arrives while the dialogs are being dismissed.
        disposables.clear()
        dismissEmailDialog()
        dismissProgressDialog()
        dialogController.dismissAll()
        super.onDetachedFromWindow()
    }

    private fun getTypeName(t: BusinessType): String = typesWithName[t].orEmpty()

    private fun loadCountryNames(): Map<CountryCode, CountrySelectionEvents.CountrySelectionItem> =
        countryProvider.countries()

    private fun loadTypeLocalizations(): Map<BusinessType, String> =
        typeLocalizationService.localizations()

    private fun showErrors(errors: Set<RegistrationError>) {
        // An empty name takes precedence over illegal characters; an empty string clears the
        // error.
        binding.businessNameLayout.error = when {
            errors.contains(RegistrationError.EMPTY_BUSINESS_NAME) -> context.getString(R.string.common_field_error_empty)
            errors.contains(RegistrationError.ILLEGAL_BUSINESS_NAME) -> context.getString(R.string.common_field_error_illegal_chars)
            else -> ""
        }
        binding.businessType.setError(
            when {
                errors.contains(RegistrationError.EMPTY_BUSINESS_TYPE) -> context.getString(R.string.common_field_error_empty)
                else -> ""
            }
        )
        val isGdprVisible = errors.contains(RegistrationError.GDPR_AGREEMENT_REQUIRED)
        val isCountryAvailableError = errors.contains(RegistrationError.SERVICE_UNAVAILABLE_IN_COUNTRY)
        // Turns the country title to the error colour only for the service-unavailable error.
        binding.countryTitle.setTextColor(
            ResourcesCompat.getColor(
                resources,
                when {
                    isCountryAvailableError -> R.color.text_error
                    else -> R.color.text_main
                },
                null,
            )
        )
        binding.countryError.visibility = isCountryAvailableError.toVisibility()
        binding.countryError.text = if (isCountryAvailableError) context.getString(R.string.login_business_information_error_country_not_available) else ""
        binding.gdprError.visibility = isGdprVisible.toVisibility()

        // In RTL only, the name field's top padding is 0 while the GDPR error shows and PADDING_XL
        // otherwise; in LTR the padding is left as it is.
        if (isRtl(context)) {
            binding.businessNameLayout.setPadding(
                binding.businessNameLayout.paddingLeft,
                if (isGdprVisible) 0 else PADDING_XL,
                binding.businessNameLayout.paddingRight,
                binding.businessNameLayout.paddingBottom
            )
        }
    }

    private fun showEffect(context: Context, effect: Effect) {
        when (effect) {
            is Effect.Failure -> {
                // Each effect dialog is registered with dialogController, so onDetachedFromWindow
                // can dismiss any still open.
                context.showAlertDialog(
                    context.getString(R.string.common_network_unknown_error_title),
                    context.getString(R.string.common_network_unknown_error_description),
                    context.resources.getString(R.string.ok)
                ).addTo(dialogController)
            }
            is Effect.ServiceError -> {
                context.showAlertDialog(
                    context.getString(R.string.common_network_unknown_error_title),
                    context.getString(
                        R.string.common_setting_not_saved_error_description,
                        formatter.format(effect.value)
                    ),
                    context.resources.getString(R.string.ok)
                ).addTo(dialogController)
            }
        }
    }

    companion object {
        /**
         * Converted from dp once, when the companion object is initialized.
         */
        private val PADDING_M = dpToPx(16)
        private val PADDING_L = dpToPx(24)
        private val PADDING_XL = dpToPx(32)
    }
}
