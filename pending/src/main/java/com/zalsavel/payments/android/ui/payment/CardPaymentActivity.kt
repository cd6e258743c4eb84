/*
 * Runs a card payment in one activity whose screen follows a state stream from
 * CardPaymentViewModel. Callers build the launch Intent with Builder, which packs the amount,
 * transaction reference and a feature bitmask into extras. onStart reads these back and dispatches
 * Start to the view model, and onStop dispatches Stop. stateObserver routes each state: completion
 * and failure set the activity result, and other states go through getFragmentSpec to a fragment
 * that showFragment swaps in, with transitions picked from the outgoing and incoming fragment
 * classes. A separate event stream finishes the activity or shows a dialog, and that dialog's
 * positive button sends the payment request captured in the AwaitingConfirmation state.
 */
package com.zalsavel.payments.android.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.transition.TransitionInflater

import cardpayment.CardPaymentState

import core.Core

import dialogs.showWithNamedFragment

import requests.Request

import screens.ApprovedFragment
import screens.AuthorizingFragment
import screens.CardPaymentFragment
import screens.CardPaymentResult
import screens.CardPaymentViewModel
import screens.ConfirmationFragment
import screens.FailedFragment
import screens.LoginFragment
import screens.PinFragment
import screens.PresentCardFragment
import screens.ProcessingFragment
import screens.ReaderFragment
import screens.SignatureFragment
import screens.TipConfirmationFragment
import screens.TipFragment
import screens.UpdateFragment
import screens.failureResult
import screens.setupButtons

import payment.failure.FailureReason
import transaction.TransactionReference
import transaction.TransactionTypes

import com.valsalia.R

/**
 * Open so that a subclass can change the theme, the state-to-fragment map and the transitions by
 * overriding getThemeResId, getFragmentSpec, getEnterTransition and getExitTransition.
 */
open class CardPaymentActivity : AppCompatActivity() {
    /**
     * Pairs a fragment class with a factory. showFragment compares the class to skip redundant
     * swaps, and calls the factory only when a swap actually happens.
     */
    class FragmentSpec(
        val tag: Class<out CardPaymentFragment>,
        val factory: () -> CardPaymentFragment
    )

    /**
     * Collects launch arguments and turns them into an explicit Intent. Each setter returns the
     * builder so calls can be chained, and nothing is checked until build runs.
     */
    class Builder(private val context: Context) {
        private var reference: TransactionReference? = null
        /**
         * -1 means not set. build rejects any negative value, so 0 is the smallest amount it
         * accepts.
         */
        private var amount: Long = -1L
        private var hasAlternatePaymentMethods = false
        private var featureFlag = false
        /**
         * Unlike the other flags this one starts true, so FEATURE_DEFAULT is included unless the
         * caller turns it off.
         */
        private var defaultFlag = true
        /**
         * Nullable so that build can tell an unset value from false, which forces the caller to
         * choose explicitly.
         */
        private var enableLogin: Boolean? = null

        fun setReference(reference: TransactionReference) = apply { this.reference = reference }
        fun setAmount(amount: Long) = apply { this.amount = amount }
        fun setFeatureFlag(enabled: Boolean) = apply { featureFlag = enabled }
        fun setDefaultFlag(enabled: Boolean) = apply { defaultFlag = enabled }
        fun setEnableLogin(enabled: Boolean) = apply { enableLogin = enabled }

        /**
         * require and requireNotNull both throw IllegalArgumentException, so a negative amount, a
         * missing reference or an unset login choice fails here. Features are OR-ed bits: the
         * defaults plus setEnableLogin(true) give 4 or 8 = 12, and adding setFeatureFlag(true)
         * makes it 13.
         */
        fun build(): Intent {
            require(amount >= 0) { "Invalid amount $amount" }
            val reference = requireNotNull(reference) { "Transaction reference must be specified" }
            val login = requireNotNull(enableLogin) { "Flag enableLogin must be set" }
            var features = 0L
            if (defaultFlag) {
                features = features or FEATURE_DEFAULT
            }
            if (featureFlag) {
                features = features or FEATURE_NEW_TIPPY_UX
            }
            if (login) {
                features = features or FEATURE_ENABLE_LOGIN
            }
            // The component is always CardPaymentActivity::class, not the runtime class of a
            // subclass.
            return Intent(context, CardPaymentActivity::class.java).apply {
                putExtra(REQUEST_EXTRA_AMOUNT, amount)
                putExtra(REQUEST_EXTRA_REFERENCE, reference)
                putExtra(REQUEST_EXTRA_FEATURES, features)
                putExtra(REQUEST_EXTRA_HAS_ALTERNATE_PAYMENT_METHODS, hasAlternatePaymentMethods)
            }
        }
    }

