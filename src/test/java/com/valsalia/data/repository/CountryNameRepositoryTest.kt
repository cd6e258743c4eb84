package com.valsalia.data.repository

import com.valsalia.core.common.CountryCode
import com.valsalia.data.service.CountryNameService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The country lookups the server mapping and the sign-up country list read (LookupTables). */
@RunWith(RobolectricTestRunner::class)
class CountryNameRepositoryTest {

    @Test
    fun backendCountryIdsAndDisplayNamesCoverEveryCountry() {
        val context = RuntimeEnvironment.getApplication()
        val tables = CountryNameRepository(context, CountryNameService(context))

        assertEquals(CountryCode.GB, tables.labels["gb"])
        assertEquals(CountryCode.entries.size, tables.countries.size)
        assertTrue(tables.countries.values.all { it.name.isNotBlank() })
    }
}
