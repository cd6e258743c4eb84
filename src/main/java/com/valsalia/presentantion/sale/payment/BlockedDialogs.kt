/*
 * Turns a reader issue into a user-facing dialog that usually offers a button into the matching
 * Android settings screen. showBlockedDialog dispatches on the issue type, and for Bluetooth on
 * the readiness reason. The three settings-screen Bluetooth cases share createSettingsDialog,
 * while the NFC and developer-options cases build their dialogs inline. The function returns the
 * created AlertDialog, or null when Google Play Services shows its own error dialog instead. It
 * calls requireContext and requireActivity, so it must only be called while the fragment is
 * attached.
 */
package com.valsalia.presentantion.sale.payment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.gms.common.GoogleApiAvailability
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderIssue
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.presentantion.core.showAlertDialog
import app.resources.ResourceIds2

/**
 * Builds a two-button dialog: the settings-labelled action starts the given intent, and the second
 * label is cancel.
 */
private fun Fragment.createSettingsDialog(title: String, message: String, intent: Intent): AlertDialog {
    return requireContext().showAlertDialog(
        title,
        message,
        getString(ResourceIds2.reader_settings),
        { requireContext().startActivity(intent) },
        getString(ResourceIds2.cancel)
    )
}

fun Fragment.showBlockedDialog(blocked: ValsaliaReaderIssue): AlertDialog? =
    when (blocked) {
        // NFC and developer options use their own button labels, so they don't go through
        // createSettingsDialog.
        ValsaliaReaderIssue.NfcDisabled -> requireContext().showAlertDialog(
            getString(ResourceIds2.nfc_disabled_title),
            getString(ResourceIds2.nfc_disabled_message),
            getString(ResourceIds2.nfc_disabled_settings),
            { requireContext().startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) },
            getString(ResourceIds2.cancel)
        )
        ValsaliaReaderIssue.DeveloperOptionsEnabled -> requireContext().showAlertDialog(
            getString(ResourceIds2.android_developer_options),
            getString(ResourceIds2.nexgo_developer_reader_error),
            getString(ResourceIds2.android_developer_options_disable),
            { requireContext().startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)) },
            getString(ResourceIds2.cancel)
        )
        is ValsaliaReaderIssue.GooglePlayServicesUnavailable -> {
            // Play Services displays its own dialog fragment with the given error code and request
            // code, so there is no AlertDialog to hand back.
            GoogleApiAvailability.getInstance()
                .showErrorDialogFragment(requireActivity(), blocked.errorCode, 9000)
            null
        }
        is ValsaliaReaderIssue.BluetoothNotReady -> when (blocked.reason) {
            ValsaliaBluetoothReadiness.Reason.ANDROID_VERSION_UNSUPPORTED -> {
                // Unsupported Android versions have no settings screen to open, so the dialog has
                // no title and only an OK button.
                requireContext().showAlertDialog(
                    null,
                    getString(ResourceIds2.bluetooth_not_supported_title),
                    getString(ResourceIds2.ok)
                )
            }
            ValsaliaBluetoothReadiness.Reason.BLUETOOTH_DISABLED ->
                createSettingsDialog(
                    title = getString(ResourceIds2.bluetooth_disabled_title),
                    message = getString(ResourceIds2.bluetooth_disabled_message),
                    intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                )
            // The package Uri points the details screen at this app, where the user can grant the
            // missing permissions.
            ValsaliaBluetoothReadiness.Reason.PERMISSIONS_MISSING -> {
                createSettingsDialog(
                    title = getString(ResourceIds2.permissions_title),
                    message = getString(ResourceIds2.missing_bluetooth_permissions_message),
                    intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
            // This reuses the permissions title and message, but the button opens the location
            // settings instead.
            ValsaliaBluetoothReadiness.Reason.LOCATION_DISABLED -> {
                createSettingsDialog(
                    title = getString(ResourceIds2.permissions_title),
                    message = getString(ResourceIds2.missing_bluetooth_permissions_message),
                    intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }
        }
    }
