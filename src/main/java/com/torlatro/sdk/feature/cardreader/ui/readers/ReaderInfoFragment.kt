/*
 * Builds the reader details screen. It observes the activity-scoped view model's state and turns
 * each Details state into a list of header and label/value rows for ReaderInfoAdapter2, then sets
 * the toolbar title from the device name. For a FailedReader, its update event chooses the header
 * row; any other reader gets a plain presentation row. Tapping forget in the adapter opens a
 * confirmation dialog, and its OK button dispatches a Forget action. Analytics fire once for the
 * first rendered details, and again each time the forget popup is shown or confirmed.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.CardReader as CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.FinishEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.PauseEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.ProgressEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.RestartEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.ResumeEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.readers.ReaderInfoAdapter2.ReaderInfoItemType
import com.torlatro.sdk.feature.cardreader.ui.readers.ReaderInfoAdapter2.ReaderInfoItemType.DetailTextItem
import com.torlatro.sdk.feature.cardreader.ui.readers.ReaderInfoAdapter2.ReaderInfoItemType.InfoPresentationItem
import com.torlatro.sdk.feature.cardreader.ui.readers.ReaderInfoAdapter2.ReaderInfoItemType.UpdatingItem
import devices.DeviceInfo
import devices.isWireless
import converters.asLiveData
import images.ReaderImages
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

internal class ReaderInfoFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so this fragment reads state from, and dispatches actions
     * to, the same instance as other fragments that use activityViewModels in that activity.
     */
    private val viewModel: BondingViewModel by activityViewModels()

    /**
     * Built and started only on first access, and null if the resource cannot be created.
     * onDestroyView checks isInitialized so it never builds the drawable just to stop it.
     */
    private val _updateInProgressDrawable = lazy {
        AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.update_in_progress)?.apply {
            start()
        }
    }

    // Reports the details view once, then clears itself
    private var reportViewedReaderDetails: ((CardReaderState) -> Unit)? = {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ReaderDetailsViewed(it))
        this.reportViewedReaderDetails = null
    }

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReaderInfoAdapter2
    /**
     * Kept so onDestroyView can dismiss an open forget dialog; each onForgetReader call replaces
     * it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Unlike the details report, these are not cleared after use, so they fire on every popup
     * shown and every confirmation.
     */
    private var reportViewedForgetPopup : (CardReaderState) -> Unit = { CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ForgetPopupViewed(it)) }
    private var reportClickedForgetPopup : (CardReaderState) -> Unit = { CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ForgetPopupClicked(it)) }

    /**
     * Rebuilds the whole list from scratch on each Details state: at most one header row, then
     * model, name, serial, firmware, optional additional info and connection rows. The result
     * replaces the adapter's list.
     */
    private fun renderState(state: ReaderState.Details) {
        val items = mutableListOf<ReaderInfoItemType>()
        val reader = state.reader
        val wireless = reader.device.connection.isWireless
        val infoFor = ReaderImages.forModel(reader.device.model, reader.device.variant)

        // Joins the name prefix string and the device name, then drops "Acme " wherever it occurs,
        // so a device named "Acme Foo" yields text ending in "Foo". removePrefix only has an
        // effect if the prefix string itself starts with "Acme ".
        val displayName = getString(CardReaderStringIds.reader_name_prefix)
            .plus(" ")
            .plus(state.reader.device.displayName)
            .removePrefix("Acme ")
            .replace("Acme ", "")

        // This model gets a fixed localized name instead of the built one.
        val name = if (reader.device.model == ReaderModel.MirivoTouchV1) {
            getString(CardReaderStringIds.reader_name_mirivo_touch_v1)
        } else {
            displayName
        }

        // Only a FailedReader has its update event inspected here, and the event's type picks the
        // header. A PauseEvent adds no header, so the list then starts at the model row.
        if (reader is CardReaderState.FailedReader) {
            when (val update = reader.update) {
                is PauseEvent -> {
                }
                is ResumeEvent -> {
                    // Same header as a normal reader, but with the subtitle shown.
                    items.add(
                        InfoPresentationItem(
                            infoFor.imageRes,
                            name,
                            wireless,
                            reader,
                            subtitleVisible = true
                        )
                    )
                }
                is ProgressEvent -> {
                    // Progress is rounded up for both the bar and the badge: 42.1 gives 43, and
                    // "%@" in the badge text becomes "43%". The row is clickable only for wireless
                    // readers.
                    items.add(
                        UpdatingItem(
                            progress = ceil(update.progress).toInt(),
                            status = getString(CardReaderStringIds.update_progress_badge)
                                .replace(
                                    "%@",
                                    "${ceil(update.progress).toInt()}%"
                                ),
                            tintColorResId = ColorRes.badge_updating,
                            iconResId = infoFor.imageRes,
                            messageResId = CardReaderStringIds.update_overlay,
                            title = name,
                            clickable = wireless,
                            reader = reader
                        )
                    )
                }
                is RestartEvent -> {
                    // A restart shows the progress badge at 0% with the restarting tint.
                    items.add(
                        UpdatingItem(
                            progress = 0,
                            status = getString(CardReaderStringIds.update_progress_badge)
                                .replace(
                                    "%@",
                                    "0%"
                                ),
                            tintColorResId = ColorRes.badge_restarting,
                            iconResId = infoFor.imageRes,
                            messageResId = CardReaderStringIds.update_overlay,
                            title = name,
                            clickable = wireless,
                            reader = reader
                        )
                    )
                }
                is FinishEvent -> {
                    // Finishing passes -1 as progress and no overlay message, and shows its own
                    // badge text instead of a percentage.
                    items.add(
                        UpdatingItem(
                            progress = -1,
                            status = getString(CardReaderStringIds.update_finishing_badge),
                            tintColorResId = ColorRes.badge_updating,
                            iconResId = infoFor.imageRes,
                            messageResId = null,
                            title = name,
                            clickable = wireless,
                            reader = reader
                        )
                    )
                }
            }
        } else {
            items.add(InfoPresentationItem(infoFor.imageRes, name, wireless, reader, false))
        }
        items.add(DetailTextItem(CardReaderStringIds.reader_info_model, getString(infoFor.titleRes)))
        items.add(DetailTextItem(CardReaderStringIds.reader_info_name, reader.device.name))
        items.add(DetailTextItem(CardReaderStringIds.reader_info_serial_number, reader.device.details.serialNumber))
        items.add(DetailTextItem(CardReaderStringIds.reader_info_firmware_version, reader.device.details.firmwareVersion))
        // The additional-info row is added only when the device reports a value.
        reader.device.details.additionalInfo?.let { items.add(DetailTextItem(CardReaderStringIds.reader_info_additional, it)) }
        items.add(DetailTextItem(CardReaderStringIds.reader_info_connection, getConnectionLabel(reader.device)))

        adapter.items = items
        // Redraws every row, since the list is replaced as a whole.
        adapter.notifyDataSetChanged()

        // The title uses the raw device name with only a leading "Acme " removed, unlike the
        // header name; the content description copies it.
        toolbar.title = state.reader.device.displayName.removePrefix("Acme ")
        toolbar.contentDescription = toolbar.title.toString()
        // Posting lets the list lay out before the enter transition postponed in onViewCreated is
        // started.
        recyclerView.post { startPostponedEnterTransition() }

        // This is null after its first call, so only the first rendered reader is tracked.
        reportViewedReaderDetails?.invoke(state.reader)
    }

    private fun getConnectionLabel(info: DeviceInfo): String {
        return getString(if (info.isWireless) CardReaderStringIds.reader_connection_wireless else CardReaderStringIds.reader_connection_wired)
    }

    /**
     * handleState ignores states other than Details, so the last rendered list stays on screen.
     */
    private val stateObserver = Observer<ReaderState> {
        handleState(it)
    }

    private fun handleState(given: ReaderState) {
        if (given is ReaderState.Details) {
            renderState(given)
        }
    }

    /**
     * Passed to the adapter as its forget callback, along with the reader concerned. "%@" in the
     * message becomes the device display name.
     */
    private fun onForgetReader(reader: CardReaderState) {
        this.dialog = AlertDialog.Builder(requireActivity(), StyleIds.alert_dialog)
            .setTitle(getString(CardReaderStringIds.forget_reader_title))
            .setMessage(
                getString(CardReaderStringIds.forget_reader_message)
                    .replace("%@", reader.device.displayName)
            )
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                onForgetConfirmed(reader,dialog)
            }
            .setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                dismissDialog(dialog)
            }
            .create().apply {
                show()
                reportViewedForgetPopup(reader)
            }
    }

    /**
     * Dispatches Forget by reader id, closes the dialog, then reports the click.
     */
    private fun onForgetConfirmed(reader: CardReaderState, dialog: DialogInterface){
        viewModel.dispatch(ReaderAction.Forget(reader.id))
        dialog.dismiss()
        reportClickedForgetPopup(reader)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .inflate(CardReaderLayoutIds.fragment_reader_info, container, false)

    /**
     * Stops the animation only if it was ever created, and closes any open forget dialog so it
     * does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (_updateInProgressDrawable.isInitialized()) {
            _updateInProgressDrawable.value?.stop()
        }
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the enter transition until renderState posts its start, or for at most one second
        // if no Details state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        // The !! throws if the inflated layout lacks this view.
        toolbar = view.findViewById(ViewIds.toolbar)!!
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        recyclerView = view.findViewById(ViewIds.recycler_view)!!
        adapter = ReaderInfoAdapter2(layoutInflater, ::onForgetReader)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Observing with the view lifecycle stops updates once the view is destroyed. The lateinit
        // fields are assigned above, before any state can reach renderState.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    companion object {
        /**
         * Takes no arguments; the reader shown comes from the shared view model's state.
         */
        fun newInstance(): Fragment = ReaderInfoFragment()
    }
}
