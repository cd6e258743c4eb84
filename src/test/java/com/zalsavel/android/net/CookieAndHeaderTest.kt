package com.zalsavel.android.net

import java.net.HttpCookie
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK HTTP client keeps cookies per host until flushed, and reads headers without regard to case. */
class CookieAndHeaderTest {

    private class MapStorage : CookieStorage {
        val saved = mutableMapOf<String, List<ExpiringCookie>>()
        override fun put(key: String, cookies: List<ExpiringCookie>) { saved[key] = cookies }
        override fun get(key: String): List<ExpiringCookie> = saved[key] ?: emptyList()
    }

    @Test
    fun cookiesReachStorageOnFlushAndAnExpiredOneRemovesItsName() {
        val storage = MapStorage()
        val store = InMemoryCookieStore(storage)
        val uri = URI("https://pay.example.test/v1/login")
        store.add(uri, HttpCookie("session", "abc").apply { maxAge = 3600 })
        assertTrue(store.get(uri).isEmpty())

        store.flushToStorage()
        assertEquals(listOf("session" to "abc"), store.get(uri).map { it.name to it.value })

        val deleting = InMemoryCookieStore(storage)
        deleting.add(uri, HttpCookie("session", "").apply { maxAge = 0 })
        deleting.flushToStorage()
        assertTrue(store.get(uri).isEmpty())
    }

    @Test
    fun aCookieTheServerDeletesLaterInTheSessionIsNotStored() {
        val storage = MapStorage()
        val store = InMemoryCookieStore(storage)
        val uri = URI("https://pay.example.test/v1/login")
        store.add(uri, HttpCookie("session", "abc").apply { maxAge = 3600 })
        store.add(uri, HttpCookie("session", "").apply { maxAge = 0 })

        store.flushToStorage()
        assertTrue(store.get(uri).isEmpty())
    }

    @Test
    fun headersAppendToTheSameNameIgnoringCase() {
        val headers = Headers()
        headers.header { name = "Accept"; value = "application/json" }
        headers.header { name = "accept"; value = "text/plain" }
        assertEquals(listOf("application/json", "text/plain"), headers["ACCEPT"])
        assertEquals(1, headers.size)
    }
}
