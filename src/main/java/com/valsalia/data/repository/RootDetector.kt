/*
 * Caches whether the device looks rooted, as reported by the RootBeer library. isRooted2 returns
 * false until refresh has run successfully, and refresh must be called again to update it.
 */
package com.valsalia.data.repository

import android.content.Context
import com.valsalia.domain.Refreshable
import com.valsalia.domain.repository.RootDetectionRepository
import com.scottyab.rootbeer.RootBeer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class RootDetector(private val context: Context) : RootDetectionRepository, Refreshable {
    private val rooted: AtomicBoolean = AtomicBoolean(false)

    override fun isRooted2(): Boolean {
        return rooted.get()
    }

    override fun refresh() {
        try {
            rooted.set(RootBeer(context).isRooted)
        } catch (ex: RuntimeException) {
            Timber.e(ex)
        }
    }
}
