/*
 * Shows the on-reader payment screen: a status headline and subtitle, plus a dialog listing apps
 * for the customer to pick from. Each state callback resets which views are visible and what the
 * adapter holds, then releases the enter transition that onCreate postponed for up to one second.
 * The app list waits until that enter transition ends, which appListPending tracks, before it
 * appears. A main-thread handler runs the reader-connecting reveal once, two seconds after the
 * first processing status, and showProcessingStatus does nothing after that.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.TransitionListenerAdapter
import androidx.transition.Fade

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State as OnReaderState
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.transition.SlideIn

import java.util.concurrent.TimeUnit

internal class SpinnerFragment : OnReaderPaymentFragment() {
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var statusText: TextView
    private lateinit var statusSubtitleText: TextView
    private lateinit var appListOverlayBackground: View
    private lateinit var appListOverlaySpeech: View
    private lateinit var appListDialog: View
    private lateinit var appListDialogCancel: View
    private lateinit var appListAdapter: AppListAdapter
    /**
     * Shown only while a listed state reports its high-contrast setting as ModeChanged; every
     * other state hides it.
     */
    private lateinit var accessibilityHelper: View

    // Runs at most once, either from the delayed handler message or not at all.
    private var postponedTransition: (() -> Unit)? = ::showConnectingToReader

    // Stays true until the enter transition has ended.
    private var appListPending = true

    /**
     * The callback runs on the main looper, so it can touch views; returning true marks the
     * message as handled.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        // The field is cleared even when it was already null, so a second message cannot run the
        // reveal again.
        postponedTransition?.invoke().also { postponedTransition = null }
        true
    })

    /**
     * The companion is itself a no-argument function returning a new fragment, so it can be passed
     * wherever a fragment factory is expected.
     */
    companion object FACTORY : (() -> PaymentFragment) {
        const val TAG = "SpinnerFragment"

        override fun invoke(): PaymentFragment = SpinnerFragment()
    }

    /**
     * An approved state only shows the processing text; the state's contents are not read.
     */
    override fun onPinEntered(state: OnReaderState.ApprovedState) {
        showProcessingStatus()
    }

    /**
     * A listed state fills the app list, keeping the status text hidden behind the dialog.
     */
    override fun onDeclined(state: OnReaderState.ListedState) {
        rootLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the text's space in the layout, and onDismiss2 animates
        // the text back in only from INVISIBLE.
        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE
        statusText.setText(CardReaderStringIds.paymentStatus)
        statusSubtitleText.setText(CardReaderStringIds.paymentStatusSubtitle)
        appListAdapter.items = state.apps()
        appListAdapter.notifyDataSetChanged()
        accessibilityHelper.visibility = if (state.amount.highContrast is HighContrastState.ModeChanged) View.VISIBLE else View.GONE
        startPostponedEnterTransition()
        // If the enter transition already ended, the listener in onCreate will not fire again, so
        // the dialog is shown here instead.
        if (!appListPending) {
            appListDialog.visibility = View.VISIBLE
            appListOverlayBackground.visibility = View.VISIBLE
            appListOverlaySpeech.visibility = View.VISIBLE
        }
    }

    /**
     * Clears everything, leaving only the root layout visible, with the status text hidden but
     * still taking up its space.
     */
    override fun onError(state: OnReaderState.ProgressState) {
        rootLayout.visibility = View.VISIBLE
        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE
        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        accessibilityHelper.visibility = View.GONE
        appListAdapter.items = emptyList()
        appListAdapter.notifyDataSetChanged()
        startPostponedEnterTransition()
    }

    /**
     * Same view reset as onError, except that the status strings are preloaded so a later reveal
     * shows the payment text.
     */
    override fun onSwipeCard(state: OnReaderState.EntryModeState) {
        rootLayout.visibility = View.VISIBLE
        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE
        statusText.setText(CardReaderStringIds.paymentStatus)
        statusSubtitleText.setText(CardReaderStringIds.paymentStatusSubtitle)
        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        accessibilityHelper.visibility = View.GONE
        appListAdapter.items = emptyList()
        appListAdapter.notifyDataSetChanged()
        startPostponedEnterTransition()
    }

    override fun onDismiss2(state: OnReaderState.EntryState) {
        rootLayout.visibility = View.VISIBLE
        statusText.setText(CardReaderStringIds.paymentStatus)
        statusSubtitleText.setText(CardReaderStringIds.paymentStatusSubtitle)
        // The slide-and-fade plays only on the first reveal; if the text is already visible, the
        // text changes without animation.
        if (statusText.visibility == View.INVISIBLE) {
            val transitionSet = createStatusTransition()
            TransitionManager.beginDelayedTransition(rootLayout, transitionSet)
            statusText.visibility = View.VISIBLE
            statusSubtitleText.visibility = View.VISIBLE
        }
        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        appListAdapter.items = emptyList()
        appListAdapter.notifyDataSetChanged()
        accessibilityHelper.visibility = View.GONE
        startPostponedEnterTransition()
    }

    /**
     * A TransitionSet plays its children together by default, so both status lines slide by the
     * dimension-resource distance while fading in.
     */
    private fun createStatusTransition() = TransitionSet().apply {
        addTransition(SlideIn().apply {
            setTranslationDistance(resources.getDimension(DimenIds.statusSlideDistance))
            addTarget(statusSubtitleText)
            addTarget(statusText)
        })

        addTransition(Fade().apply {
            mode = Fade.IN
            addTarget(statusText)
            addTarget(statusSubtitleText)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // Shows the dialog only if a listed state has already filled the adapter and the
                // fragment is not on its way out.
                if (appListAdapter.items.isNotEmpty() && !isRemoving) {
                    appListDialog.visibility = View.VISIBLE
                    appListOverlayBackground.visibility = View.VISIBLE
                    appListOverlaySpeech.visibility = View.VISIBLE
                }
                // From here on, onDeclined shows the dialog directly rather than waiting for this
                // listener.
                appListPending = false
            }
        })
        // The fragment library starts the enter transition after one second anyway if no state
        // callback has released it yet.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(CardReaderLayoutIds.spinnerFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view.requireViewById(ViewIds.root)
        statusText = view.requireViewById(ViewIds.statusText)
        statusSubtitleText = view.requireViewById(ViewIds.statusSubtitleText)
        statusText.setText(CardReaderStringIds.initialStatus)
        // The root stays hidden until a state callback or the connecting reveal makes it visible.
        rootLayout.visibility = View.INVISIBLE
        appListDialog = view.requireViewById(ViewIds.appListDialog)
        appListOverlayBackground = view.requireViewById(ViewIds.appListOverlayBackground)
        appListOverlaySpeech = view.requireViewById(ViewIds.appListOverlaySpeech)
        appListDialogCancel = view.requireViewById(ViewIds.appListDialogCancel)
        accessibilityHelper = view.requireViewById(ViewIds.accessibilityHelper)
        appListAdapter = AppListAdapter(layoutInflater)
        // Cancelling the app choice is routed through the activity's back handling.
        appListDialogCancel.setOnClickListener { activity?.onBackPressed() }
        view.requireViewById<RecyclerView>(ViewIds.appList).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = appListAdapter
        }
        // Minus one is the "no value" marker: the layout's own guideline position is kept unless a
        // different percent comes back.
        val percent = getGuideLinePercent(this, -1f)
        if (percent == -1f) return
        view.requireViewById<Guideline>(ViewIds.guideline).setGuidelinePercent(percent)
    }

    private fun showProcessingStatus() {
        // Once the handler has run and nulled the field, this whole block is skipped.
        postponedTransition?.apply {
            rootLayout.visibility = View.INVISIBLE
            statusText.visibility = View.VISIBLE
            statusSubtitleText.visibility = View.VISIBLE
            statusText.setText(CardReaderStringIds.paymentStatus)
            statusSubtitleText.setText(CardReaderStringIds.processingStatusSubtitle)
            startPostponedEnterTransition()
            // Checking for a pending message keeps repeated approved states from restarting the
            // two-second wait.
            if (!handler.hasMessages(0)) handler.sendEmptyMessageDelayed(0, 2_000)
        }
    }

    private fun showConnectingToReader() {
        val context = this.context ?: return
        // The handler can fire after the fragment is detached or being removed, so the reveal is
        // dropped in those cases.
        if (isRemoving) return
        val rootTransition = TransitionInflater.from(context).inflateTransition(TransitionIds.rootEnter)
        rootLayout.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(rootLayout, rootTransition)
    }

    inner class AppListAdapter(val inflater: LayoutInflater) : RecyclerView.Adapter<AppViewHolder>() {
        /**
         * Callers replace the whole list and then call notifyDataSetChanged, because this setter
         * does not notify the RecyclerView itself.
         */
        var items: List<String> = emptyList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AppViewHolder(inflater.inflate(CardReaderLayoutIds.appListItem, parent, false))

        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: AppViewHolder, position: Int) = holder.bind(items[position])
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.requireViewById(ViewIds.appName)

        fun bind(appName: String) {
            label.text = appName
            // The app name doubles as the row's accessibility label.
            itemView.contentDescription = appName
        }

        init {
            // The row's position in the adapter, not the app name, is what the view model receives
            // as the selection.
            view.setOnClickListener { dispatchIntent(Action2.SelectApp(adapterPosition)) }
        }
    }
}
