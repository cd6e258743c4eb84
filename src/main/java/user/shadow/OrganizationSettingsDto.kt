/*
 * Holds an organization's settings as four optional payment sections, each read from its own JSON
 * key. A missing key decodes to null, and OrganizationSettingsMapper converts only the sections
 * that are present.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys come from each property's SerialName, so renaming a Kotlin property leaves the wire
 * format unchanged.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.OrganizationSettingsDto")
data class OrganizationSettingsDto(

    /**
     * Klarna In-Store settings.
     */
    @SerialName("klarnaInStore")
    val klarnaInStoreSettingsDto: KlarnaInStoreSettingsDto? = null,

    /**
     * PayPal KeyIn settings.
     */
    @SerialName("paypalKeyIn")
    val keyInSettingsDto: KeyInSettingsDto? = null,

    /**
     * PayPal QRC settings.
     */
    @SerialName("paypalQRC")
    val payPalQrcSettingsDto: PayPalQrcSettingsDto? = null,

    /**
     * Venmo QRC settings.
     */
    @SerialName("venmoQRC")
    val venmoQrcSettingsDto: VenmoQrcSettingsDto? = null

)
