/*
 * Carries a terminal's id, type, model and serial number as a Parcelable whose parcel code is
 * generated by the Parcelize plugin.
 */
package com.valsalia.presentantion.settings.loyversepayment

import android.os.Parcelable
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ValsaliaTerminalUi(
    val id: String,
    val type: ValsaliaTerminalType,
    val model: String,
    val serialNumber: String
) : Parcelable
