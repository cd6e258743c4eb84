/*
 * Adapts java.net.CookieStore to a CookieStorage keyed by host. add does not write to storage; it
 * buffers, per host, the names of cookies to delete and the cookies to store. flushToStorage
 * merges those buffers into what storage already holds. get reads storage directly, so buffered
 * changes only become visible after a flush. Only add and get are supported; the other members
 * throw AssertionError.
 */
package com.zalsavel.android.net

import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

internal class InMemoryCookieStore(private val storage: CookieStorage) : CookieStore {

    /**
     * For each host, the first list holds names to delete and the second holds cookies to add.
     */
    private val cookiesByHost = mutableMapOf<String, Pair<MutableList<String>, MutableList<ExpiringCookie>>>()

    private fun HttpCookie.toStoredCookie(): ExpiringCookie {
        // A maxAge of zero or less is kept as it is; a positive one becomes an absolute time in
        // milliseconds, so maxAge 60 at time T gives T + 60000.
        val expiresAt = if (maxAge <= 0) maxAge else System.currentTimeMillis() + (maxAge * 1000)
        return ExpiringCookie(name, value, expiresAt, domain, path, secure)
    }

    internal fun flushToStorage() {
        cookiesByHost.forEach { entry ->
            val current = mutableMapOf<String, ExpiringCookie>()

            // Get old cookies and remove expired
            current += storage.get(entry.key).filter { !it.isExpired() }.map { it.name to it }

            // Deletions are applied before additions, so when "sid" is deleted and then set again
            // in the same batch, the new "sid" is the one stored.
            entry.value.first.forEach { name ->
                current.remove(name)
            }

            // Additions are applied in order and keyed by name, so a later cookie with the same
            // name replaces an earlier one.
            entry.value.second.forEach {
                if (!it.isExpired()) {
                    current[it.name] = it
                }
            }

            // Writes the host's whole merged list, replacing what storage held for it.
            storage.put(entry.key, current.values.toList())
        }
    }

    override fun add(uri: URI, cookie: HttpCookie) {
        val toStore = cookiesByHost.getOrPut(uri.host) { mutableListOf<String>() to mutableListOf() }
        // An expired cookie is recorded as a deletion, and any pending additions with the same
        // name are dropped.
        if (cookie.hasExpired()) {
            toStore.first.add(cookie.name)
            toStore.second.removeAll { it.name == cookie.name }
        } else {
            toStore.second.add(cookie.toStoredCookie())
        }
    }

    override fun get(uri: URI): MutableList<HttpCookie> {
        return storage.get(uri.host)
            .filter { !it.isExpired() }
            .map { it.toHttpCookie() }
            .toMutableList()
    }

    override fun getCookies(): MutableList<HttpCookie> {
        throw AssertionError("Current implementation should never call this method")
    }

    override fun getURIs(): MutableList<URI> {
        throw AssertionError("Current implementation should never call this method")
    }

    override fun remove(uri: URI?, cookie: HttpCookie): Boolean {
        throw AssertionError("Current implementation should never call this method")
    }

    override fun removeAll(): Boolean {
        throw AssertionError("Current implementation should never call this method")
    }
}
