/*
 * Shows the general settings screen and keeps it in step with SettingsGeneralViewModel. While the
 * fragment is resumed, each emitted state goes to applyState, which sets the switches, the value
 * labels and the visibility of the rows that depend on loading. User actions flow the other way:
 * switch listeners, row clicks and the dark mode dialog call the view model, and each is paired
 * with analytics events. A FlagGuard shared by applyState and the switch listeners keeps switch
 * updates made from code from being reported back as user changes. Dark mode is a switch below
 * Android 10 and a three-option dialog from Android 10 on, and open dialogs are tracked so they
 * are dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.settings.general

import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.DarkModeDialogBinding
import bindings.SettingsGeneralBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.service.AppLanguageLabelProvider
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.setDialogWidth
import com.valsalia.presentantion.core.toVisibility
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.FlagGuard
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceIds

class SettingsGeneralFragment : BaseFragment<SettingsGeneralBinding>(), FeatureToggle {

    /**
     * Obtained through diViewModels. Its state is read by the collector started in onCreate and is
     * also read directly when the dark mode dialog opens.
     */
    private val viewModel: SettingsGeneralViewModel by diViewModels()

    /**
     * Filled by the inject call in onCreate. applyState uses it only after that call, because
     * state collection starts at RESUMED.
     */
    @Inject lateinit var appLanguageResource: AppLanguageLabelProvider

    /**
     * Raised by applyState around switch updates made from code, and checked first in both switch
     * listeners.
     */
    private val clickGuard = FlagGuard()
    /**
     * Holds the dialogs registered through disposeWith, so that onDestroyView can dismiss them.
     */
    private val disposables = DialogTracker()

    private fun applyState(state: SettingsGeneralViewModel.State) {
        // Setting isChecked from code also fires the checked-change listeners attached in
        // onBindingReady when the value actually changes; clickGuard is raised meanwhile, so
        // those calls are ignored.
        clickGuard.isSet = true
        binding.scanBarcodeSwitch.isChecked = state.isUseCameraToScanBarcodes
        // Below Android 10 the switch shows every mode except OFF as checked, so
        // USE_DEVICE_DEFAULT appears as on. From Android 10 the switch is hidden and is not
        // updated here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val isDark = state.selectedThemeMode != DarkModeSetting.OFF
            binding.darkThemeSwitch.isChecked = isDark
        }
        clickGuard.isSet = false
        // The labels are resolved through context?, so they are set to null text while the
        // fragment has no context.
        binding.tabDisplayingModeValue.text = when (state.mainTabDisplayingMode) {
            MainTabDisplayingMode.GRID -> context?.getString(ResourceIds.mainTabGrid)
            MainTabDisplayingMode.LIST -> context?.getString(ResourceIds.mainTabList)
        }
        binding.darkModeValue.text = when (state.selectedThemeMode) {
            DarkModeSetting.USE_DEVICE_DEFAULT -> context?.getString(ResourceIds.darkModeUseDeviceDefault)
            DarkModeSetting.OFF -> context?.getString(ResourceIds.darkModeOff)
            DarkModeSetting.ON -> context?.getString(ResourceIds.darkModeOn)
        }
        binding.languageValue.text = appLanguageResource.getLanguageName(state.appLanguage)
        // The divider, the dark mode row and the second item row follow state.isLoaded. The value
        // used when they are hidden comes from toVisibility.
        val visibility = state.isLoaded.toVisibility()
        binding.extraOptionsDivider.visibility = visibility
        binding.darkModeButton.visibility = visibility
        binding.secondItemButton.visibility = visibility
    }

    /**
     * Sends one AnalyticsTracker event for each dialog option; no Mixpanel event is sent for
     * dialog selections.
     */
    private fun trackDarkModeSelection(themeOption: DarkModeSetting) {
        when (themeOption) {
            DarkModeSetting.USE_DEVICE_DEFAULT -> AnalyticsTracker.track(AnalyticsEvent.DARK_MODE_USE_DEVICE_SETTING)
            DarkModeSetting.OFF -> AnalyticsTracker.track(AnalyticsEvent.DARK_MODE_TURN_OFF)
            DarkModeSetting.ON -> AnalyticsTracker.track(AnalyticsEvent.DARK_MODE_TURN_ON)
        }
    }

    /**
     * Each direction sends one AnalyticsTracker event and one Mixpanel EDIT_SETTINGS_ON_POS event,
     * whose EVENT_TYPE text names the direction.
     */
    private fun trackDarkThemeToggle(isChecked: Boolean) {
        if (isChecked) {
            AnalyticsTracker.track(AnalyticsEvent.DARK_THEME_MODE_TURN_ON)
            MixpanelTracker.track(
                event = MixpanelEvent.EDIT_SETTINGS_ON_POS,
                params = mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Dark theme turned on"
                )
            )
        } else {
            AnalyticsTracker.track(AnalyticsEvent.DARK_THEME_MODE_TURN_OFF)
            MixpanelTracker.track(
                event = MixpanelEvent.EDIT_SETTINGS_ON_POS,
                params = mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Dark theme turned off"
                )
            )
        }
    }

    /**
     * Uses the same pairing as the dark theme toggle: each change sends one event to each tracker,
     * with EVENT_TYPE naming the direction.
     */
    private fun trackScanBarcodeToggle(isChecked: Boolean) {
        if (isChecked) {
            AnalyticsTracker.track(AnalyticsEvent.SCAN_BARCODE_WITH_CAMERA_TURN_ON)
            MixpanelTracker.track(
                event = MixpanelEvent.EDIT_SETTINGS_ON_POS,
                params = mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Scan barcode with camera turned on"
                )
            )
        } else {
            MixpanelTracker.track(
                MixpanelEvent.EDIT_SETTINGS_ON_POS,
                mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Scan barcode with camera turned off"
                )
            )
            AnalyticsTracker.track(AnalyticsEvent.SCAN_BARCODE_WITH_CAMERA_TURN_OFF)
        }
    }

    private fun onScanBarcodeCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Skips changes caused by applyState, so the view model is not sent its own state back as
        // a user edit.
        if (clickGuard.isSet) return
        viewModel.updateUseCameraToScanBarcodes(isChecked)
        trackScanBarcodeToggle(isChecked)
    }

    private fun onDarkThemeCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (clickGuard.isSet) return
        // The switch can only express ON or OFF, so USE_DEVICE_DEFAULT is reachable only through
        // the dialog.
        viewModel.onUseDarkThemeChanged(if (isChecked) DarkModeSetting.ON else DarkModeSetting.OFF)
        trackDarkThemeToggle(isChecked)
    }

    private fun onFirstItemClicked(it: View) = viewModel.onBackClicked()

    private fun onSecondItemClicked(v: View) = viewModel.openFirstScreen()

    private fun onDarkModeClicked(v: View) {
        val ctx = this.requireContext()
        // The current selected mode is read from the view model state so the matching radio button
        // starts checked.
        val dialog = showDarkModeDialog(
            context = ctx,
            deviceDefaultThemeUsing = viewModel.state.value.selectedThemeMode,
            onOptionSelection = { setting -> onDarkModeSelected(setting) }
        )
        // Registered so that a dialog still open when the view goes away is dismissed in
        // onDestroyView.
        dialog.disposeWith(disposables)
    }

    /**
     * Runs when a dialog option is clicked. It updates the view model first and then records the
     * choice.
     */
    private fun onDarkModeSelected(setting: DarkModeSetting) {
        viewModel.onUseDarkThemeChanged(setting)
        trackDarkModeSelection(setting)
    }

    private fun onLanguageClicked(v: View) {
        AnalyticsTracker.track(AnalyticsEvent.LANGUAGE_BUTTON)
        viewModel.openSecondScreen()
    }

    private fun showDarkModeDialog(
        context: Context,
        deviceDefaultThemeUsing: DarkModeSetting,
        onOptionSelection: (DarkModeSetting) -> Unit
    ): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)
        // Assigned once the dialog is shown, so the option handlers can dismiss it
        var dialog: AlertDialog? = null
        val binding = DarkModeDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        builder.setCancelable(true)
        builder.setView(binding.root)

        // The radio buttons only mirror the current setting. A choice is handled by the click
        // listeners on the option rows, not by radio changes.
        when (deviceDefaultThemeUsing) {
            DarkModeSetting.USE_DEVICE_DEFAULT -> binding.deviceDefaultRadio.isChecked = true
            DarkModeSetting.OFF -> binding.offRadio.isChecked = true
            DarkModeSetting.ON -> binding.onRadio.isChecked = true
        }

        // Each option handler reports its setting and then dismisses the dialog. By then dialog is
        // set, because clicks are handled on the main thread only after show has returned and the
        // assignment below has run.
        fun onDeviceDefaultOptionClicked(view: View) {
            onOptionSelection(DarkModeSetting.USE_DEVICE_DEFAULT)
            dialog?.dismiss()
        }

        fun onOffOptionClicked(view: View) {
            onOptionSelection(DarkModeSetting.OFF)
            dialog?.dismiss()
        }

        fun onOnOptionClicked(view: View) {
            onOptionSelection(DarkModeSetting.ON)
            dialog?.dismiss()
        }

        binding.offOption.setOnClickListener { onOffOptionClicked(it) }
        binding.onOption.setOnClickListener { onOnOptionClicked(it) }
        binding.deviceDefaultOption.setOnClickListener { onDeviceDefaultOptionClicked(it) }

        // show builds and displays the dialog. The width is then set on the shown dialog before it
        // is returned.
        val alertDialog = builder.show()

        alertDialog.setDialogWidth(context)
        dialog = alertDialog
        return alertDialog
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsGeneralBinding {
        return SettingsGeneralBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: SettingsGeneralBinding) {
        super.onBindingReady(binding)
        binding.scanBarcodeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onScanBarcodeCheckedChanged(buttonView, isChecked)
        }
        binding.darkThemeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onDarkThemeCheckedChanged(buttonView, isChecked)
        }
        // On tablets the back button and its parent container are both hidden, and no click
        // listener is attached.
        if (binding.backButton.context.isTablet()) {
            binding.backButton.visibility = View.GONE
            (binding.backButton.parent as View).visibility = View.GONE // with its word
        } else {
            binding.backButton.setOnClickListener { onFirstItemClicked(it) }
        }
        binding.secondItemButton.setOnClickListener { onSecondItemClicked(it) }
        // From Android 10 dark mode is picked in a dialog; before that it is a plain switch
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.darkThemeSwitch.visibility = View.GONE
            binding.darkModeValue.visibility = View.VISIBLE
        } else {
            binding.darkThemeSwitch.visibility = View.VISIBLE
            binding.darkModeValue.visibility = View.GONE
        }
        // Only from Android 10 does tapping the dark mode row open the dialog; below that the row
        // gets no click listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.darkModeButton.setOnClickListener { onDarkModeClicked(it) }
        }
        binding.languageButton.setOnClickListener { onLanguageClicked(it) }
    }

    // Forwards to the same view model action as the back button and always consumes the event
    override fun isEnabled(): Boolean {
        viewModel.onBackClicked()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this.activity?.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // The screen view is reported to both trackers each time the fragment is created.
        AnalyticsTracker.track(AnalyticsEvent.GENERAL_SETTINGS_SCREEN)
        MixpanelTracker.track(
            event = MixpanelEvent.SCREEN_VIEW_POS,
            params = mapOf(
                MixpanelEventParam.SCREEN to "Settings/General settings screen"
            )
        )
        // Collection runs only while the fragment is resumed. It stops on pause and restarts on
        // each resume, so applyState runs again with the state emitted then. collectLatest drops
        // an unfinished handler when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        // Dismisses the tracked dialogs before the superclass tears down the view.
        disposables.dismissAll()
        super.onDestroyView()
    }
}
