package user.shadow

import com.torlatro.android.entities.TaxCode

/** A tax code the account may use, as decoded, into the user info's tax code (its code; no code reads as empty). */
internal class RoleMapper {
    fun toRole(dto: TaxCodeDto): TaxCode = Role(dto.code.orEmpty())

    private data class Role(override val code: String) : TaxCode
}
