package com.zalsavel.android.auth.model

import com.zalsavel.android.net.HttpUrl

/**
 * The base URLs of one backend service, in order of preference. [current] is the one in use; an
 * invalidated URL hands over to the next one, after the last back to the first.
 */
interface ServiceUrls {
    var current: HttpUrl
    val size: Int

    fun invalidateAndGetNextUrl(invalidated: HttpUrl): HttpUrl?

    fun invalidateUrl(invalidated: HttpUrl)

    companion object {
        fun create(urls: List<HttpUrl>): ServiceUrls = ListServiceUrls(urls)
    }
}

private class ListServiceUrls(private val urls: List<HttpUrl>) : ServiceUrls {
    init {
        require(urls.isNotEmpty()) { "A service needs at least one URL" }
    }

    @Volatile
    override var current: HttpUrl = urls.first()

    override val size: Int
        get() = urls.size

    override fun invalidateAndGetNextUrl(invalidated: HttpUrl): HttpUrl? {
        invalidateUrl(invalidated)
        return current
    }

    @Synchronized
    override fun invalidateUrl(invalidated: HttpUrl) {
        if (invalidated == current) current = urls[(urls.indexOf(invalidated) + 1) % urls.size]
    }
}
