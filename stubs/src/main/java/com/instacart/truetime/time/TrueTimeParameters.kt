// Stand-in for instacart's TrueTime parameters (com.instacart:truetime-android 4.x, not served by any registry): the
// NTP servers to ask and how.
package com.instacart.truetime.time

class TrueTimeParameters private constructor(
    val ntpHostPool: List<String>,
    val syncIntervalInMillis: Long,
    val retryCountAgainstSingleIp: Int,
    val connectionTimeoutInMillis: Int,
    val returnSafelyWhenUninitialized: Boolean,
    val serverResponseDelayMaxInMillis: Int,
) {
    class Builder {
        private var ntpHostPool: List<String> = listOf("time.google.com")
        private var syncIntervalInMillis = 3_600_000L
        private var retryCountAgainstSingleIp = 3
        private var connectionTimeoutInMillis = 30_000
        private var returnSafelyWhenUninitialized = true
        private var serverResponseDelayMaxInMillis = 750

        fun ntpHostPool(hosts: ArrayList<String>) = apply { ntpHostPool = hosts.toList() }

        fun syncIntervalInMillis(millis: Long) = apply { syncIntervalInMillis = millis }

        fun retryCountAgainstSingleIp(count: Int) = apply { retryCountAgainstSingleIp = count }

        fun connectionTimeoutInMillis(millis: Int) = apply { connectionTimeoutInMillis = millis }

        fun returnSafelyWhenUninitialized(safely: Boolean) = apply { returnSafelyWhenUninitialized = safely }

        fun serverResponseDelayMaxInMillis(millis: Int) = apply { serverResponseDelayMaxInMillis = millis }

        fun buildParams() = TrueTimeParameters(
            ntpHostPool, syncIntervalInMillis, retryCountAgainstSingleIp, connectionTimeoutInMillis,
            returnSafelyWhenUninitialized, serverResponseDelayMaxInMillis,
        )
    }
}