    /**
     * Created lazily on first access, using this activity's own ViewModelStore and default factory
     * through the two provider classes. Later accesses return the same instance while that store
     * holds it.
     */
    private val viewModel: CardPaymentViewModel by ViewModelLazy(
        CardPaymentViewModel::class,
        CardPaymentViewModelStoreProvider(this),
        CardPaymentViewModelFactoryProvider(this)
    )

    /**
     * Class of the fragment now shown. It is null until the first swap, which makes
     * getEnterTransition use enter_first and leaves out the exit transition.
     */
    private var fragmentTag: Class<out CardPaymentFragment>? = null
    /**
     * Built on the first ShowDialog event and reused after that. Any other event clears it, so the
     * next ShowDialog builds a new dialog.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set when an AwaitingConfirmation state arrives, and consumed at most once by
     * sendPendingPayment.
     */
    private var pendingRequest: Request.Payment.Pending? = null

    /**
     * Read from the Intent again on every access. -1 is both the default and the rejected value,
     * so a missing extra throws IllegalArgumentException when onStart reads it, while an amount of
     * 0 passes.
     */
    private val amount get() = intent.getLongExtra(REQUEST_EXTRA_AMOUNT, -1L).apply {
        require(this != -1L) { "Mandatory argument CardPaymentActivity.REQUEST_EXTRA_AMOUNT is not provided" }
    }
    /**
     * A missing extra gives 0, so no feature bits are set.
     */
    private val features get() = intent.getLongExtra(REQUEST_EXTRA_FEATURES, 0)
    /**
     * Unparcelling depends on the extras class loader set in onCreate. A missing extra throws
     * IllegalArgumentException.
     */
    private val reference
        get() = intent.getParcelableExtra<TransactionReference>(REQUEST_EXTRA_REFERENCE)
            ?: throw IllegalArgumentException("Mandatory argument CardPaymentActivity.REQUEST_EXTRA_REFERENCE is not provided")

    /**
     * Completed and Failed both end with a result being set. Every other state only drives the
     * visible fragment.
     */
    private val stateObserver = Observer<CardPaymentState.State> { state ->
        when (state) {
            is CardPaymentState.State.Failed -> handleError(state)
            is CardPaymentState.State.Completed -> handleSuccess(state)
            else -> handleState(state)
        }
    }

    /**
     * Any event other than Finish or ShowDialog dismisses the current dialog and drops it.
     */
    private val effectObserver = Observer<CardPaymentViewModel.Event> { dialog ->
        when (dialog) {
            is CardPaymentViewModel.Event.Finish -> finish()
            is CardPaymentViewModel.Event.ShowDialog -> {
                if (alertDialog == null) {
                    // setupButtons receives the activity's positive and negative callbacks, and
                    // the dialog uses the CardPaymentDialogTheme style.
                    alertDialog = setupButtons(AlertDialog.Builder(this, R.style.CardPaymentDialogTheme),
                        this::onPositiveButton,
                        this::onNegativeButton).create()
                }
                // Called on every ShowDialog, including when an earlier event already created the
                // dialog.
                alertDialog?.showWithNamedFragment(this) }
            else -> {
                alertDialog?.dismiss()
                alertDialog = null
            }
        }
    }

