/*
 * Resolves the device's country, first from an HTTP geo-IP lookup and then from the device locale
 * through the country table. getScheduler wraps detectCountry in a Single. Any exception it
 * throws, whether from the network, a non-success status, parsing or an unknown code, goes to
 * fallbackCountry, which tries the locale again and otherwise fails the Single.
 */
package com.valsalia.data.service

import app.json.getStringOrNull
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.ObserverScheduler
import io.reactivex.Single
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale

class GeoIpCountryDetector(
    private val httpClient: OkHttpClient,
    private val gson: Gson,
    private val deviceInfoService: DeviceInfo,
    private val countryProvider: LookupTables
) : ObserverScheduler {

    companion object {
        private const val GEO_IP_URL = "http://ip-api.com/json"
        private const val COUNTRY_CODE = "countryCode"
    }

    /**
     * fromCallable runs the blocking HTTP call on whichever thread subscribes.
     */
    override fun getScheduler(): Single<CountryCode> =
        Single
            .fromCallable(::detectCountry)
            .onErrorReturn(::fallbackCountry)

    /**
     * The country of the device's locale, by the ids the country table is keyed by. Returns null
     * when there is no entry.
     */
    private fun detectCountryFromDevice(): CountryCode? =
        countryProvider.labels[deviceInfoService.locale.country.lowercase(Locale.ROOT)]

    /**
     * A null from geo-IP, when the body has no countryCode, falls through to the locale lookup;
     * only thrown errors reach fallbackCountry.
     */
    private fun detectCountry(): CountryCode =
        detectCountryByGeoIp()
            ?: detectCountryFromDevice()
            ?: error("Cannot detect country code")

    /**
     * The throwable is ignored, and a second locale miss makes the Single fail.
     */
    private fun fallbackCountry(throwable: Throwable): CountryCode =
        detectCountryFromDevice() ?: error("Cannot detect country code")

    private fun detectCountryByGeoIp(): CountryCode? {
        // FORCE_NETWORK skips OkHttp's cache, so the answer reflects the current network address
        // rather than a stored response.
        val request = Request.Builder()
            .get()
            .url(GEO_IP_URL)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()

        val response =
            FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

        if (!response.isSuccessful) {
            response.close()
            error("Getting county by geo ip is not successful")
        }

        // body.string() reads the body fully and closes it; valueOf is case-sensitive and throws
        // for a code with no matching constant, for example "us" instead of "US", which sends
        // control to the fallback.
        return gson.fromJson(response.body?.string(), JsonObject::class.java)
            .asJsonObject
            .get(COUNTRY_CODE)
            .getStringOrNull()
            ?.let { CountryCode.valueOf(it) }
    }
}
