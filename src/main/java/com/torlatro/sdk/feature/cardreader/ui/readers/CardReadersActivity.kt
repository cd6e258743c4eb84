/*
 * Hosts the card reader settings screens as child fragments and switches between them as the
 * activity-scoped view model's reader state changes. Each state observed in onViewCreated goes
 * through handleState to replaceIfNeeded, which remembers the current child by its class name so a
 * repeated or equivalent state does not rebuild the screen. A table of origin and destination
 * classes chooses the open or close animation for each switch. An optional deep link in the
 * arguments is turned into direct pair data for the view model. A repository flow collected from
 * onAttach opens the USB attached activity whenever it emits.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN
import androidx.fragment.app.FragmentTransaction.TRANSIT_NONE
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import converters.asLiveData
import androidx.lifecycle.lifecycleScope
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.createUnpairedConnectedReadersRepository as getRepository
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderResult
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.readers.usb.ReaderUsbDeviceAttachedActivity
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import directpair.ServiceConfig
import applink.DeepLink

internal class CardReadersActivity : TorlatroFragment() {

    /**
     * Shared with the host activity, so sibling fragments and this host see the same reader state
     * and actions.
     */
    private val viewModel by activityViewModels<BondingViewModel>()

    /**
     * Class name of the child now shown, used both as the fragment tag and to skip duplicate
     * replacements; it lives only in this instance and starts as null.
     */
    private var currentTag: String? = null

    private val observer = Observer<ReaderState> {
        handleState(it)
    }

    /**
     * Each entry is origin class, destination class and transition; only the first matching entry
     * counts, and unlisted pairs fall back to TRANSIT_NONE.
     */
    private val transitions = listOf(
        Triple(PairedReadersFragment::class.java, ReaderInfoFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(ReaderInfoFragment::class.java, PairedReadersFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(ReaderInfoFragment::class.java, AvailableModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(PairedReadersFragment::class.java, AvailableModelsFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(AvailableModelsFragment::class.java, PairedReadersFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(AvailableModelsFragment::class.java, PairSetupFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(PairSetupFragment::class.java, AvailableModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(AvailableModelsFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(ScanningFragment::class.java, AvailableModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(BondingFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
        Triple(BondStatusFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(BondStatusFragment::class.java, AvailableModelsFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
        Triple(BondStatusFragment::class.java, PairedReadersFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, InfoFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(InfoFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, ConnectWithUsbInstructionsFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(ConnectWithUsbInstructionsFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(PairedReadersFragment::class.java, PairBluetoothEnableFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, PairedReadersFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(ReaderInfoFragment::class.java, PairBluetoothEnableFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, ReaderInfoFragment::class.java, TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, PairBluetoothEnableFragment::class.java, TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, ScanningFragment::class.java, TRANSIT_FRAGMENT_CLOSE),
    )

    companion object {

        fun buildShowIntent(context: Context) =
            ActionUtils.show(CardReaderResult.Empty, context)

        private const val APP_LINK_DIRECT_PAIR_DATA = "APP_LINK_DIRECT_PAIR_DATA"

        // The deep link is stored under the same key that onViewCreated reads back, which switches
        // the screen into direct pair mode.
        fun createWithDirectPairData(deepLink: DeepLink): Fragment = CardReadersActivity().apply {
            arguments = bundleOf(APP_LINK_DIRECT_PAIR_DATA to deepLink)
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, and the context check keeps
        // requireContext from throwing when detached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) {
                    onPermissionResult(it)
                }.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun onPermissionResult(granted: Boolean?) {
        // The permission result is not acted upon.
    }

    /**
     * Copies the deep link's service id, nonces and certificate fields one-to-one into the config
     * the view model expects.
     */
    private fun DeepLink.toDirectPairData() : ServiceConfig {
        return ServiceConfig(
            serviceId = serviceId,
            startNonce = startNonce,
            certClientForDevice = certClientForDevice,
            certPrivateKeyDevice = certPrivateKeyDevice,
            nonceDevice = nonceDevice
        )
    }

    private fun triggerDirectPair(context: Context) {
        // If the repository or its flow is null, nothing is collected; otherwise every emission
        // starts the USB attached activity, ignoring the emitted value, until the fragment's
        // lifecycle scope ends.
        getRepository(context)?.directPairFlow?.onEach {
            startActivity(
                ReaderUsbDeviceAttachedActivity.createIntent(
                    requireContext()
                )
            )
        }?.launchIn(lifecycleScope)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Collection starts here, before any view exists, so the direct pair flow is watched once
        // per attach rather than once per view.
        triggerDirectPair(context)
    }

    private fun handleState(state: ReaderState) {
        // Several states share one fragment, such as PairSetup and PairMode, or ConfirmCode and
        // ConfirmOnReader; moving between such states keeps the shown fragment because its tag
        // does not change.
        when (state) {
            is ReaderState.PairedReaders -> replaceIfNeeded(PairedReadersFragment::class.java) {
                PairedReadersFragment.createInstance()
            }
            is ReaderState.AvailableModels -> replaceIfNeeded(AvailableModelsFragment::class.java) {
                AvailableModelsFragment.newInstance()
            }
            is ReaderState.ReaderInfo -> replaceIfNeeded(ReaderInfoFragment::class.java) {
                ReaderInfoFragment.newInstance()
            }
            is ReaderState.PairSetup -> replaceIfNeeded(PairSetupFragment::class.java) {
                PairSetupFragment.newInstance()
            }

            is ReaderState.PairMode -> replaceIfNeeded(PairSetupFragment::class.java) {
                PairSetupFragment.newInstance()
            }
            is ReaderState.Scanning -> replaceIfNeeded(ScanningFragment::class.java) {
                ScanningFragment.createFragment()
            }
            is ReaderState.DeviceState -> {
                replaceIfNeeded(DirectPairScanningFragment::class.java) {
                    DirectPairScanningFragment.createFragment()
                }
            }
            is ReaderState.StatusState -> {
                replaceIfNeeded(DirectPairStatusFragment::class.java) {
                    DirectPairStatusFragment.createFragment()
                }
            }
            is ReaderState.BondingState -> replaceIfNeeded(BondingFragment::class.java) {
                BondingFragment.create()
            }
            is ReaderState.StopAdvertisingState -> replaceIfNeeded(BondingFragment::class.java) {
                BondingFragment.create()
            }
            is ReaderState.ConfirmCode -> replaceIfNeeded(BondingCodeFragment::class.java) {
                BondingCodeFragment.newInstance()
            }
            is ReaderState.ConfirmOnReader -> replaceIfNeeded(BondingCodeFragment::class.java) {
                BondingCodeFragment.newInstance()
            }
            is ReaderState.FinalizingState -> replaceIfNeeded(BondingFragment::class.java) {
                BondingFragment.create()
            }
            is ReaderState.BondStatusPending -> replaceIfNeeded(BondStatusFragment::class.java) {
                BondStatusFragment.createFragment()
            }
            is ReaderState.BondStatusError -> replaceIfNeeded(BondStatusFragment::class.java) {
                BondStatusFragment.createFragment()
            }
            is ReaderState.ContactSupport -> replaceIfNeeded(InfoFragment::class.java) {
                InfoFragment.create()
            }
            is ReaderState.ConnectWithUsb -> replaceIfNeeded(ConnectWithUsbInstructionsFragment::class.java) {
                ConnectWithUsbInstructionsFragment.newInstance()
            }
            is ReaderState.PairBluetoothEnable -> replaceIfNeeded(PairBluetoothEnableFragment::class.java) {
                PairBluetoothEnableFragment.create()
            }
            is ReaderState.Exit -> navigateBack()
            else -> Unit
        }
    }

    /**
     * For example, PairedReadersFragment to AvailableModelsFragment yields TRANSIT_FRAGMENT_OPEN,
     * while PairSetupFragment to ScanningFragment has no entry and yields TRANSIT_NONE.
     */
    private fun onGetTransition(origin: Class<*>, dest: Class<*>): Int = transitions.firstOrNull {
        it.first == origin && it.second == dest
    }?.third ?: TRANSIT_NONE

    private fun navigateBack() {
        asSdkViewModel().finish(null)
    }

    /**
     * The factory is called only after the tag check, so no fragment is created when the requested
     * class is already shown.
     */
    private fun replaceIfNeeded(clazz: Class<*>, factory: () -> Fragment) {
        val tag = clazz.name

        if (currentTag == tag) return

        val fragment = factory()
        val containerViewId = ViewIds.fragmentContainer
        // The outgoing child is found by the previous tag and passed along with the new fragment
        // so the transition lookup can see both sides.
        val from = childFragmentManager.findFragmentByTag(currentTag)

        FragmentTransactions.beginTransitionTransaction(
            childFragmentManager,
            requireActivity(),
            from,
            fragment,
            ::onGetTransition
        )
            .replace(containerViewId, fragment, tag)
            .commit()
        // The tag is updated right after commit, so a state arriving before the transaction runs
        // is still compared against the new screen.
        currentTag = tag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(CardReaderLayoutIds.cardReaders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle drops the observer when the view is destroyed and
        // attaches it again to a new view.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, observer)

        val directPairData = arguments?.getParcelable<DeepLink?>(APP_LINK_DIRECT_PAIR_DATA)
        // The notification prompt is shown only on the normal entry, not when the screen opens
        // from a direct pair link.
        if (directPairData == null) {
            requestNotificationPermission()
        }
        // Called on every view creation; null is passed when no deep link was given.
        viewModel.setDirectPairData(directPairData?.toDirectPairData())

        // Back presses are handed to the view model while the view exists, so the state it emits
        // decides the previous screen or an Exit.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.dispatch(ReaderAction.Back)
        }
    }
}