    /**
     * super is not called, so Back never finishes the activity directly. The view model decides
     * what BackPressed does.
     */
    override fun onBackPressed() {
        viewModel.onAction(CardPaymentViewModel.Action.BackPressed)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything reads the extras, so the parcelable reference is unmarshalled with
        // the class loader that loaded TransactionTypes.
        intent?.setExtrasClassLoader(TransactionTypes::class.java.classLoader)
        // A Canceled payload is recorded first. If the activity closes before completing or
        // failing, for example on a Finish event, the caller still gets RESULT_OK with Canceled.
        // Later calls overwrite it.
        setResultPayload(CardPaymentResult.Canceled())
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before setContentView, so the layout inflates with the
        // theme a subclass may override.
        setTheme(getThemeResId())
        // Locks the screen to portrait when the portrait_only boolean resource is true. The lint
        // warning for this is suppressed on onCreate.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_card_payment)
        // Both observers are bound to this activity's lifecycle, so they only receive values while
        // it is at least started.
        viewModel.states().observe(this, stateObserver)
        viewModel.events().observe(this, effectObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.states().removeObservers(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background dispatches Start again with the
        // same amount, reference and features. This is also where a missing amount or reference
        // extra throws.
        viewModel.dispatch(CardPaymentState.Action.Start(amount, reference, features))
    }
    override fun onStop() {
        super.onStop()
        // Paired with the Start dispatched in onStart.
        viewModel.dispatch(CardPaymentState.Action.Stop)
    }

    private fun handleState(state: CardPaymentState.State) {
        // The confirmation payload is captured before the fragment swap so that the dialog's
        // positive button can send it later. A later AwaitingConfirmation replaces one that has
        // not been sent.
        if (state is CardPaymentState.State.AwaitingConfirmation) {
            pendingRequest = Request.Payment.Pending(state.payload())
        }
        // A state without a spec leaves the current fragment in place.
        getFragmentSpec(state)?.let { showFragment(it.tag, it.factory) }
    }

    private fun <F: CardPaymentFragment> showFragment(tag: Class<out F>, factory: () -> F) {
        // Several states share one fragment class; for example, EnterPin, PinRetry and
        // VerifyingPin all map to PinFragment. When the class repeats, the method returns before
        // calling the factory, and the shown fragment keeps its instance.
        if (fragmentTag == tag) {
            return
        }
        val fragment = factory()
        val manager = supportFragmentManager
        val container = R.id.fragment_container
        val previous = manager.findFragmentById(container) as? CardPaymentFragment
        // fragmentTag still holds the outgoing class at this point. On the first swap it is null,
        // which gives enter_first and no exit transition.
        val enterTransition = getEnterTransition(fragmentTag, tag)
        val exitTransition = fragmentTag?.let { old -> getExitTransition(old, tag) }
        // The call on the enter transition, with the transition_delay integer resource, happens
        // only when an outgoing fragment exists and has its own exit transition.
        if (exitTransition != null && previous != null) {
            enterTransition.q0(resources.getInteger(R.integer.transition_delay).toLong())
        }
        fragment.enterTransition = enterTransition
        previous?.exitTransition = exitTransition
        // One Bundle is passed to the outgoing fragment's G1 and then set as the new fragment's
        // arguments. With no previous fragment it stays empty.
        val args = Bundle()
        previous?.G1(args)
        fragment.arguments = args
        previous?.m1()
        // The new fragment replaces whatever sits in fragment_container.
        manager.n()
            .o()
            .w(true)
            .r(container, fragment)
            .m()
        // Updated only after the transaction, so the comparison and transition lookups above see
        // the old class.
        this.fragmentTag = tag
    }

    private fun handleSuccess(state: CardPaymentState.State.Completed) {
        // The result is set before finish, so the caller receives the Completed payload.
        setResultPayload(CardPaymentResult.Completed(state.result))
        finish()
    }

    private fun handleError(state: CardPaymentState.State.Failed) {
        // The failure result is recorded in both branches, so on the FailedFragment path it stays
        // in place unless a later call overwrites it.
        setResultPayload(failureResult(state.reason))
        // A terminal reason closes the activity instead of showing the failure screen
        if (state.reason is FailureReason.Terminal) {
            finish()
        } else {
            // Non-terminal failures go through handleState, which maps Failed to FailedFragment.
            handleState(state)
        }
    }

    private fun onNegativeButton() {
        viewModel.onAction(CardPaymentViewModel.Action.Dismissed)
    }

    private fun onPositiveButton() {
        // The request is sent before Confirmed reaches the view model.
        sendPendingPayment()
        viewModel.onAction(CardPaymentViewModel.Action.Confirmed)
    }

    private fun setResultPayload(result: CardPaymentResult) {
        // RESULT_OK is used for every outcome, including Canceled, so callers tell outcomes apart
        // by the payload type. The original request extras are echoed back under
        // RESULT_EXTRA_REQUEST.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(RESULT_EXTRA_REQUEST, this@CardPaymentActivity.intent.extras)
            putExtra(RESULT_EXTRA_PAYLOAD, result)
        })
    }

