package user.shadow

import com.torlatro.android.entities.Access
import com.torlatro.android.entities.AccessImpl

/** The decoded ACCESS section into the user info's access levels. */
internal class AccessMapper {
    fun toAccess(shadow: AccessShadow): Access = AccessImpl(
        shadow.eMoney, shadow.apiMerchantDbaData, shadow.apiOrganization, shadow.invoice,
        shadow.cashRegister, shadow.library, shadow.accountSettings, shadow.extendedReportInsights
    )
}
