/*
 * Helpers for the options list that find options by their UUID id and return new lists instead of
 * changing the receiver. Renaming clears that option's error and, if it was a duplicate, clears
 * the flag on a lone remaining same-named option. Validating one option can mark it and every
 * case-insensitive match as duplicates. markDuplicates recomputes the errors across the whole
 * list.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toLowerCase
import com.valsalia.domain.isMeaningfulName
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import java.util.UUID

internal fun List<EditOption>.updateOptionName(
    id: UUID,
    newName: String,
): List<EditOption> {
    // An unknown id returns the same list unchanged.
    val targetIndex = indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: return this
    val targetOption = this[targetIndex]

    return toMutableList().apply {
        this[targetIndex] = targetOption.copy(
            name = newName,
            nameError = null
        )

        if (targetOption.nameError == NameError.DUPLICATE) {
            // Searches for the old name in the list that already holds the rename. Example: with
            // "A" and "a" flagged, renaming the first to "B" leaves one "a", whose flag is
            // cleared; two left keep theirs.
            val sameNameOptions = findOptionsWithName(targetOption.name)
            if (sameNameOptions.size == 1) {
                val remainingDuplicate = sameNameOptions.first()
                this[remainingDuplicate.index] = remainingDuplicate.value.copy(nameError = null)
            }
        }
    }
}

private fun List<EditOption>.findOptionsWithName(name: String): List<IndexedValue<EditOption>> {
    return withIndex()
        .filter { (_, option) -> option.name.equals(name, ignoreCase = true) }
}

internal fun List<EditOption>.markDuplicates(): List<EditOption> {
    val result = mutableListOf<IndexedValue<EditOption>>()
    // Options are grouped by their locale-normalized name; groups with more than one entry are duplicates
    for ((normalizedName, duplicates) in asSequence()
        .withIndex().groupBy { it.value.name.toLowerCase(LocaleList.current) }) {
        // Groups that isMeaningfulName rejects, or that have one member, get validateName instead:
        // blank names get IS_EMPTY and others lose any error.
        if (normalizedName.isMeaningfulName() && duplicates.size > 1) {
            duplicates.mapTo(result) { duplicate ->
                duplicate.copy(
                    value = duplicate.value.copy(
                        nameError = NameError.DUPLICATE
                    )
                )
            }
        } else {
            duplicates.mapTo(result) { duplicate ->
                duplicate.copy(
                    value = duplicate.value.validateName(),
                )
            }
        }
    }
    // Grouping reorders the entries, so sorting by the original index restores list order.
    return result
        .sortedBy { it.index }
        .map { it.value }
}

fun List<EditOption>.validateOption(optionId: UUID): List<EditOption> {
    val targetIndex = indexOfFirst { it.id == optionId }.takeIf { it >= 0 } ?: return this
    val targetOption = this[targetIndex]

    val validatedOption = targetOption.validateName()

    return toMutableList().apply {
        this[targetIndex] = validatedOption
    }.also { options ->
        if (validatedOption.nameError == null) {
            // Only a non-blank name is checked. The match is case-insensitive and includes the
            // option itself, so two or more hits mark them all DUPLICATE.
            options.findOptionsWithName(validatedOption.name)
                .takeIf { it.size > 1 }
                ?.forEach { duplicate ->
                    options[duplicate.index] = duplicate.value.copy(nameError = NameError.DUPLICATE)
                }
        }
    }.toList()
}
