/*
 * Hosts the card reader screens by observing view states from a shared CardPaymentViewModel and
 * showing one fragment per state in the content view. onStateChanged maps each state to a fragment
 * class. showFragment replaces the current fragment only when that class changes, and it asks
 * onGetTransition for an animation from the transitions table, keyed by the outgoing and incoming
 * classes. Back presses go to the view model as Action.BackPressed, except when the screen was
 * opened from a payment and the latest state is Connected, in which case the activity finishes
 * directly. A Done state also closes the screen.
 */
package com.zalsavel.payments.android.ui.readers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN
import androidx.lifecycle.Observer
import cardreaders.ReaderScanFragment
import cardreaders.ReaderDetailsFragment
import cardreaders.ReaderConnectedFragment
import cardreaders.ReaderSearchFragment
import cardreaders.ReaderInstructionsFragment
import cardreaders.ReaderPermissionFragment
import cardreaders.FragmentTransitions
import cardreaders.ReaderListFragment
import cardreaders.ReaderErrorFragment
import cardreaders.CardPaymentViewModel
import cardreaders.ReaderUpdateFragment
import cardreaders.ReaderModelsFragment
import livedata.filterViewState
import readerflow.ReaderFlow.Action
import readerflow.ReaderFlow.ViewState
import readerres.Bools

/**
 * Screen hosting the card reader fragments.
 */
class CardReadersActivity : AppCompatActivity() {

    /**
     * Intent factories. Callers outside a payment use newIntent, which passes false for the
     * payment flag.
     */
    companion object {

        /**
         * Extra key under which the payment flag travels in the launching intent.
         * startedFromPayment reads it back with a default of false.
         */
        private const val ARG_STARTED_FROM_PAYMENT = "ARG_STARTED_FROM_PAYMENT"

        fun newIntent(context: Context) = newIntentFromPayment(context, false)

        /**
         * Stores startedFromPayment as a boolean extra, so the flag travels as part of the
         * activity's intent.
         */
        fun newIntentFromPayment(context: Context, startedFromPayment: Boolean): Intent =
            Intent(context, CardReadersActivity::class.java)
                .putExtra(ARG_STARTED_FROM_PAYMENT, startedFromPayment)
    }

    private val viewModel: CardPaymentViewModel by viewModels()
    /**
     * Lazy, so the intent extra is read on first use rather than at construction. A missing extra
     * yields false.
     */
    private val startedFromPayment by lazy { intent.getBooleanExtra(ARG_STARTED_FROM_PAYMENT, false) }
    /**
     * Tag of the fragment now on screen, which is the fragment's class name. It is null until the
     * first state is shown. It is used both to skip repeat switches and to find the outgoing
     * fragment.
     */
    private var currentFragmentName: String? = null
    /**
     * Recomputed after every state in onStateChanged.
     */
    private var finishOnBack = false

    /**
     * Kept in one field so the same observer instance is registered.
     */
    private val stateObserver = Observer(::onStateChanged)

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lock to portrait where the resource asks for it
        if (resources.getBoolean(Bools.portraitOnly)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Observed with the activity as lifecycle owner, so onStateChanged runs only while the
        // activity is active, and the observer is dropped on destroy.
        viewModel.state.filterViewState().observe(this, stateObserver)
    }

    override fun onBackPressed() {
        // Bypasses the view model, so back closes the screen instead of being passed on as an
        // action.
        if (finishOnBack) {
            finish()
        } else {
            viewModel.onAction(Action.BackPressed)
        }
    }

