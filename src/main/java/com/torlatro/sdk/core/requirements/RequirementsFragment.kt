/*
 * Walks the user through a list of prerequisites (runtime permissions, system features and
 * authentication) one at a time before the host flow continues. The prerequisites arrive as a
 * parcelable array in the arguments, are sorted by priority and handed to RequirementsViewModel.
 * Its prerequisiteStates LiveData drives buildPrerequisitesUI, which renders only the first item
 * of each emission; the action button then dispatches to a permission request, a settings screen
 * or the authentication trigger. Launcher results, keyguard callbacks and successful logins call
 * updatePrerequisites again, so the cycle repeats until an empty list arrives and a success code
 * is posted to the parent. When the screen is pinned, an unpin dialog comes first, before app
 * settings or authentication can open.
 */
package com.torlatro.sdk.core.requirements

import android.app.ActivityManager
import android.app.KeyguardManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.fullstory.FS
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.components.modal.OttoDialogComponent
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthenticationTrigger
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.ui.TorlatroFragment
import app.network.NetworkClientFactory as ConnectionMonitor
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogTagProvider
import logging.logDebug
import logging.logError
import prerequisites.PrerequisiteProvider
import com.valsalia.R

/**
 * Results go to the parent fragment manager under KEY_RESULT_TAG, with an Int under
 * KEY_RESULT_CODE: 1 once an empty prerequisite list is observed, 0 when the toolbar navigation is
 * pressed.
 */
internal class RequirementsFragment : TorlatroFragment(), LogTagProvider {

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var illustration: OttoIllustration
    private lateinit var actionButton: Button
    private lateinit var logoView: ImageView
    private lateinit var toolbar: Toolbar

    /**
     * Container of the prompt content; its GONE state also serves as the "nothing rendered yet"
     * signal read by both buildPrerequisitesUI and the delayed spinner.
     */
    private lateinit var requirementsLayout: View
    private lateinit var loadingView: ImageView
    /**
     * Null until the delayed spinner is actually shown; stopped in onDestroyView so the animation
     * does not outlive the view.
     */
    private var loadingDrawable: CircularProgressDrawable? = null

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var systemFeatureLauncher: ActivityResultLauncher<Intent>

    /**
     * The factory lambda runs only when the ViewModel is first created, which is the
     * setPrerequisites call in onCreate. It throws IllegalStateException if the SDK registry is
     * unset or lacks either the prerequisite provider or the connection monitor module.
     */
    private val viewModel: RequirementsViewModel by viewModels {
        val prerequisiteRegistry = TorlatroSDKImpl.registry
            ?: throw IllegalStateException("Register is not implemented correctly.")
        val prerequisiteProvider = prerequisiteRegistry.find(PrerequisiteProvider::class.java)
            ?: throw IllegalStateException("No module found for: ${PrerequisiteProvider::class.java}")
        val connectionRegistry = TorlatroSDKImpl.registry
            ?: throw IllegalStateException("Register is not implemented correctly.")
        val connectionMonitor = connectionRegistry.find(ConnectionMonitor::class.java)
            ?: throw IllegalStateException("No module found for: ${ConnectionMonitor::class.java}")
        RequirementsViewModel.RequirementsViewModelFactory(prerequisiteProvider, connectionMonitor)
    }