    private fun sendPendingPayment() {
        // Cleared before sending, so repeated positive taps send at most one request per captured
        // payload. Without a captured payload nothing is sent.
        val request = pendingRequest
        if (request != null) {
            pendingRequest = null
            Core.instance.services().requests().send(request)
        }
    }

    @StyleRes
    open fun getThemeResId() = R.style.CardPaymentTheme

    /**
     * Returns null for any state not listed, and handleState treats null as keeping the current
     * screen. Several states share a fragment, for example the three Update states.
     */
    open fun getFragmentSpec(state: CardPaymentState.State) = when(state) {
        is CardPaymentState.State.Initializing -> FragmentSpec(ReaderFragment::class.java, ReaderFragment.Factory)
        is CardPaymentState.State.Starting -> FragmentSpec(ReaderFragment::class.java, ReaderFragment.Factory)
        is CardPaymentState.State.ConnectingReader -> FragmentSpec(ReaderFragment::class.java, ReaderFragment.Factory)
        is CardPaymentState.State.PresentCard -> FragmentSpec(PresentCardFragment::class.java, PresentCardFragment.Factory)
        is CardPaymentState.State.Processing -> FragmentSpec(ProcessingFragment::class.java, ProcessingFragment.Factory)
        is CardPaymentState.State.EnterPin -> FragmentSpec(PinFragment::class.java, PinFragment.Factory)
        is CardPaymentState.State.PinRetry -> FragmentSpec(PinFragment::class.java, PinFragment.Factory)
        is CardPaymentState.State.VerifyingPin -> FragmentSpec(PinFragment::class.java, PinFragment.Factory)
        is CardPaymentState.State.Signature -> FragmentSpec(SignatureFragment::class.java, SignatureFragment.Factory)
        is CardPaymentState.State.UpdateRequired -> FragmentSpec(UpdateFragment::class.java, UpdateFragment.Factory)
        is CardPaymentState.State.Updating -> FragmentSpec(UpdateFragment::class.java, UpdateFragment.Factory)
        is CardPaymentState.State.UpdateDone -> FragmentSpec(UpdateFragment::class.java, UpdateFragment.Factory)
        is CardPaymentState.State.Authorizing -> FragmentSpec(AuthorizingFragment::class.java, AuthorizingFragment.Factory)
        is CardPaymentState.State.Authorized -> FragmentSpec(AuthorizingFragment::class.java, AuthorizingFragment.Factory)
        is CardPaymentState.State.Finalizing -> FragmentSpec(AuthorizingFragment::class.java, AuthorizingFragment.Factory)
        is CardPaymentState.State.Approved -> FragmentSpec(ApprovedFragment::class.java, ApprovedFragment.Factory)
        is CardPaymentState.State.AwaitingConfirmation -> FragmentSpec(ConfirmationFragment::class.java, ConfirmationFragment.Factory)
        is CardPaymentState.State.TipSelection -> FragmentSpec(TipFragment::class.java, TipFragment.Factory)
        is CardPaymentState.State.TipConfirmation -> FragmentSpec(TipConfirmationFragment::class.java, TipConfirmationFragment.Factory)
        is CardPaymentState.State.LoginRequired -> FragmentSpec(LoginFragment::class.java, LoginFragment.Factory)
        is CardPaymentState.State.Failed -> FragmentSpec(FailedFragment::class.java, FailedFragment.Factory)
        else -> null
    }