    private fun onStateChanged(viewState: ViewState) {
        // Several states share a fragment. Instructions and ResetInstructions both show
        // ReaderInstructionsFragment, and the three failure states share ReaderErrorFragment.
        // Moving between states that share a fragment keeps the existing one, because showFragment
        // sees the same class name. States not listed change nothing on screen.
        when (viewState) {
            is ViewState.ReaderList         -> showFragment(ReaderListFragment::class.java) { ReaderListFragment.newInstance() }
            is ViewState.ReaderDetails      -> showFragment(ReaderDetailsFragment::class.java) { ReaderDetailsFragment.newInstance() }
            is ViewState.ModelSelection     -> showFragment(ReaderModelsFragment::class.java) { ReaderModelsFragment.newInstance() }
            is ViewState.Instructions       -> showFragment(ReaderInstructionsFragment::class.java) { ReaderInstructionsFragment.newInstance() }
            is ViewState.ResetInstructions  -> showFragment(ReaderInstructionsFragment::class.java) { ReaderInstructionsFragment.newInstance() }
            is ViewState.Searching          -> showFragment(ReaderSearchFragment::class.java) { ReaderSearchFragment.newInstance() }
            is ViewState.SearchFailed       -> showFragment(ReaderErrorFragment::class.java) { ReaderErrorFragment.newInstance() }
            is ViewState.ConnectionFailed   -> showFragment(ReaderErrorFragment::class.java) { ReaderErrorFragment.newInstance() }
            is ViewState.PermissionRequired -> showFragment(ReaderPermissionFragment::class.java) { ReaderPermissionFragment.newInstance() }
            is ViewState.BluetoothRequired  -> showFragment(ReaderPermissionFragment::class.java) { ReaderPermissionFragment.newInstance() }
            is ViewState.UpdateFailed       -> showFragment(ReaderErrorFragment::class.java) { ReaderErrorFragment.newInstance() }
            is ViewState.Connected          -> showFragment(ReaderConnectedFragment::class.java) { ReaderConnectedFragment.newInstance() }
            is ViewState.Reconnected        -> showFragment(ReaderConnectedFragment::class.java) { ReaderConnectedFragment.newInstance() }
            is ViewState.Scanning           -> showFragment(ReaderScanFragment::class.java) { ReaderScanFragment.newInstance() }
            is ViewState.Updating           -> showFragment(ReaderUpdateFragment::class.java) { ReaderUpdateFragment.newInstance() }
            is ViewState.Done               -> closeScreen()
            else                            -> Unit
        }
        // Evaluated for every state, including ignored ones, so the flag follows only the latest
        // state. For example, when started from a payment, Connected sets it to true and a
        // following Reconnected sets it back to false.
        finishOnBack = isStartedFromPayment() && viewState is ViewState.Connected
    }

    /**
     * true if this activity was started from a payment
     */
    private fun isStartedFromPayment(): Boolean = startedFromPayment

    /**
     * Called for the Done state. Finishing ends the activity without any further fragment change.
     */
    private fun closeScreen() {
        finish()
    }

    /**
     * Replaces the shown fragment with a new instance of fragmentClass unless that class is
     * already showing. For example, two Searching states in a row build only one
     * ReaderSearchFragment.
     */
    private fun <T : Fragment> showFragment(fragmentClass: Class<out T>, create: () -> T) {
        val name = fragmentClass.name
        if (currentFragmentName == name) {
            return
        }
        // The factory runs only after the duplicate check, so no unused fragment is built.
        val fragment = create()
        // Looks up the outgoing fragment by the previous tag before the new one is added.
        val currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentName)
        // Both fragments and onGetTransition are handed over so the transition can be chosen from
        // the pair of classes. The chained calls then receive the content container id, the new
        // fragment and its class-name tag.
        FragmentTransitions.beginTransaction(
                supportFragmentManager,
                applicationContext,
                currentFragment,
                fragment,
                ::onGetTransition
        )
                .s(android.R.id.content, fragment, name)
                .m()

        // Set only after the transaction is built, so the next call compares against this fragment
        // and can find it.
        currentFragmentName = name
    }

    /**
     * Scans transitions in order for the first entry whose from and to classes both match exactly,
     * and returns its transition constant, or 0 if none matches. For example, ReaderListFragment
     * to ReaderDetailsFragment gives TRANSIT_FRAGMENT_OPEN, while ReaderSearchFragment to
     * ReaderErrorFragment has no entry and gives 0.
     */
    private fun onGetTransition(from: Class<out Fragment>, to: Class<out Fragment>): Int = transitions
            .firstOrNull { (transitionFrom, transitionTo) -> from == transitionFrom && to == transitionTo }
            ?.third ?: 0

    /**
     * list of (from Fragment, to Fragment, transition) entries
     * if a pair is not in the list then no transition is applied
     */
    private val transitions = listOf<Triple<Class<out Fragment>, Class<out Fragment>, Int>>(
            Triple(ReaderListFragment::class.java, ReaderDetailsFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderDetailsFragment::class.java, ReaderListFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderDetailsFragment::class.java, ReaderModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderListFragment::class.java, ReaderModelsFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderModelsFragment::class.java, ReaderListFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderModelsFragment::class.java, ReaderInstructionsFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderInstructionsFragment::class.java, ReaderModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderModelsFragment::class.java, ReaderSearchFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderSearchFragment::class.java, ReaderModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderErrorFragment::class.java, ReaderSearchFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderConnectedFragment::class.java, ReaderSearchFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderConnectedFragment::class.java, ReaderModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderConnectedFragment::class.java, ReaderListFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderListFragment::class.java, ReaderUpdateFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderUpdateFragment::class.java, ReaderListFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderDetailsFragment::class.java, ReaderUpdateFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderUpdateFragment::class.java, ReaderDetailsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderSearchFragment::class.java, ReaderUpdateFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderUpdateFragment::class.java, ReaderSearchFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
            Triple(ReaderSearchFragment::class.java, ReaderScanFragment::class.java, TRANSIT_FRAGMENT_OPEN),
            Triple(ReaderScanFragment::class.java, ReaderSearchFragment::class.java, TRANSIT_FRAGMENT_CLOSE)
    )
}