    private val authenticationTrigger: AuthenticationTrigger by lazy { TorlatroSDKImpl.authenticator }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment reaches STARTED. The permission callback stores the
        // grant map before re-evaluating, so the ViewModel sees the answer when it recomputes.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            viewModel.saveRequestPermissionResult(it)
            viewModel.updatePrerequisites()
        }
        // The result code is ignored; returning from any settings screen just triggers a fresh
        // check of every prerequisite.
        systemFeatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.updatePrerequisites()
        }
        // Feeds the priority-sorted argument list to the ViewModel each time the fragment is
        // created.
        viewModel.setPrerequisites(requirements)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Holds the enter transition for up to one second; the init branch of buildPrerequisitesUI
        // releases it as soon as the loading state is set up.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        return inflater.inflate(R.layout.fragment_requirements, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDrawable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById<TextView>(R.id.requirements_title)!!
        descriptionView = view.findViewById<TextView>(R.id.requirements_description)!!
        illustration = view.findViewById<OttoIllustration>(R.id.requirements_image)!!
        actionButton = view.findViewById<Button>(R.id.requirements_button)!!
        logoView = view.findViewById<ImageView>(R.id.requirements_logo)!!
        toolbar = view.findViewById<Toolbar>(R.id.requirements_toolbar)!!
        toolbar.setNavigationOnClickListener { setResultAndDismiss(KEY_RESULT_CODE_BACK) }
        requirementsLayout = view.findViewById<View>(R.id.requirements_layout)!!
        loadingView = view.findViewById<ImageView>(R.id.requirements_loading)!!
        // The init flag matters here: an empty list without it would hit the empty branch and
        // report success before anything was checked.
        buildPrerequisitesUI(emptyList(), true)
        // Every emission rebuilds the prompt from scratch, including the button listener, so the
        // screen always reflects the current head of the list.
        viewModel.prerequisiteStates.observe(viewLifecycleOwner, Observer<List<Prerequisite>>(::buildPrerequisitesUI))
        viewModel.updatePrerequisites()
    }

    private fun buildPrerequisitesUI(items: List<Prerequisite>, init: Boolean = false) {
        // Initial state: content hidden, spinner scheduled, transition released; no prerequisite
        // is rendered.
        if (init) {
            requirementsLayout.visibility = View.GONE
            showLoadingViewWithDelay()
            startPostponedEnterTransition()
            return
        }

        // An empty emission means nothing is left to satisfy, so the success code is posted and
        // rendering stops.
        if (items.isEmpty()) {
            setResultAndDismiss(KEY_RESULT_CODE_SUCCESS)
            return
        }

        // Only the first non-empty emission swaps the spinner for the content; later emissions
        // find the layout already visible and skip this.
        if (requirementsLayout.visibility == View.GONE) {
            loadingView.visibility = View.GONE
            requirementsLayout.visibility = View.VISIBLE
        }

        // Only the highest-priority remaining item is shown. For example, [LocationPermission,
        // BluetoothSystemFeature] shows the location prompt; the Bluetooth prompt appears once a
        // later emission no longer starts with location.
        val firstItem = items.first()
        val isAuthenticationItem = firstItem is Prerequisite.Authentication

        // Wireless, location and Bluetooth items get a stock illustration; wireless reuses the
        // generic error image.
        val illustrationImageType = when (firstItem) {
            is Prerequisite.SystemFeature.WirelessSystemFeature -> OttoIllustrationImages.GENERIC_ERROR
            is Prerequisite.Permission.LocationPermission, is Prerequisite.SystemFeature.LocationSystemFeature -> OttoIllustrationImages.PERMISSIONS_LOCATION
            is Prerequisite.Permission.BluetoothPermission, is Prerequisite.SystemFeature.BluetoothSystemFeature -> OttoIllustrationImages.PERMISSIONS_BLUETOOTH
            else -> null
        }

        // Authentication and NFC have no stock illustration and use a drawable resource instead,
        // so every subtype named in the title mapping gets exactly one of the two.
        val illustrationDrawableRes = when {
            isAuthenticationItem -> R.drawable.requirements_authentication
            firstItem is Prerequisite.SystemFeature.NfcSystemFeature -> R.drawable.requirements_nfc
            else -> null
        }

        // This when and the description one have no else branch, so they compile only while they
        // cover every Prerequisite subtype; a new subtype must be added to both.
        val titleStringRes = when (firstItem) {
            is Prerequisite.SystemFeature.WirelessSystemFeature -> R.string.requirements_network_title

            is Prerequisite.Permission.LocationPermission,
            is Prerequisite.SystemFeature.LocationSystemFeature -> R.string.requirements_location_title

            is Prerequisite.Permission.BluetoothPermission -> R.string.requirements_bluetooth_permission_title
            is Prerequisite.SystemFeature.BluetoothSystemFeature -> R.string.requirements_bluetooth_title

            is Prerequisite.Authentication -> R.string.requirements_authentication_title
            is Prerequisite.SystemFeature.NfcSystemFeature -> R.string.requirements_nfc_title
        }

        val descriptionStringRes = when (firstItem) {
            is Prerequisite.SystemFeature.WirelessSystemFeature -> R.string.requirements_network_description

            is Prerequisite.Permission.LocationPermission,
            is Prerequisite.SystemFeature.LocationSystemFeature -> R.string.requirements_location_description

            is Prerequisite.Permission.BluetoothPermission -> R.string.requirements_bluetooth_permission_description
            is Prerequisite.SystemFeature.BluetoothSystemFeature -> R.string.requirements_bluetooth_description

            is Prerequisite.Authentication -> R.string.requirements_authentication_description
            is Prerequisite.SystemFeature.NfcSystemFeature -> R.string.requirements_nfc_description
        }

        // Bluetooth permission and feature title differ, but only authentication and NFC get a
        // custom button label; all others show the platform OK string.
        val buttonStringRes = when {
            isAuthenticationItem -> R.string.requirements_authentication_button
            firstItem is Prerequisite.SystemFeature.NfcSystemFeature -> R.string.requirements_nfc_button
            else -> android.R.string.ok
        }

        // The stock illustration wins when both could apply; with neither, the previous image
        // stays.
        if (illustrationImageType != null) {
            illustration.setIllustration(illustrationImageType, OttoIllustrationStyles.DEFAULT)
        } else if (illustrationDrawableRes != null) {
            FS.Resources_setImageResource(illustration, illustrationDrawableRes)
        }

        titleView.setText(titleStringRes)
        descriptionView.setText(descriptionStringRes)
        actionButton.visibility = View.VISIBLE
        actionButton.setText(buttonStringRes)
        // The listener captures this emission's first item, and it is replaced on every emission.
        actionButton.setOnClickListener { handleRequirementAction(firstItem) }

        // Elevation is requested right away, without waiting for a click
        if (firstItem is Prerequisite.Authentication.AuthenticationElevation) {
            handleRequirementAction(firstItem)
        }
    }

    /**
     * Re-read from the arguments on each access. sortedBy is stable, so items with equal priority
     * keep their argument order. Missing arguments or a missing array yield an empty list.
     */
    private val requirements: List<Prerequisite>
        get() = arguments?.getParcelableArray(EXTRA_REQUIREMENTS)?.map { it as Prerequisite }?.sortedBy { it.priority } ?: emptyList()

    /**
     * The 400 ms delay keeps the spinner from flashing when the first result arrives quickly. The
     * coroutine runs in the view lifecycle scope, so it is cancelled if the view is destroyed
     * first.
     */
    private fun showLoadingViewWithDelay() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(400)
            if (!isDetached) {
                // Skips the spinner entirely if content was already rendered during the delay.
                if (requirementsLayout.visibility == View.GONE) {
                    loadingView.visibility = View.VISIBLE

                    loadingDrawable = CircularProgressDrawable(requireContext()).apply {
                        setStrokeWidth(resources.getDimension(R.dimen.requirements_loading_stroke_width))
                        setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.requirements_loading, null))
                        start()
                    }

                    loadingView.setImageDrawable(loadingDrawable)
                }
            }
        }
    }

    /**
     * Location permission needs API 23 and Bluetooth permission API 31 before anything is
     * requested; every system feature goes to its settings screen.
     */
    private fun handleRequirementAction(requirement: Prerequisite) {
        when (requirement) {
            is Prerequisite.Permission.LocationPermission -> requestPermission(requirement, Build.VERSION_CODES.M)
            is Prerequisite.SystemFeature -> openSystemSettings(requirement)
            is Prerequisite.Permission.BluetoothPermission -> requestPermission(requirement, Build.VERSION_CODES.S)
            is Prerequisite.Authentication -> {
                // Authentication is not started while the screen is pinned; the unpin dialog is
                // shown instead.
                if (isLockTaskModeActive()) {
                    showUnpinDialog()
                } else {
                    when (requirement) {
                        is Prerequisite.Authentication.AuthenticationLogin -> {
                            // Hidden while login runs; the login failure path and the network
                            // error dialog make it visible again.
                            actionButton.visibility = View.GONE
                            requestAuthentication(requirement.scope)
                        }
                        is Prerequisite.Authentication.AuthenticationElevation -> requestAuthenticationElevation(requirement.scope)
                    }
                }
            }
        }
    }

    /**
     * Below minimumSdkVersion nothing is launched and no re-check happens. When hasPermission
     * returns false, the system permission dialog opens; when it returns true, the app's details
     * settings page opens instead, or the unpin dialog if the screen is pinned.
     */
    private fun requestPermission(permission: Prerequisite.Permission, minimumSdkVersion: Int) {
        if (Build.VERSION.SDK_INT >= minimumSdkVersion) {
            val shouldOpenAppSettings = viewModel.hasPermission(permission)

            if (!shouldOpenAppSettings) {
                permissionLauncher.launch(permission.permissions)
            } else if (isLockTaskModeActive()) {
                showUnpinDialog()
            } else {
                val permissionsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A "package" URI for this app makes the details settings screen open on this
                    // app rather than on a list.
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
                systemFeatureLauncher.launch(permissionsIntent)
            }
        }
    }

    /**
     * The result listener is registered before the dialog is shown, so a result from this dialog
     * is never delivered without a listener.
     */
    private fun showUnpinDialog() {
        listenForUnpinResult()
        OttoDialogComponent.Builder(requireContext()).setImage(R.drawable.requirements_unpin).setImageTint(ContextCompat.getColor(requireContext(), R.color.requirements_unpin_tint)).setTitle(R.string.requirements_unpin_title).setDescription(if (isDeviceSecure()) R.string.requirements_unpin_description_secure else R.string.requirements_unpin_description)
            .setPrimaryButton(R.string.requirements_unpin_button).setSecondaryButton(android.R.string.cancel).setRequestKey(KEY_REQUEST_UNPIN).build().show(childFragmentManager, DIALOG_UNPIN)
    }

    private fun listenForUnpinResult() {
        childFragmentManager.setFragmentResultListener(KEY_REQUEST_UNPIN, this, ::onUnpinResult)
    }

    private fun onUnpinResult(requestKey: String, bundle: Bundle) {
        // Only the primary button stops pinning. The listener is cleared either way, which is why
        // showUnpinDialog registers it again each time.
        if (bundle.getString(BUNDLE_KEY_CTA_CLICKED) == BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED) {
            stopLockTaskMode()
        }
        childFragmentManager.clearFragmentResultListener(KEY_REQUEST_UNPIN)
    }

    /**
     * Counts only screen pinning (LOCK_TASK_MODE_PINNED); other lock task modes are treated as
     * inactive.
     */
    private fun isLockTaskModeActive() =
        (requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)?.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_PINNED

    private fun stopLockTaskMode() {
        // Unpinning is followed by a keyguard dismissal request, and every outcome of that request
        // ends in a re-check.
        requireActivity().stopLockTask()
        requestKeyguardDismiss()
    }

    /**
     * A true result re-checks prerequisites. A false result or a non-IO failure makes the button
     * visible again. An IOException shows the network dialog instead.
     */
    private fun requestAuthentication(scope: Scope) {
        logDebug("Auth login -> authenticationTrigger")
        authenticationTrigger.login(requireActivity(), null) { result ->
            logDebug("Auth login <- authenticationTrigger: ${result.getOrNull()}")
            result.onSuccess { loggedIn ->
                when {
                    loggedIn -> viewModel.updatePrerequisites()
                    else -> onAuthLoginFailed()
                }
            }
            result.onFailure {
                when (it) {
                    is IOException -> onNetworkError()
                    else -> onAuthLoginFailed()
                }
            }
        }
    }

    /**
     * Same mapping as login, except that a false result or a non-IO failure only logs and leaves
     * the button as it is.
     */
    private fun requestAuthenticationElevation(scope: Scope) {
        logDebug("Auth elevation -> authenticationTrigger")
        authenticationTrigger.elevate(requireActivity(), scope) { result ->
            logDebug("Auth elevation <- authenticationTrigger: ${result.getOrNull()}")
            result.onSuccess {
                when {
                    it -> viewModel.updatePrerequisites()
                    else -> onAuthElevationFailed()
                }
            }
            result.onFailure {
                when (it) {
                    is IOException -> onNetworkError()
                    else -> onAuthElevationFailed()
                }
            }
        }
    }

    private fun onAuthLoginFailed() {
        logAuthLoginFailed()
        showAuthLoginFailure()
    }

    private fun logAuthLoginFailed() {
        logDebug("Auth login <- authenticationTrigger: failed")
    }

    private fun showAuthLoginFailure() {
        actionButton.visibility = View.VISIBLE
    }

    /**
     * Unlike the login failure, nothing on screen changes here.
     */
    private fun onAuthElevationFailed() {
        logAuthElevationFailed()
    }

    private fun logAuthElevationFailed() {
        logDebug("Auth elevation <- authenticationTrigger: failed")
    }

    private fun onNetworkError() {
        showNetworkErrorDialog()
    }

    private fun showNetworkErrorDialog() {
        // Skips the dialog when the fragment has no context or its state is saved, since showing a
        // DialogFragment after onSaveInstanceState throws.
        if (context != null && !childFragmentManager.isStateSaved) {
            OttoDialogComponent.Builder(requireContext())
                .setTitle(R.string.requirements_network_title)
                .setDescription(R.string.requirements_network_description)
                .setPrimaryButton(R.string.requirements_network_button)
                .setCancelable(true)
                .build()
                .show(childFragmentManager, DIALOG_NETWORK_ERROR)

            // Brings back the button hidden during login so the user can retry after dismissing
            // the dialog.
            actionButton.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses between the two unpin dialog descriptions.
     */
    private fun isDeviceSecure() = getKeyguardManager().isDeviceSecure

    private fun requestKeyguardDismiss() {
        // requestDismissKeyguard exists from API 26; all three of its outcomes re-check
        // prerequisites.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getKeyguardManager().requestDismissKeyguard(requireActivity(), object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissError() {
                    viewModel.updatePrerequisites()
                }

                override fun onDismissSucceeded() {
                    viewModel.updatePrerequisites()
                }

                override fun onDismissCancelled() {
                    viewModel.updatePrerequisites()
                }
            })
        } else {
            // Older releases set the window flag held in KEYGUARD_ACTIVITY_HACK_FLAG and re-check
            // immediately, without waiting for any dismissal.
            requireActivity().window.addFlags(KEYGUARD_ACTIVITY_HACK_FLAG)
            viewModel.updatePrerequisites()
        }
    }

    private fun getKeyguardManager() = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    private fun openSystemSettings(permission: Prerequisite.SystemFeature) {
        // Matched by equality against the four object subtypes; the when is exhaustive, so a new
        // system feature must be mapped here.
        val intent: Intent = when (permission) {
            Prerequisite.SystemFeature.WirelessSystemFeature -> Intent(Settings.ACTION_WIRELESS_SETTINGS)
            Prerequisite.SystemFeature.LocationSystemFeature -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            Prerequisite.SystemFeature.BluetoothSystemFeature -> Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            Prerequisite.SystemFeature.NfcSystemFeature -> Intent(Settings.ACTION_NFC_SETTINGS)
        }
        // A failed launch, such as no activity handling the intent, is only logged; the prompt
        // stays and no re-check runs.
        try {
            systemFeatureLauncher.launch(intent)
        } catch (e: Throwable) {
            logError("ActivityNotFoundException", e)
        }
    }

    /**
     * Only posts the result; the parent is expected to remove this fragment. If
     * findParentFragmentManager returns null, the result is dropped.
     */
    private fun setResultAndDismiss(resultCode: Int) {
        val bundle = Bundle().apply {
            putInt(KEY_RESULT_CODE, resultCode)
        }
        findParentFragmentManager()?.setFragmentResult(KEY_RESULT_TAG, bundle)
    }

    /**
     * Accepts ready Prerequisite values through addRequirement and flow Requirement values through
     * requirement; the latter are converted only in build.
     */
    class Builder {
        private var requirements: List<Prerequisite>? = null

        fun addRequirement(requirement: Prerequisite) = apply {
            // Starts from an empty list on first use and replaces the list with a new one on each
            // call.
            requirements = (requirements ?: emptyList()) + requirement
        }

        private val wanted = ArrayList<requirements.Requirement>()
        /**
         * Defaults to Payment and applies to every Requirement at build time, so calling scope
         * after requirement still takes effect.
         */
        private var scope = Scope.Payment

        /** A requirement of the flow, made a prerequisite of [scope] when the fragment is built. */
        fun requirement(requirement: requirements.Requirement) = apply { wanted += requirement }

        fun scope(scope: Scope) = apply { this.scope = scope }

        fun build(): RequirementsFragment {
            // Converted items are appended after directly added ones, but the fragment re-sorts by
            // priority, so only ties keep this order.
            wanted.forEach { addRequirement(it.toPrerequisite(scope)) }
            val b = Bundle()
            // With nothing added, no array is stored, and the fragment's requirements getter then
            // returns an empty list.
            requirements?.let { b.putParcelableArray(EXTRA_REQUIREMENTS, it.toTypedArray()) }
            return RequirementsFragment().apply {
                arguments = b
            }
        }

    }

    companion object {
        /**
         * Tags and request keys for the two child dialogs and the keys of the unpin dialog's
         * result bundle.
         */
        private const val DIALOG_UNPIN = "UnpinDialog:TAG"
        private const val DIALOG_NETWORK_ERROR = "NetworkError:TAG"
        private const val KEY_REQUEST_UNPIN = "UnpinDialog:REQUEST_KEY"
        private const val BUNDLE_KEY_CTA_CLICKED = "BUNDLE_KEY_CTA_CLICKED"
        private const val BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED = "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED"
        /**
         * Argument key and result keys shared with the parent that reads this fragment's result.
         */
        private const val EXTRA_REQUIREMENTS = "RequirementsFragment:EXTRA_REQUIREMENTS"
        private const val KEY_RESULT_CODE = "RequirementsFragment:RESULT_EXTRA_CODE"
        private const val KEY_RESULT_TAG = "RequirementsFragment:RESULT_TAG"
        private const val KEY_RESULT_CODE_SUCCESS = 1
        private const val KEY_RESULT_CODE_BACK = 0
        private const val KEYGUARD_ACTIVITY_HACK_FLAG = 0x400000
    }
}
