/*
 * One editable option row. A random UUID identifies the row in lists while editing, and name,
 * price and nameError are its editable state. original links back to the stored ModifierOption and
 * is null for rows added in the editor.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.domain.ModifierOption
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import java.util.UUID

data class EditOption(
    val id: UUID = UUID.randomUUID(),
    val name: String = "",
    val price: Long = 0L,
    val nameError: NameError? = null,
    val original: ModifierOption? = null
) {
    fun trimName(): EditOption {
        return copy(
            name = name.trim(),
        )
    }

    fun validateName(): EditOption {
        return copy(
            nameError = if (name.isBlank()) NameError.IS_EMPTY else null
        )
    }

    companion object Factory {
        fun fromOriginal(option: ModifierOption): EditOption {
            return EditOption(
                name = option.name,
                price = option.price,
                original = option
            )
        }
    }
}
