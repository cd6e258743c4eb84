package user.shadow

import com.torlatro.android.entities.OrganizationSettings

internal class OrganizationSettingsMapper(
    private val klarnaInStoreMapper: KlarnaInStoreSettings2Mapper = KlarnaInStoreSettings2Mapper(),
    private val keyInSettingsMapper: KeyInSettings2Mapper = KeyInSettings2Mapper(),
    private val payPalQrcMapper: PayPalQrcSettings2Mapper = PayPalQrcSettings2Mapper(),
    private val venmoQrcMapper: VenmoQrcSettings2Mapper = VenmoQrcSettings2Mapper(),
) {

    fun toOrganizationSettings(dto: OrganizationSettingsDto): OrganizationSettings {
        // Arguments are positional, so their order must match OrganizationSettings.invoke. An
        // absent section stays null and its mapper is never called.
        return OrganizationSettings.invoke(
            dto.klarnaInStoreSettingsDto?.let(klarnaInStoreMapper::map),
            dto.keyInSettingsDto?.let(keyInSettingsMapper::map),
            dto.payPalQrcSettingsDto?.let(payPalQrcMapper::map),
            dto.venmoQrcSettingsDto?.let(venmoQrcMapper::map),
        )
    }
}
