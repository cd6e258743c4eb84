package user.shadow

import com.torlatro.android.entities.KeyInSettings
import com.torlatro.android.entities.KlarnaInStoreSettings
import com.torlatro.android.entities.PayPalQrcSettings
import com.torlatro.android.entities.VenmoQrcSettings

// The organization settings' sections, as decoded, into the user info's settings; a missing flag reads as false.

internal class KlarnaInStoreSettings2Mapper {
    fun map(dto: KlarnaInStoreSettingsDto): KlarnaInStoreSettings =
        KlarnaInStoreSettings(dto.isEnabled ?: false, dto.isCheckoutEnabled ?: false, dto.isActivated ?: false)
}

internal class KeyInSettings2Mapper {
    fun map(dto: KeyInSettingsDto): KeyInSettings =
        KeyInSettings(dto.isEnabled ?: false, dto.isCheckoutEnabled ?: false, dto.isActivated ?: false, dto.eopStatus)
}

internal class PayPalQrcSettings2Mapper {
    fun map(dto: PayPalQrcSettingsDto): PayPalQrcSettings =
        PayPalQrcSettings(dto.isEnabled ?: false, dto.isCheckoutEnabled ?: false, dto.isActivated ?: false)
}

internal class VenmoQrcSettings2Mapper {
    fun map(dto: VenmoQrcSettingsDto): VenmoQrcSettings =
        VenmoQrcSettings(dto.isEnabled ?: false, dto.isCheckoutEnabled ?: false)
}
