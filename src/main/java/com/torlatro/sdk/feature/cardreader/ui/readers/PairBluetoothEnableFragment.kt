/*
 * Shows the Bluetooth-disabled screen for the card reader, with a button that asks the system to
 * turn Bluetooth on. It shares the activity-scoped BondingViewModel and fills its title, image,
 * description and button only when that model emits BluetoothDisabled. Tapping the toolbar
 * navigation sends a Back action to the same model. The enter transition is held back until that
 * binding runs, or until a one-second timeout if no such state arrives.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import uj.ReaderDrawableIds
import uj.ReaderStringIds
import uj.ReaderViewIds
import app.util.AccessibilityAnnouncer
import converters.asLiveData
import java.util.concurrent.TimeUnit

/**
 * Displays Disabled Bluetooth instructions for the card reader.
 */
class PairBluetoothEnableFragment : Fragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var description: TextView
    private lateinit var title: TextView
    private lateinit var image: ImageView
    private lateinit var logo: ImageView
    private lateinit var button: Button

    /**
     * The owner is the activity, so this is the same instance that activityViewModels returns to
     * other fragments of that activity.
     */
    private val viewModel: BondingViewModel by viewModels(ownerProducer = { requireActivity() })

    private fun onStateChanged(state: ReadersSettingsViewModel.ReaderState) {
        when (state) {
            is ReadersSettingsViewModel.ReaderState.BluetoothDisabled -> bindView()
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition for at most one second. bindView releases it earlier, and
        // otherwise the timeout starts it anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_pair_bluetooth_enable, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers only once the view lifecycle is started, which happens after this
        // method returns, so the lateinit views assigned below are set before bindView reads them.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)

        title = view.findViewById(ReaderViewIds.error_title)!!
        description = view.findViewById(ReaderViewIds.error_description)!!
        image = view.findViewById(ReaderViewIds.error_image)!!
        button = view.findViewById(ReaderViewIds.error_primary_button)!!
        logo = view.findViewById(ReaderViewIds.error_logo)!!

        toolbar = view.findViewById(ReaderViewIds.error_toolbar)!!
        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    private val stateObserver = Observer<ReadersSettingsViewModel.ReaderState>(::onStateChanged)

    private fun bindView() {
        val image = ReaderDrawableIds.bluetooth_disabled
        val title = ReaderStringIds.bluetooth_disabled_title
        val description = ReaderStringIds.bluetooth_disabled_description
        this.image.visibility = View.VISIBLE
        FS.Resources_setImageResource(this.image, image)
        this.title.setText(title)

        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.apply {
            AccessibilityAnnouncer.announce(this, getString(title))
        }

        this.description.setText(description)
        button.setText(android.R.string.ok)
        // A repeated BluetoothDisabled state simply reassigns the same texts and listener.
        button.setOnClickListener(this::onEnableButtonClick)

        startPostponedEnterTransition()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEnableButtonClick(view: View) {
        requestBluetoothEnable()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onToolbarNavigationClick(view: View) {
        // Back navigation goes through the view model as an action rather than through the
        // activity back stack.
        viewModel.dispatch(ReadersSettingsViewModel.ReaderAction.Back)
    }

    private fun requestBluetoothEnable() {
        // Launches the system prompt that asks the user to turn Bluetooth on.
        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            1003
        )
    }

    companion object FragmentFactory {
        fun create(): Fragment = PairBluetoothEnableFragment()
    }
}
