package com.valsalia.data.service.db

import com.valsalia.domain.service.DbService
import datasource.PreferencesStore
import io.requery.sql.TableCreationMode
import io.requery.sql.n0_2

class RequeryTablesEraser(
	private val dbSource: PreferencesStore,
) : DbService {
	override fun erase() {
		// A null from the store skips clearing, and the tables are still rebuilt.
		dbSource.dataStore().e()?.run { clear() }
		// Drops and recreates all tables
		n0_2(dbSource.dataStore())
			.t(TableCreationMode.DROP_CREATE)
	}
}
