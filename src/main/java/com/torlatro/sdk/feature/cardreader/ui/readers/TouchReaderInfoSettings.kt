/*
 * Runs the touch reader setup screen by observing the activity-scoped BondingViewModel and
 * reacting to its ReaderState. Readers states trigger an automatic reader selection back into the
 * view model, ShowReaderInfo places a ReaderInfoFragment in a child container, and Close or the
 * back button finishes the SDK flow with null. onViewCreated attaches the observer to the view
 * lifecycle and then calls initialize().
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.ui.TorlatroFragment
import converters.asLiveData

internal class TouchReaderInfoSettings : TorlatroFragment() {

    /**
     * activityViewModels gives every fragment in the same activity one shared instance.
     */
    private val viewModel: BondingViewModel by activityViewModels()

    private val stateObserver = Observer<ReaderState> { readerState ->
        when (readerState) {
            is ReaderState.Readers -> selectDetectedReader(readerState)
            is ReaderState.ShowReaderInfo -> showReaderInfo()
            is ReaderState.Close -> close()
            else -> Unit
        }
    }

    private fun close() {
        asSdkViewModel().finish(null)
    }

    private fun showReaderInfo() {
        // The tag lookup keeps repeated ShowReaderInfo states from replacing the child fragment
        // each time.
        if (childFragmentManager.findFragmentByTag(ReaderInfoFragment::class.java.canonicalName) == null) {
            childFragmentManager.beginTransaction().replace(
                ViewIds.readerInfoContainer,
                ReaderInfoFragment.newInstance(),
                ReaderInfoFragment::class.java.canonicalName
            ).commit()
        }
    }

    // Selects the first reader whose connection is ready, if it has an address
    private fun selectDetectedReader(state: ReaderState.Readers) {
        // The first reader that is not a FailedReader is taken; if there is none, or its address
        // is null, nothing is dispatched.
        state.readers.firstOrNull { it !is CardReader.FailedReader }?.address?.run {
            viewModel.dispatch(ReaderAction.SelectReader(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(CardReaderLayoutIds.touch_reader_info_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner stops delivery once the view is destroyed, even if the fragment
        // itself remains.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)

        viewModel.initialize()

        // Back press ends the flow the same way a Close state does, and the callback is removed
        // along with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            asSdkViewModel().finish(null)
        }
    }
}
