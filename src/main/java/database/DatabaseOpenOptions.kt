package database

import io.requery.sql.TableCreationMode

/**
 * How the app's database is opened: statement logging, and how missing tables are made when the schema is created or
 * upgraded (by default only the missing ones are created, nothing is dropped).
 */
class DatabaseOpenOptions(
    val loggingEnabled: Boolean = false,
    val tableCreationMode: TableCreationMode = TableCreationMode.CREATE_NOT_EXISTS,
)