    /**
     * Looks up by destination first, then by source, and falls back to enter_default for pairs not
     * listed. For example, Processing to Approved gives enter_approved_from_processing, while
     * Login to Approved gives enter_default.
     */
    open fun getEnterTransition(from: Class<out CardPaymentFragment>?, to: Class<out CardPaymentFragment>) = if (from != null) {
        TransitionInflater.from(this).inflateTransition(when (to) {
            // Login, Update and Failed destinations use one transition whatever the source.
            LoginFragment::class.java -> R.transition.enter_login
            ReaderFragment::class.java -> when (from) {
                LoginFragment::class.java -> R.transition.enter_reader
                PresentCardFragment::class.java -> R.transition.enter_reader
                UpdateFragment::class.java -> R.transition.enter_reader_from_update
                ProcessingFragment::class.java -> R.transition.enter_reader_from_processing
                PinFragment::class.java -> R.transition.enter_reader_from_pin
                AuthorizingFragment::class.java -> R.transition.enter_reader_from_authorizing
                else -> R.transition.enter_default
            }
            PresentCardFragment::class.java -> when (from) {
                LoginFragment::class.java -> R.transition.enter_card
                ReaderFragment::class.java -> R.transition.enter_card
                ProcessingFragment::class.java -> R.transition.enter_card_from_processing
                else -> R.transition.enter_default
            }
            ProcessingFragment::class.java -> when (from) {
                LoginFragment::class.java -> R.transition.enter_processing
                PresentCardFragment::class.java -> R.transition.enter_processing
                AuthorizingFragment::class.java -> R.transition.enter_processing
                else -> R.transition.enter_default
            }
            UpdateFragment::class.java -> R.transition.enter_update
            PinFragment::class.java -> when (from) {
                ReaderFragment::class.java -> R.transition.enter_pin
                PresentCardFragment::class.java -> R.transition.enter_pin
                ProcessingFragment::class.java -> R.transition.enter_pin
                UpdateFragment::class.java -> R.transition.enter_pin_from_update
                else -> R.transition.enter_default
            }
            SignatureFragment::class.java -> when (from) {
                ReaderFragment::class.java -> R.transition.enter_signature
                PresentCardFragment::class.java -> R.transition.enter_signature
                ProcessingFragment::class.java -> R.transition.enter_signature
                PinFragment::class.java -> R.transition.enter_signature
                else -> R.transition.enter_default
            }
            AuthorizingFragment::class.java -> when (from) {
                ReaderFragment::class.java -> R.transition.enter_authorizing
                PresentCardFragment::class.java -> R.transition.enter_authorizing
                ProcessingFragment::class.java -> R.transition.enter_authorizing_from_processing
                PinFragment::class.java -> R.transition.enter_authorizing_from_pin
                SignatureFragment::class.java -> R.transition.enter_authorizing_from_signature
                ApprovedFragment::class.java -> R.transition.enter_authorizing_from_approved
                UpdateFragment::class.java -> R.transition.enter_authorizing_from_signature
                else -> R.transition.enter_default
            }
            ApprovedFragment::class.java -> when (from) {
                ReaderFragment::class.java -> R.transition.enter_approved
                PresentCardFragment::class.java -> R.transition.enter_approved
                ProcessingFragment::class.java -> R.transition.enter_approved_from_processing
                PinFragment::class.java -> R.transition.enter_approved
                SignatureFragment::class.java -> R.transition.enter_approved_from_processing
                ConfirmationFragment::class.java -> R.transition.enter_approved_from_processing
                AuthorizingFragment::class.java -> R.transition.enter_approved
                else -> R.transition.enter_default
            }
            ConfirmationFragment::class.java -> when (from) {
                ProcessingFragment::class.java -> R.transition.enter_confirmation
                AuthorizingFragment::class.java -> R.transition.enter_confirmation
                ApprovedFragment::class.java -> R.transition.enter_confirmation
                else -> R.transition.enter_default
            }
            TipFragment::class.java -> when (from) {
                ProcessingFragment::class.java -> R.transition.enter_tip
                ApprovedFragment::class.java -> R.transition.enter_tip
                else -> R.transition.enter_default
            }
            TipConfirmationFragment::class.java -> when (from) {
                ProcessingFragment::class.java -> R.transition.enter_tip_confirmation
                ApprovedFragment::class.java -> R.transition.enter_tip_confirmation
                TipFragment::class.java -> R.transition.enter_tip_confirmation
                else -> R.transition.enter_default
            }
            FailedFragment::class.java -> R.transition.enter_failed
            else -> R.transition.enter_default
        })
    } else {
        // from is null only for the first fragment shown.
        TransitionInflater.from(this).inflateTransition(R.transition.enter_first)
    }

