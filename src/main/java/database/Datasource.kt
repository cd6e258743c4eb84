package database

import android.content.Context
import io.requery.android.database.sqlite.SQLiteDatabase
import io.requery.android.sqlitex.SqlitexDatabaseSource
import io.requery.meta.EntityModel
import io.requery.sql.Configuration

/**
 * The app's SQLite database opened through requery: [database] is the configuration the entity stores run on. On a
 * version change the app's own steps ([onUpgrade]: data fixes, dropped tables) run first, then requery brings the
 * tables up to the model (missing tables and columns are added).
 */
class Datasource(
    context: Context,
    model: EntityModel,
    name: String,
    version: Int,
    options: DatabaseOpenOptions,
    private val onUpgrade: (db: SQLiteDatabase, oldVersion: Int, newVersion: Int) -> Unit,
) : SqlitexDatabaseSource(context, model, name, version) {

    init {
        setLoggingEnabled(options.loggingEnabled)
        setTableCreationMode(options.tableCreationMode)
    }

    val database: Configuration
        get() = configuration

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade.invoke(db, oldVersion, newVersion)
        super.onUpgrade(db, oldVersion, newVersion)
    }
}
