package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Row for the table.
 */
@Serializable
public data class TableRow(
    val cells: List<RowElement.Text>,
)