    /**
     * A Failed destination overrides every source, so Reader to Failed gives exit_to_failed.
     * Otherwise the lookup is by source, then by destination, with exit_default for pairs not
     * listed; for example, Reader to Signature gives exit_reader_to_signature.
     */
    open fun getExitTransition(from: Class<out CardPaymentFragment>, to: Class<out CardPaymentFragment>) = TransitionInflater.from(this).inflateTransition(if (to == FailedFragment::class.java) R.transition.exit_to_failed else when(from) {
        LoginFragment::class.java -> R.transition.exit_login
        ReaderFragment::class.java -> when (to) {
            PresentCardFragment::class.java -> R.transition.exit_reader
            PinFragment::class.java -> R.transition.exit_reader
            AuthorizingFragment::class.java -> R.transition.exit_reader
            SignatureFragment::class.java -> R.transition.exit_reader_to_signature
            UpdateFragment::class.java -> R.transition.exit_reader_to_signature
            LoginFragment::class.java -> R.transition.exit_reader_to_signature
            else -> R.transition.exit_default
        }
        PresentCardFragment::class.java -> when (to) {
            ReaderFragment::class.java -> R.transition.exit_card
            PinFragment::class.java -> R.transition.exit_card
            AuthorizingFragment::class.java -> R.transition.exit_card
            ProcessingFragment::class.java -> R.transition.exit_card_to_processing
            SignatureFragment::class.java -> R.transition.exit_card_to_signature
            LoginFragment::class.java -> R.transition.exit_card_to_signature
            UpdateFragment::class.java -> R.transition.exit_card_to_signature
            else -> R.transition.exit_default
        }
        // Login, Processing, Update, Signature, Confirmation and Tip sources use one exit
        // transition whatever the destination.
        ProcessingFragment::class.java -> R.transition.exit_processing
        UpdateFragment::class.java -> R.transition.exit_update
        PinFragment::class.java -> when (to) {
            ReaderFragment::class.java -> R.transition.exit_pin
            AuthorizingFragment::class.java -> R.transition.exit_pin
            LoginFragment::class.java -> R.transition.exit_pin_to_signature
            SignatureFragment::class.java -> R.transition.exit_pin_to_signature
            else -> R.transition.exit_default
        }
        SignatureFragment::class.java -> R.transition.exit_signature
        AuthorizingFragment::class.java -> when (to) {
            ReaderFragment::class.java -> R.transition.exit_authorizing_to_reader
            ProcessingFragment::class.java -> R.transition.exit_authorizing
            ApprovedFragment::class.java -> R.transition.exit_authorizing
            ConfirmationFragment::class.java -> R.transition.exit_authorizing
            else -> R.transition.exit_default
        }
        ApprovedFragment::class.java -> when (to) {
            AuthorizingFragment::class.java -> R.transition.exit_approved
            ConfirmationFragment::class.java -> R.transition.exit_approved
            TipFragment::class.java -> R.transition.exit_approved_to_tip
            TipConfirmationFragment::class.java -> R.transition.exit_tip
            else -> R.transition.exit_default
        }
        ConfirmationFragment::class.java -> R.transition.exit_confirmation
        TipFragment::class.java -> R.transition.exit_tip
        else -> R.transition.exit_default
    })

    companion object {
        // Keys shared by Builder and the activity's getters, so renaming one breaks Intents built
        // with the old key.
        const val REQUEST_EXTRA_AMOUNT = "CardPaymentActivity::Request::Amount"
        const val REQUEST_EXTRA_REFERENCE = "CardPaymentActivity::Request::Reference"
        const val REQUEST_EXTRA_FEATURES = "CardPaymentActivity::Request::Features"
        const val REQUEST_EXTRA_HAS_ALTERNATE_PAYMENT_METHODS = "CardPaymentActivity::Request::HasAlternatePaymentMethods"

        // Keys of the result Intent written by setResultPayload.
        const val RESULT_EXTRA_REQUEST = "CardPaymentActivity::Result::Request"
        const val RESULT_EXTRA_PAYLOAD = "CardPaymentActivity::Result::Payload"

        // Each feature is a single bit, with values 1, 8 and 4, so they can be OR-ed together.
        // Builder sets each bit from its matching flag.
        const val FEATURE_NEW_TIPPY_UX: Long = 1L shl 0
        const val FEATURE_ENABLE_LOGIN: Long = 1L shl 3

        const val FEATURE_DEFAULT: Long = 1L shl 2
    }
}
