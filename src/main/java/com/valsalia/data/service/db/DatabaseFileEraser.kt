/*
 * Erases local data by deleting the whole valsaliaDB database file through the Context.
 */
package com.valsalia.data.service.db

import android.content.Context
import com.valsalia.domain.service.DbService

class DatabaseFileEraser(private val context: Context) : DbService {
	override fun erase() {
		context.deleteDatabase("valsaliaDB")
	}
}
