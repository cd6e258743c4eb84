/*
 * Runs a card payment inside a fragment by sending lifecycle events to a shared view model and
 * swapping child screens as payment states arrive. Start, Stop and Cancel events carry values read
 * from the payment action, and back presses and prompt buttons are sent to the view model as
 * actions. Each state goes to a success, failure or general handler. The general path applies a
 * high contrast theme from the session and asks a fragment resolver which child screen to show,
 * passing arguments from the outgoing fragment to the incoming one. A success posts a completed
 * result and finishes; a failure posts a mapped result when the mapper returns one.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel as PaymentEvent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.PaymentStates
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeatureAccess
import com.torlatro.sdk.feature.cardreader.ui.IntegerIds
import com.torlatro.sdk.feature.cardreader.ui.LayoutIds
import com.torlatro.sdk.feature.cardreader.ui.TagIds
import com.torlatro.sdk.feature.cardreader.ui.ThemeIds
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.UiEvent
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.ViewModelAction
import com.torlatro.sdk.feature.cardreader.ui.payment.onreader.OnReaderFragmentResolver
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.OnPhonePaymentsFragmentsProvider
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import com.torlatro.sdk.feature.tipping.ui.utils.resolveBoolean
import com.torlatro.sdk.feature.tipping.ui.utils.resolveColor
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult
import app.payment.cardreader.ReaderPaymentProperties
import app.cardreader.tracking.ReaderEventTracker
import app.ui.support.DialogLifecycleBinder
import featureflags.PaymentFeatures

open class CardPaymentActivity : TorlatroFragment() {

    /**
     * Evaluated on first access, usually from onStart, and throws IllegalArgumentException if the
     * current SDK action is not a PaymentAction; later reads reuse the cast value.
     */
    private val actionLazy: CardReaderAction.PaymentAction by lazy {
        with(sdkViewModel.action) {
            requireNotNull(this as? CardReaderAction.PaymentAction) {
                "The Action must be of type CardPayment"
            }
        }
    }
    /**
     * Scoped to the host activity, so the same instance outlives view recreation and is shared
     * with other fragments in that activity.
     */
    private val viewModel: CardPaymentViewModel by activityViewModels()

    private val paymentAction: CardReaderAction.PaymentAction get() = actionLazy
    private val amountLong: Long get() = paymentAction.amount
    /**
     * Bit 4 is set when processing is not ONLINE and bit 1 when tipping is enabled, e.g. offline
     * with tipping gives 5 and online without tipping gives 0.
     */
    private val flags: Long
        get() = 0L.let { flags ->
            if (paymentAction.processingMode != ProcessingMode.ONLINE) flags or 4L else flags
        }.let { flags ->
            if (paymentAction.tippingConfiguration?.isTippingEnabled == true) flags or 1L else flags
        }
    private val processingMode: ProcessingMode
        get() = paymentAction.processingMode
    private val stateModel: ReaderPaymentProperties
        get() = paymentAction.readerPaymentProperties
    private val transactionReference: TransactionReference
        get() = paymentAction.reference
    private val presenterTipping: InternalTippingConfiguration?
        get() = paymentAction.tippingConfiguration

    /**
     * Combines the on-reader and on-phone resolvers into one resolver that maps a payment state to
     * the child screen to show.
     */
    private val fragmentsProvider = FragmentResolver.create(
        listOf(
            OnReaderFragmentResolver(),
            OnPhonePaymentsFragmentsProvider()
        )
    )

    /**
     * Null until the first child screen is committed; its target class is passed back to the
     * resolver with each new state.
     */
    private var currentFragmentInfo: FragmentInfo? = null

    /**
     * Kept as fields so the same observer instances are registered on each view creation.
     */
    private val stateObserver: Observer<PaymentEvent.State> = Observer { handleStateChange(it) }
    private val promptStateObserver = Observer<UiEvent> { handlePromptEvent(it) }

    private var promptDialog: AlertDialog? = null

    /**
     * Null until an accessibility config arrives, so the first config always applies its theme.
     */
    private var contrastMode: HighContrastModeType? = null

    /**
     * Holds the event from the latest ProcessingDone state until the positive prompt button tracks
     * it.
     */
    private var pendingPrintJob: ReaderEventTracker.ReaderEvent.PaymentDone? = null

    private fun applyAccessibilityMode(accessibilityMode: AccessibilityConfig) {
        // Only high contrast and speech configs carry a mode; any other config returns here and
        // leaves the current theme untouched.
        val newMode = when (accessibilityMode) {
            is AccessibilityConfig.HighContrastConfig -> accessibilityMode.highContrastModeType
            is AccessibilityConfig.SpeechConfig -> accessibilityMode.highContrastModeType
            else -> return
        }
        // Comparing first keeps repeated state updates from reapplying the same style and
        // resetting the window colours each time.
        if (contrastMode != newMode) {
            contrastMode = newMode
            applyContrastTheme(newMode)
        }
    }

    private fun applyContrastTheme(mode: HighContrastModeType) {
        // Modes without a style resource skip the style, but the window colours are still re-read
        // from the current theme.
        getContrastStyleRes(mode)?.let {
            requireActivity().theme.applyStyle(it, true)
        }
        applyStatusBarStyle()
    }

    private fun applyStatusBarStyle() {
        // Attributes missing from the theme fall back to 0 for colours and false for the light
        // status bar flag.
        requireActivity().window.statusBarColor =
            requireActivity().theme.resolveColor(android.R.attr.statusBarColor, 0)
        requireActivity().window.decorView.setBackgroundColor(
            requireActivity().theme.resolveColor(
                android.R.attr.colorBackground,
                0
            )
        )
        val statusBarDark = requireActivity().theme.resolveBoolean(
            android.R.attr.windowLightStatusBar,
            false
        )
        // A true windowLightStatusBar sets the light-status-bar bit and false clears it with the
        // inverse mask; other visibility bits are kept either way.
        requireActivity().window.decorView.systemUiVisibility = if (statusBarDark) {
            requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The theme is set before inflating so the layout resolves its attributes from the card
        // payment theme.
        requireActivity().setTheme(ThemeIds.cardPayment)
        return inflater.inflate(LayoutIds.fragmentCardPayment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel is sent and observers removed only when the new payment flow feature is enabled.
        if (PaymentFeatures.NEW_PAYMENT_FLOW.isEnabled()) {
            viewModel.onEvent(PaymentEvent.Action2.Cancel)
            viewModel.paymentStates().removeObservers(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, including a return from the background after Stop, with values
        // re-read from the action through the getters above.
        viewModel.onEvent(
            PaymentEvent.Action2.Start(
                amount = amountLong,
                reference = transactionReference,
                tippingConfiguration = presenterTipping,
                flags = flags,
                stateModel = stateModel,
                processingMode = processingMode
            )
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.onEvent(PaymentEvent.Action2.Stop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to the view lifecycle, so no state or UI event reaches this
        // fragment while its view is gone.
        viewModel.paymentStates().observe(viewLifecycleOwner, stateObserver)
        viewModel.uiEvents().observe(viewLifecycleOwner, promptStateObserver)

        // The callback starts enabled and is bound to the view lifecycle, so back is sent to
        // the view model while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            FS.log_d("#####", "In here?")
            viewModel.onAction(ViewModelAction.Back)
        }
    }

    /**
     * Smart casts pick the overload: PaymentSuccess goes to the result-posting version below and
     * every other state goes to the general one.
     */
    private fun handleStateChange(state: PaymentEvent.State) = when (state) {
        is PaymentStates.Failed -> handleErrorState(state)
        is PaymentStates.PaymentSuccess -> handleTransactionResult(state)
        else -> handleTransactionResult(state)
    }

    private fun handleTransactionResult(state: PaymentEvent.State) {
        // Stored before screen resolution so the prompt can track the payment event later.
        if (state is PaymentStates.ProcessingDone) {
            pendingPrintJob = ReaderEventTracker.ReaderEvent.PaymentDone(state.paymentData())
        }
        if (state is PaymentEvent.PaymentStateUpdate) {
            // The session's account type is passed as the accessibility config, so theme changes
            // can happen on any update state.
            applyAccessibilityMode(state.session.accountType)
        }

        // A null resolution leaves the current child screen and currentFragmentInfo unchanged.
        fragmentsProvider.resolve(requireActivity(), currentFragmentInfo?.targetClass(), state)?.let { fragmentDescription: FragmentInfo ->
            // Keep the shown fragment when the target stays the same, except for the card readers screen
            val nextActivity = fragmentDescription.targetClass()
            if (isNotReaderActivity(nextActivity) && currentFragmentInfo?.targetClass() == nextActivity) {
                return@let
            }

            // The factory result is cast to Fragment, so a factory returning anything else throws
            // ClassCastException.
            val enterFragment = fragmentDescription.fragmentFactory().invoke() as Fragment

            // Empty or holding a non-PaymentFragment, the container gives null, and no arguments
            // or exit transition are passed on.
            val exitFragment = childFragmentManager.findFragmentById(TagIds.paymentContainer) as? PaymentFragment

            val exitTransition = currentFragmentInfo?.exitTransitionProvider()?.invoke(nextActivity)

            // The enter duration is set from resources only when an outgoing fragment and an exit
            // transition both exist.
            if (exitTransition != null && exitFragment != null) {
                fragmentDescription.enterTransition()?.duration = resources.getInteger(IntegerIds.transitionDuration).toLong()
            }

            enterFragment.enterTransition = fragmentDescription.enterTransition()
            exitFragment?.exitTransition = exitTransition

            // The incoming fragment's own arguments are reused so the outgoing fragment adds its
            // values beside them rather than replacing them.
            val fragmentArguments = enterFragment.arguments
                ?: Bundle()

            // Pass values to next fragment
            exitFragment?.passArguments(fragmentArguments)

            enterFragment.arguments = fragmentArguments

            // Called before the transaction commits, while the outgoing fragment is still
            // attached.
            exitFragment?.onReplaced()

            // Screens are not added to the back stack, so back never pops a payment step and is
            // handled only by the callback sent to the view model.
            childFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setReorderingAllowed(true)
                .replace(TagIds.paymentContainer, enterFragment)
                .commit()

            // Recorded after commit so the next state compares against and resolves from this
            // screen.
            currentFragmentInfo = fragmentDescription
            // Returns from the whole method, same as the early return@let that skips a repeated
            // target.
            return
        }
    }

    private fun isNotReaderActivity(clazz: Class<*>): Boolean {
        // Used only to let the card readers screen be recreated when it is already shown.
        return clazz != CardReadersActivity::class.java
    }

    /**
     * A mapped result is posted only when the mapper returns a TorlatroResult. A reader issue ends
     * the flow, and any other failure is shown through the fragment resolver.
     */
    private fun handleErrorState(state: PaymentStates.Failed) {
        (PaymentErrorMapper.map(state.reason, state.details()) as? TorlatroResult)?.let {
            sdkViewModel.postResult(it)
        }
        // The mapped result, if any, is posted before the flow finishes, so the disconnect outcome
        // is set first.
        if (state.reason is PaymentFailure.ReaderDisconnectedError) {
            sdkViewModel.finish()
        } else {
            // Other failures take the general path, where the resolver can pick an error screen.
            handleTransactionResult(state)
        }
    }

    private fun handleTransactionResult(state: PaymentStates.PaymentSuccess) {
        // The result is cast to Transaction.ResultPayload, so a result of another type throws
        // here.
        sdkViewModel.postResult(
            CardPaymentResult.Completed(
                transactionSummary = state.result as Transaction.ResultPayload
            )
        )
        // The delay only matters when a tip was taken. A Chip payment on a MirivoV3 finishes at
        // once, and every other case waits 2000 ms.
        val delayTimeInMillis: Long = if (
            state.reader.model == ReaderModel.MirivoV3 &&
            state.cardEntryMode == CardEntryMode.Chip
        ) 0L else 2000L

        // A result without a tip amount counts as no tip, so the flow finishes immediately.
        val tipAmountInMinorUnit =
            (state.result as? PaymentTransaction.TransactionSummary)?.tipAmount ?: 0L

        // Without a tip amount the flow finishes at once, otherwise after a delay
        if (tipAmountInMinorUnit == 0L) {
            sdkViewModel.finish()
        } else {
            // Even a 0 ms delay posts to the main looper, so finish runs after the current message
            // completes; e.g. a 150 tip on another reader finishes 2000 ms later.
            Handler(Looper.getMainLooper()).postDelayed(
                { sdkViewModel.finish() },
                delayTimeInMillis
            )
        }
    }

    /**
     * Maps the four high contrast modes to theme styles and returns null for any other mode.
     */
    private fun getContrastStyleRes(mode: HighContrastModeType): Int? {
        return when (mode) {
            HighContrastModeType.HighContrastWhiteOnBlack -> ThemeIds.highContrastWhiteOnBlack
            HighContrastModeType.HighContrastBlackOnYellow -> ThemeIds.highContrastBlackOnYellow
            HighContrastModeType.HighContrastBlackOnWhite -> ThemeIds.highContrastBlackOnWhite
            HighContrastModeType.HighContrastWhiteOnBlue -> ThemeIds.highContrastWhiteOnBlue
            else -> null
        }
    }

    private fun handlePromptEvent(
        uiEvent: UiEvent
    ) {
        // Finished ends the flow, PromptRequired shows the dialog, and any other event dismisses
        // it and clears the field.
        when (uiEvent) {
            is UiEvent.Finished -> sdkViewModel.finish()
            is UiEvent.PromptRequired -> {
                // The dialog is built once and reused for later prompts until another event
                // dismisses it.
                if (promptDialog == null) {
                    promptDialog = PromptDialogs.configure(
                        builder = AlertDialog.Builder(requireActivity(), ThemeIds.promptDialog),
                        onPositiveButton = ::onPositiveButton,
                        onNegativeButton = ::onNegativeButton
                    ).create()
                }
                // Shown through the lifecycle binder, tying the dialog to this fragment's
                // lifecycle.
                promptDialog?.let { DialogLifecycleBinder.showAndBindToLifecycle(it, this) }
            }
            else -> promptDialog?.dismiss().also { promptDialog = null }
        }
    }

    private fun onPositiveButton() {
        // Tracking runs before the positive action is sent, while the stored payment event is
        // still current.
        printReceiptIfAvailable()
        viewModel.onAction(ViewModelAction.Positive)
    }

    private fun onNegativeButton() {
        viewModel.onAction(ViewModelAction.Negative)
    }

    private fun printReceiptIfAvailable() {
        // Does nothing until a ProcessingDone state has arrived; the stored event is kept, so each
        // positive press tracks it again.
        pendingPrintJob?.let { printJob ->
            CardReaderFeatureAccess.INSTANCE.feature.theme.track(printJob)
        }
    }
}
