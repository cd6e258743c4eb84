/*
 * Wipes every Requery table while keeping the database file, by clearing the entity cache and then
 * dropping and recreating the schema.
 */
package com.valsalia.data.service.db

import com.valsalia.domain.service.DataEraser
import com.valsalia.domain.service.DbService
import database.Datasource
import io.requery.sql.TableCreationMode
import io.requery.sql.SchemaModifier

class RequeryTablesEraser(
	private val dbSource: Datasource,
) : DbService, DataEraser {
	override fun erase() {
		// The cache is cleared first so that no cached entity outlives the dropped rows; a null
		// cache is skipped.
		dbSource.database.cache?.run { clear() }
		// Drops and recreates all tables
		SchemaModifier(dbSource.database)
			.createTables(TableCreationMode.DROP_CREATE)
	}
}
