/*
 * Groups a metrics interval with the OkHttp client used for reporting.
 */
package io.calvevia

import okhttp3.OkHttpClient

data class ReportMetrics(
    val metricsInterval: Long,
    val httpClient: OkHttpClient
)
