/*
 * Shows the reader chosen for direct pairing and waits for it to show up powered on in the scan
 * results, then asks the shared view model to pair with it. The fragment reads state from a
 * BondingViewModel scoped to the activity, so other screens of the same activity see the same
 * state. Only DeviceState emissions redraw the screen. A 30 second timer, started when the view is
 * created, dispatches Timeout, and it is cancelled if the view is destroyed first.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import analytics.Analytics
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
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import converters.asLiveData
import images.ReaderImages
import java.util.concurrent.TimeUnit

internal class DirectPairScanningFragment : Fragment(), NavigationHost {
    /**
     * Any state other than DeviceState is ignored here, so this screen keeps showing the last
     * device it drew.
     */
    private val stateObserver: Observer<ReadersSettingsViewModel.ReaderState> = Observer { state ->
        if (state is ReadersSettingsViewModel.ReaderState.DeviceState) {
            showDeviceState(state)
        }
    }
    private val viewModel: BondingViewModel by activityViewModels()
    /**
     * LinkedHashSet keeps listener classes in insertion order and stores each class once.
     */
    override val listeners: MutableSet<Class<*>> = LinkedHashSet()
    private lateinit var toolbar: Toolbar
    private lateinit var readerImage: ImageView
    private lateinit var subTitle: TextView
    private lateinit var powerOnText: TextView

    override fun addScreenListener(c: Class<*>): Unit = super.addScreenListener(c)

    override fun removeScreenListener(c: Class<*>): Unit =
        super.removeScreenListener(c)

    override fun onCreate(savedInstanceState: Bundle?): Unit = super.onCreate(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_direct_pair_scanning, container, false)

    override fun onDestroyView(): Unit = super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        readerImage = view.findViewById(R.id.reader_image)!!
        subTitle = view.findViewById(R.id.sub_title)!!
        powerOnText = view.findViewById(R.id.power_on_text)!!

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // showDeviceState never touches the lateinit views after that.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)

        // Stop scanning once the timeout has passed
        viewLifecycleOwner.lifecycleScope.launch {
            // The timer belongs to the view's lifecycle scope, so it restarts each time the view
            // is recreated.
            delay(TimeUnit.SECONDS.toMillis(30))
            viewModel.dispatch(ReadersSettingsViewModel.ReaderAction.Timeout)
        }
    }

    private fun showDeviceState(state: ReadersSettingsViewModel.ReaderState.DeviceState) {
        val info = ReaderImages.forModel(state.device.model, state.color)
        toolbar.setTitle(info.titleRes)
        FS.Resources_setImageResource(readerImage, info.imageRes)

        subTitle.text = state.device.name

        // The chosen device is matched against the scan list by name, not address. If no entry
        // matches, the power-on hint keeps its previous visibility and nothing is dispatched.
        val device = state.devices.find { it.name == state.device.name }
        if (device != null) {
            if (device.powerOn) {
                powerOnText.visibility = View.INVISIBLE

                // Pair is dispatched each time a DeviceState arrives with the matching entry
                // powered on, and it uses the address of the scanned entry.
                viewModel.dispatch(ReadersSettingsViewModel.ReaderAction.Pair(device.address))
            } else {
                powerOnText.visibility = View.VISIBLE
                // The analytics event carries the chosen device from the state, not the matching
                // scan entry.
                postEvent(Analytics.UiEvent.ShowDeviceEvent(state.device))
            }
        }
    }

    private fun postEvent(event: Analytics.UiEvent): Unit = CardReaderLocator.instance().analytics.track(event)

    companion object ScanningFragmentCompanion {
        fun createFragment(): Fragment = DirectPairScanningFragment()
    }
}
