/*
 * Shows the paired card readers held in an activity-scoped view model as a list and lets the user
 * pick one or forget one. listenReaders collects each ReadersLoaded state, re-emitting it whenever
 * a failed reader's transport type changes. onReaders then sorts the readers, maps each one
 * through toReaderItem to a row, and refreshes the adapter only when the rows differ. It also
 * reports analytics once, announces rows to accessibility, and may open a forget-reader dialog for
 * a direct pairing. The dialog's answer comes back through a child fragment result listener, which
 * dispatches Forget or Dismiss. onViewCreated must create the adapter and recyclerView before
 * listenReaders runs, because onReaders uses both.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.components.modal.OttoDialogComponent
import com.torlatro.sdk.commons.state.toFlow
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.ReaderStatus
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.R
import images.ReaderImages
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import lm.DirectPairData
import analytics.Analytics.UiEvent
import zl.CardEntryState
import zl.TransportReader

class PairedReadersFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var adapter: ReaderSelectAdapter
    private var accessibilityManager: AccessibilityManager? = null
    /**
     * The first announceText call after the view is created only sets this flag, so announcements
     * start from the second call; onViewCreated resets it to false.
     */
    private var accessibilityEventSent = false

    companion object {
        fun createInstance(): Fragment {
            return PairedReadersFragment()
        }
    }


    private val viewModel: BondingViewModel by activityViewModels()
    private var readers: List<ReaderSelectAdapter.ReaderInfo> = listOf()

    /**
     * A single animated drawable is shared by every row that shows progress, and it is created
     * only on first use so onDestroyView can tell whether it needs stopping.
     */
    private val updateInProgressDrawable = lazy {
        AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ouicc_in_progress)
    }

    /**
     * Clears itself after its first call, so the list-viewed event is tracked at most once per
     * fragment instance, even across view recreation.
     */
    private var reportViewedReaderList : ((List<CardReader>) -> Unit)? = {
        CardReaderLocator.instance().analytics.track(UiEvent.ReaderListViewed(it))
        reportViewedReaderList = null
    }

    private fun listenReaders() {
        // For each loaded state, every reader becomes its own flow, and flatMapMerge merges them.
        // A failed reader on a transport emits the state again on each transport type change;
        // other readers emit it once. One state can therefore arrive several times, which the
        // equality check in onReaders absorbs. flatMapLatest drops the old readers' flows when a
        // new state arrives.
        viewModel.state
            .toFlow()
            .filterIsInstance<ReaderState.ReadersLoaded>()
            .flatMapLatest { readersState ->
                readersState.readers
                    .asFlow()
                    .flatMapMerge { reader ->
                        ((reader as? CardReader.FailedReader)?.connection as? TransportReader)?.transportType?.let {
                            it.map { readersState }
                        } ?: flowOf(readersState)
                    }
            }
            .onEach {
                onReaders(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onReaders(readerState: ReaderState.ReadersLoaded) {
        // Both sorts are stable, so the later sort by model is the main key and the code only
        // breaks ties. For example, (V2,"B"), (V3,"C"), (V3,"A") sorts to (V3,"A"), (V3,"C"),
        // (V2,"B"). A MirivoTouchV1 or MirivoTerminal2 reader makes this throw.
        val readers = readerState.readers.asSequence()
            .sortedBy { it.info.code }
            .sortedBy {
                when (it.info.model) {
                    ReaderModel.MirivoV3 -> 0
                    ReaderModel.MirivoV2 -> 1
                    ReaderModel.MirivoV1 -> 2
                    ReaderModel.MirivoTouchV1,
                    ReaderModel.MirivoTerminal2 -> throw IllegalStateException("Should not appear in paired list")
                }
            }
            .map { it.toReaderItem() }.toList()
        // Rows are rebuilt on every emission but rebound only when the list differs, so the
        // repeated emissions from the merged flows cause no redundant refreshes or announcements.
        if (this.readers != readers) {
            this.readers = readers
            adapter.items = readers
            adapter.notifyDataSetChanged()
            // Posting lets the list lay out before the enter transition postponed in onViewCreated
            // is released.
            recyclerView.post {
                startPostponedEnterTransition()
            }

            reportViewedReaderList?.invoke(readerState.readers)
            this.readers.forEach { announceReader(it) }
        }

        // we need to handle forget
        readerState.directPairData?.let { newReader ->
            readers.firstOrNull()?.let {
                when (newReader.type) {
                    DirectPairType.USB -> {
                        if (newReader.readerCode == it.readerName) {
                            activity?.finish()
                        } else {
                            showForgetReaderDialog(it.tag, newReader.readerCode, newReader)
                        }
                    }
                    DirectPairType.NFC, DirectPairType.QRC -> {
                        if (newReader.readerCode != it.readerName) {
                            showForgetReaderDialog(it.tag, newReader.readerCode, newReader)
                        }
                    }
                }
            }
        }
    }

    private fun logEvent(event: UiEvent) {
        CardReaderLocator.instance().analytics.track(event)
    }

    /**
     * Handles one dialog result and then removes itself. The request key and the result strings
     * must match those the dialog sets in showForgetReaderDialog.
     */
    private fun registerForgetReaderListener(forgetReaderTag: String, directPairData: DirectPairData) {
        childFragmentManager.setFragmentResultListener(
            "ForgetReaderDialog:REQUEST_KEY",
            this
        ) { _,
            bundle ->
            when (bundle.getString("BUNDLE_KEY_CTA_CLICKED")) {
                "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED" -> {
                    logEvent(UiEvent.ForgetReaderConfirmed(directPairData))
                    viewModel.dispatch(ReaderAction.Forget(forgetReaderTag))
                }
                "BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED" -> {
                    logEvent(UiEvent.ForgetReaderCancelled(directPairData))
                    viewModel.dispatch(ReaderAction.Dismiss)
                }
            }
            childFragmentManager.clearFragmentResultListener("ForgetReaderDialog:REQUEST_KEY")
        }
    }


    private fun showForgetReaderDialog(forgetReaderTag: String, newReaderCode: String, directPairData: DirectPairData) {
        // The tag check keeps repeated state emissions from stacking dialogs or registering extra
        // listeners.
        if (childFragmentManager.findFragmentByTag("ForgetReaderDialog:TAG") != null) return

        registerForgetReaderListener(forgetReaderTag, directPairData)

        OttoDialogComponent.Builder(requireContext())
            .setRequestKey("ForgetReaderDialog:REQUEST_KEY")
            .setTitle(R.string.ouicc_forget_reader_dialog_title)
            .setSecondaryButton(R.string.ouicc_forget_reader_dialog_secondary_cta)
            .setDescription(getString(R.string.ouicc_forget_reader_dialog_body, newReaderCode))
            .setPrimaryButton(R.string.ouicc_forget_reader_dialog_primary_cta)
            .setCancelable(false)
            .build()
            .show(childFragmentManager, "ForgetReaderDialog:TAG")

        logEvent(UiEvent.ForgetReaderDialogShown(directPairData))
    }

    /**
     * Turns a reader into row data. Only a FailedReader gets a progress icon, battery icon and
     * battery text; a BlockedReader also gets no transport icon.
     */
    private fun CardReader.toReaderItem(): ReaderSelectAdapter.ReaderInfo {
        val readerImg = ReaderImages.forModel(info.model, info.variant)
        val name = name
        val code = info.code
        val type = when (this) {
            is CardReader.BlockedReader -> R.string.ouicc_reader_state_blocked
            is CardReader.UnpairedReader -> R.string.ouicc_reader_state_unpaired
            is CardReader.FailedReader -> R.string.ouicc_reader_state_failed
        }

        val textColor = when (this) {
            is CardReader.BlockedReader -> ContextCompat.getColor(requireContext(), R.color.ouicc_reader_text_default)
            is CardReader.UnpairedReader -> ContextCompat.getColor(requireContext(), R.color.ouicc_reader_text_default)
            is CardReader.FailedReader -> ContextCompat.getColor(requireContext(), R.color.ouicc_reader_text_highlight)
        }
        // The spinner shows while the status is InProgress. Otherwise it depends on the last
        // update event: progress, restart and finish show it, while pause and resume hide it.
        val icon: AnimatedVectorDrawableCompat? = when (this) {
            is CardReader.FailedReader -> when (status) {
                is ReaderStatus.InProgress -> updateInProgressDrawable.value
                else -> {
                    when (updateEvent) {
                        is ReaderUpdateEvent.PauseEvent,
                        is ReaderUpdateEvent.ResumeEvent,
                        -> null
                        is ReaderUpdateEvent.ProgressEvent,
                        is ReaderUpdateEvent.RestartEvent,
                        is ReaderUpdateEvent.FinishEvent,
                        -> updateInProgressDrawable.value
                    }
                }
            }
            else -> null
        }

        val transportIcon = iconResFor(this)

        val batteryIcon = when (this) {
            is CardReader.FailedReader -> when (val state = cardEntryState) {
                is CardEntryState.NoCardEntry -> null
                is CardEntryState.CardEntryWithIndex -> when {
                    // Thresholds are strict lower bounds, checked from the top. A level of 90
                    // shows full, 50 mid, 20 low and 5 warning; 0 or below shows alert, and
                    // exactly 85 falls to mid.
                    state.level > 85 -> R.drawable.ouicc_battery_full
                    state.level > 25 -> R.drawable.ouicc_battery_mid
                    state.level > 10 -> R.drawable.ouicc_battery_low
                    state.level > 0 -> R.drawable.ouicc_battery_warning
                    else -> R.drawable.ouicc_battery_alert
                }
                is CardEntryState.CardEntryWithCode -> R.drawable.ouicc_lock
            }
            else -> null
        }

        val battery = when (this) {
            is CardReader.FailedReader -> when (val state = this.cardEntryState) {
                is CardEntryState.NoCardEntry -> null
                is CardEntryState.CardEntryWithIndex -> state.batteryDescription()
                is CardEntryState.CardEntryWithCode -> getString(R.string.ouicc_reader_locked)
            }
            else -> null
        }

        // Arguments are positional, so their order must match the ReaderInfo constructor.
        return ReaderSelectAdapter.ReaderInfo(name, code, readerImg.imageRes, readerImg.titleRes, textColor, type, transportIcon, batteryIcon, icon, battery)
    }
    private fun announceReader(reader: ReaderSelectAdapter.ReaderInfo) {
        // listOfNotNull drops a null battery description, so a reader without one is read as
        // state, name and model separated by commas.
        announceText(
            listOfNotNull(
                getString(reader.connectionStateDescription),
                reader.readerName.removePrefix("zalsaVel "),
                getString(reader.readerModelName),
                reader.batteryStateContentDescription
            ).joinToString(", "),
        )
    }

    private fun announceText(text: String?) {
        // Nothing is announced while accessibilityManager is null or accessibility is turned off,
        // and in that case the first-call flag stays unset.
        if (text != null && accessibilityManager.let { it != null && it.isEnabled }) {
            if (accessibilityEventSent) {
                val accessibilityEvent = AccessibilityEvent.obtain()
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                accessibilityEvent.text.add(text)
                accessibilityManager?.sendAccessibilityEvent(accessibilityEvent)
            } else {
                accessibilityEventSent = true
            }
        }
    }

    private fun CardEntryState.CardEntryWithIndex.batteryDescription(): String {
        // The level goes into the string's "%@" placeholder by plain text replacement, not by
        // format arguments. A level of 42 puts "42" where "%@" stands, and the connected text
        // follows after a comma.
        return getString(R.string.ouicc_battery_level_content_description).replace("%@", level.toString()) +
            ", " +
            getString(R.string.ouicc_connection_info_connected)
    }

    /**
     * The Bluetooth icon is the fallback: it is used for an UnpairedReader, for a FailedReader
     * whose connection is not a TransportReader, and when the transport type is still null.
     */
    private fun iconResFor(reader: CardReader): Int? = when (reader) {
        is CardReader.UnpairedReader -> R.drawable.ouicc_bluetooth_paired
        is CardReader.FailedReader -> (reader.connection as? TransportReader)
            ?.let { transportReader ->
                when (transportReader.transportType.value) {
                    TransportType.Bluetooth, null -> R.drawable.ouicc_bluetooth_paired
                    TransportType.Usb, TransportType.Dock, TransportType.Integrated -> R.drawable.ouicc_usb_paired
                }
            } ?: R.drawable.ouicc_bluetooth_paired
        is CardReader.BlockedReader -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ouicc_fragment_paired_readers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checking isInitialized avoids creating the drawable, and calling requireContext, only to
        // stop it.
        if (updateInProgressDrawable.isInitialized()) {
            updateInProgressDrawable.value?.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The enter transition starts once the first list is bound, or after one second if no
        // state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        recyclerView = view.findViewById(R.id.ouicc_paired_readers_list)!!
        toolbar = view.findViewById(R.id.ouicc_toolbar)!!
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The cast is safe, so a missing service leaves the manager null and turns off
        // announcements.
        accessibilityManager = requireContext().let { it.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager }
        accessibilityEventSent = false

        // A row click goes to the view model as a Select action; the new state then comes back
        // through listenReaders.
        adapter = ReaderSelectAdapter(layoutInflater) {
            viewModel.dispatch(ReaderAction.Select(it))
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        listenReaders()
    }
}
