/*
 * Shows the result of bonding a card reader and then goes back on its own after a timeout read
 * from resources. The view is set up in onViewCreated, which starts observing the shared view
 * model's reader state. The observer fills the toolbar title, image and text, and announces the
 * status for accessibility. For a Pending or Error state it also queues one delayed close message
 * on the handler. Any other state, or destroying the view, removes that message.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import app.util.AccessibilityAnnouncer
import images.ReaderImages
import converters.asLiveData
import java.util.concurrent.TimeUnit

/**
 * Shows the outcome of bonding a card reader and goes back after a configured timeout.
 */
internal class BondStatusFragment : Fragment() {

    /**
     * Assigned in onViewCreated before observation starts, so the observer never reads them unset.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var statusImage: ImageView
    private lateinit var titleText: TextView
    /**
     * Scoped to the activity, so this fragment shares one instance with anything else in that
     * activity that uses the same view model.
     */
    private val viewModel: BondingViewModel by activityViewModels()

    // Handles the delayed message (what == 101010) that closes the screen.
    private val handler = Handler { msg ->
        when (msg.what) {
            // Both branches return true, so a message with any other what value is consumed and
            // does nothing.
            101010 -> {
                activity?.onBackPressed()
                true
            }
            else -> true
        }
    }

    /**
     * Pending and Error both show a status and start the countdown to close. Every other state
     * cancels a queued close, so the screen stays open.
     */
    private val state = Observer<ReadersSettingsViewModel.ReaderState> { newState ->
        when (newState) {
            is ReadersSettingsViewModel.ReaderState.Pending -> {
                val title = ReaderImages.forModel(newState.reader.model, newState.reader.color).titleRes
                toolbar.setTitle(title)

                FS.Resources_setImageResource(statusImage, DrawableIds.image_reader)
                titleText.setText(
                    CardReaderStringIds.reader_status_pending,
                )

                // Starts the postponed enter transition only after the content is set. If no state
                // arrives, the one-second limit from onViewCreated starts it instead.
                titleText.post {
                    startPostponedEnterTransition()
                }

                val announcer = AccessibilityAnnouncer.from(requireContext())
                AccessibilityAnnouncer.announce(
                    announcer, getString(CardReaderStringIds.reader_status_pending)
                )

                // The check stops repeated emissions from restarting the countdown. With a 3000 ms
                // timeout, Pending at 0 ms and then Error at 1000 ms still close the screen at
                // 3000 ms.
                if (!handler.hasMessages(101010)) {
                    val timeout = resources.getInteger(
                        CardReaderIntegers.pairing_status_timeout
                    ).toLong()
                    handler.sendMessageDelayed(handler.obtainMessage(101010), timeout)
                }
            }
            is ReadersSettingsViewModel.ReaderState.Error -> {
                // CodeRejected and ConfirmCodeTimeout each get their own message. Every other
                // error falls back to the generic text.
                val messageRes = when (newState.error) {
                    ReaderBonder.Error.CodeRejected ->
                        CardReaderStringIds.reader_status_bonding_code_rejected
                    ReaderBonder.Error.ConfirmCodeTimeout ->
                        CardReaderStringIds.reader_status_bonding_code_timeout
                    else -> CardReaderStringIds.reader_status_bonding_generic
                }

                with(AccessibilityAnnouncer.from(requireContext())) {
                    AccessibilityAnnouncer.announce(this, getString(messageRes))
                }

                // The error title is looked up from newState.productType, while the Pending title
                // uses reader.model.
                val productNameRes = ReaderImages.forModel(
                    newState.productType,
                    newState.reader.color,
                ).titleRes
                toolbar.setTitle(productNameRes)
                FS.Resources_setImageResource(statusImage, DrawableIds.image_reader_error)
                titleText.setText(messageRes)

                titleText.post {
                    startPostponedEnterTransition()
                }

                if (!handler.hasMessages(101010)) {
                    val timeout = resources.getInteger(
                        CardReaderIntegers.pairing_status_timeout
                    ).toLong()
                    handler.sendMessageDelayed(handler.obtainMessage(101010), timeout)
                }
            }
            else -> {
                handler.removeMessages(101010)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(TransitionIds.bond_status_enter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            CardReaderLayoutIds.fragment_bond_status,
            container,
            false,
        )
    }

    /**
     * The handler is a fragment field and lives longer than the view, so the queued back press is
     * cancelled here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeMessages(101010)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition(1, TimeUnit.SECONDS)

        titleText = view.findViewById(ViewIds.text_view_subtitle)!!
        statusImage = view.findViewById(ViewIds.image_view_icon)!!

        toolbar = view.findViewById(ViewIds.toolbar)!!
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed and starts it
        // again when a new view is created.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, state)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment gets all of its state from the activity-scoped view
         * model.
         */
        fun createFragment(): Fragment = BondStatusFragment()
    }
}
