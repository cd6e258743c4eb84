/*
 * Runs a one-time receipt migration when dismissed, but only if the receipt-migration preference
 * is set. It opens one database connection and runs the history-receipt step and then the
 * open-receipt step. Each step is guarded by its own completion flag in SharedPreferences.
 * processMigration turns autocommit off around each step, records the flag after the step
 * succeeds, and restores the previous autocommit mode.
 */
package com.valsalia.data.service.db

import android.content.SharedPreferences
import com.valsalia.domain.Dismissible
import database.Datasource
import java.sql.Connection
import kotlinx.coroutines.runBlocking
import timber.log.Timber

internal class ReceiptMigrationService(
    val preferences: SharedPreferences,
    private val source: Datasource,
    private val migration: ReceiptMigration
) : Dismissible {

    override fun dismiss() {
        runBlocking {
            source.getConnection().use { connection ->
                if (preferences.getBoolean("IS_RECEIPT_MIGRATION_REQUIRED", false)) {
                    processMigration("IS_HISTORY_RECEIPT_MIGRATION_FINISHED", connection) {
                        migration.migrateHistoryReceipts(it)
                        // Runs in the same transaction as the history migration, so a failure in
                        // either rolls back both.
                        resetLastSyncRequery(it)
                    }
                    processMigration("IS_OPEN_RECEIPT_MIGRATION_FINISHED", connection) {
                        migration.migrateOpenReceipts(it)
                    }
                }
            }
        }
    }

    /**
     * A key that was never written reads as unfinished.
     */
    private fun isFinished(key: String): Boolean = preferences.getBoolean(key, false)

    // Runs the block once per flag inside a manual transaction; failures are rolled back and logged.
    private suspend fun processMigration(key: String, connection: Connection, block: suspend (Connection) -> Unit) {
        val oldAutoCommit = connection.autoCommit
        connection.autoCommit = false
        try {
            if (!isFinished(key)) {
                block(connection)
                // The flag is written before the commit in finally.
                setFinished(key, true)
            }
        } catch (e: Throwable) {
            connection.rollback()
            // The logged exception carries the stored db_old_version, or -1 when it is absent.
            Timber.tag("ReceiptMigration").e(ReceiptMigrationException(preferences.getInt("db_old_version", -1), e))
        } finally {
            connection.commit()
            connection.autoCommit = oldAutoCommit
        }
    }

    private fun resetLastSyncRequery(connection: Connection) {
        connection.createStatement().use { statement ->
            statement.execute(
                """
                    UPDATE LastSyncRequery 
                    SET tsRefreshedAtArchiveReceipt = 0
                    WHERE id = 1
                """.trimIndent()
            )
        }
    }

    private fun setFinished(key: String, value: Boolean) {
        // commit() writes synchronously, so the flag is stored before this returns.
        preferences.edit().putBoolean(key, value).commit()
    }

}
