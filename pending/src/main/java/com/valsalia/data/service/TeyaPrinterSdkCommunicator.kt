/*
 * Determines the device's country as a one-shot Single<CountryCode>. It first tries a blocking
 * HTTP request to a geo-IP web service and maps the JSON countryCode field onto the CountryCode
 * enum. If that yields nothing or fails, it looks up the device serial number in the LookupTables
 * map.
 */
package com.valsalia.data.service

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.SchedulerProvider
import io.reactivex.Single
import common.JsonUtils
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

class TeyaPrinterSdkCommunicator(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val deviceInfoService: DeviceInfo,
    private val countryProvider: com.valsalia.domain.service.LookupTables
) : SchedulerProvider {

    companion object

    // Geo-IP lookup first; the device's country is the fallback when it yields nothing or fails
    override fun getScheduler(): Single<CountryCode> {
        // fromCallable defers the blocking request until subscription and runs it on the
        // subscriber's thread, because no scheduler is set here.
        return Single.fromCallable {
            getGeoIpCountryCode()
                ?: getDeviceCountryCode()
                ?: throw IllegalStateException("Cannot detect country code")
        }
            .onErrorReturn {
                // This branch runs after a network error, a non-2xx status, bad JSON, an unknown
                // code, or two null lookups; it reads the table once more, and a second miss fails
                // the Single.
                getDeviceCountryCode() ?: throw IllegalStateException("Cannot detect country code")
            }
    }

    private fun getDeviceCountryCode(): CountryCode? {
        return countryProvider.getCountryCodes()[deviceInfoService.getSerialNumber()]
    }

    private fun getGeoIpCountryCode(): CountryCode? {
        val url = "http://ip-api.com/json"
        val request = Request.Builder().get()
            .url(url).cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        if (response.isSuccessful) {
            val body = response.body?.string()
            // A missing countryCode gives null and sends getScheduler to the table. An unknown
            // value such as "ZZ" makes valueOf throw, which onErrorReturn catches.
            return JsonUtils
                .getStringOrNull(gson.fromJson(body, JsonObject::class.java)
                    .asJsonObject.get("countryCode"))
                ?.let { CountryCode.valueOf(it) }
        } else {
            // The failure branch must close the response itself, while body.string() closes it on
            // success.
            response.close()
            throw IllegalStateException("Getting county by geo ip is not successful")
        }
    }
}
