package com.valsalia.data.service

import com.google.gson.Gson
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import java.lang.reflect.Proxy
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** The default country at registration: the geo-IP answer, else the device locale's country. */
class GeoIpCountryDetectorTest {

    private val device = DeviceInfo::class.java.cast(Proxy.newProxyInstance(DeviceInfo::class.java.classLoader, arrayOf(DeviceInfo::class.java)) { _, method, _ ->
        if (method.name == "getLocale") Locale.UK else null
    })
    private val countries = object : LookupTables {
        override val labels: Map<String, CountryCode> = CountryCode.entries.associateBy { it.name.lowercase(Locale.ROOT) }
        override val countries: Map<CountryCode, LookupTables.Country> = emptyMap()
    }

    /** A client that never leaves this machine: every call gets [code] and [body]. */
    private fun answering(code: Int, body: String) = OkHttpClient.Builder().addInterceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun geoIpCountryWins() {
        val detector = GeoIpCountryDetector(answering(200, """{"countryCode":"DE"}"""), Gson(), device, countries)

        assertEquals(CountryCode.DE, detector.getScheduler().blockingGet())
    }

    @Test
    fun failedLookupFallsBackToTheDeviceLocale() {
        val detector = GeoIpCountryDetector(answering(503, "{}"), Gson(), device, countries)

        assertEquals(CountryCode.GB, detector.getScheduler().blockingGet())
    }
}
