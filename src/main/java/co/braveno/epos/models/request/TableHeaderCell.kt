package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Table cell for headers.
 */
@Serializable
public data class TableHeaderCell(
    val element: RowElement.Text,
    val weight: Float = 1f,
)
