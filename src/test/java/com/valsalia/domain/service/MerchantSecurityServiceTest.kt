package com.valsalia.domain.service

import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

/** A failed read of the security flag keeps the old value and reaches no global error handler. */
class MerchantSecurityServiceTest {

    @Test
    fun failedLoadKeepsTheFlagAndRaisesNoGlobalError() {
        val merchants = object : MerchantRepository by InMemoryMerchants() {
            override suspend fun isSecurityEnabled(): Boolean = throw IOException("read failed")
        }
        val globalErrors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { globalErrors += it }
        try {
            val service = MerchantSecurityService(merchants, { it.run() }, { Schedulers.trampoline() })
            service.start()
            assertEquals(true, service.isEnabled)
            assertEquals(emptyList<Throwable>(), globalErrors)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }
}
