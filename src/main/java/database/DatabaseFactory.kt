package database

import android.content.Context
import io.requery.android.database.sqlite.SQLiteDatabase
import io.requery.meta.EntityModel

/** Opens the app's SQLite database for an entity model; see [Datasource]. */
object DatabaseFactory {

    fun create(
        context: Context,
        model: EntityModel,
        name: String,
        version: Int,
        options: DatabaseOpenOptions,
        onUpgrade: (db: SQLiteDatabase, oldVersion: Int, newVersion: Int) -> Unit,
    ): Datasource = Datasource(context, model, name, version, options, onUpgrade)
}
