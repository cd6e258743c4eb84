package com.stripe.batchdispatcher

/**
 * No-op [SqliteFeatureFlagRepository] that reports every flag as always disabled.
 */
object NoopSqliteFeatureFlagRepository : SqliteFeatureFlagRepository {
    /**
     * Both flags report AlwaysDisabled regardless of any stored setting.
     */
    override fun sqliteLoggingEnabled(): SqliteFeatureFlagState =
        SqliteFeatureFlagState.AlwaysDisabled

    override fun logAgeExpiryKillSwitchEnabled(): SqliteFeatureFlagState =
        SqliteFeatureFlagState.AlwaysDisabled
}
