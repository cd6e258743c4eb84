/*
 * Shows that direct pairing failed and then returns to the previous screen. It reads StatusState
 * from the activity-scoped BondingViewModel. The enter transition is held back until the failure
 * title and image are in place, then started. Once the failure is on screen, a timer whose length
 * comes from a resource calls back navigation.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import app.util.AccessibilityAnnouncer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.ui.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import converters.asLiveData
import images.ReaderImages
import java.util.concurrent.TimeUnit

internal class DirectPairStatusFragment : Fragment() {
    private val stateObserver: Observer<ReadersSettingsViewModel.ReaderState> = Observer { state ->
        if (state is ReadersSettingsViewModel.ReaderState.StatusState) {
            showStatusState(state)
        }
    }
    private val viewModel: BondingViewModel by activityViewModels()
    private lateinit var toolbar: Toolbar
    private lateinit var statusImage: ImageView
    private lateinit var titleText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter transition has to be set in onCreate, before the fragment's view is added, so
        // that it runs on entry.
        this.enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.reader_transition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_direct_pair_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The transition waits for startPostponedEnterTransition in showStatusState. If no
        // StatusState arrives, it starts anyway after one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        titleText = view.findViewById(R.id.title_text)!!
        statusImage = view.findViewById(R.id.status_image)!!

        toolbar = view.findViewById(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    private fun showStatusState(state: ReadersSettingsViewModel.ReaderState.StatusState) {
        // The title is always the failure string, whatever the state holds.
        val titleRes = R.string.direct_pair_failed

        AccessibilityAnnouncer.announce(AccessibilityAnnouncer.from(requireContext()), getString(titleRes))

        // The color only affects the image, and this screen uses a fixed failure drawable, so
        // Unknown is passed and only titleRes is used.
        val info = ReaderImages.forModel(state.device.model, ReaderColor.Unknown)
        toolbar.setTitle(info.titleRes)
        FS.Resources_setImageResource(statusImage, R.drawable.reader_status_failed)
        titleText.setText(titleRes)
        // Posting to the view queues the transition start on the UI thread, after the new text and
        // image have been applied.
        titleText.post {
            startPostponedEnterTransition()
        }
        // Go back once the failure has been shown for the configured time
        viewLifecycleOwner.lifecycleScope.launch {
            // The delay is read in milliseconds from an integer resource. Running in the view's
            // lifecycle scope cancels it if the view is destroyed first.
            delay(resources.getInteger(R.integer.direct_pair_failed_delay).toLong())
            activity?.onBackPressed()
        }
    }

    companion object StatusFragmentCompanion {
        fun createFragment(): Fragment = DirectPairStatusFragment()
    }
}
