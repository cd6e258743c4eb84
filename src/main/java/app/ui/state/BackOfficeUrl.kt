package app.ui.state

/**
 * Урлы для бэкофиса
 */
data class BackOfficeUrl(
    val paymentSettingsUrl: String,
    val printerGroupsUrl: String
)
