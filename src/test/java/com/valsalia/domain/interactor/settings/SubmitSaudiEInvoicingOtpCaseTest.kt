package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingOtpResult
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An OTP onboards the POS for Saudi e-invoicing and the certificate is kept. */
class SubmitSaudiEInvoicingOtpCaseTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val certificate = SaudiEInvoicingCertificate(
        SaudiEInvoicingCertificate.SaudiEInvoicingCertificateStatus.ACTIVE,
        SaudiEInvoicingCertificate.SaudiCertificateDetails("SN-1", 1000, 2000)
    )
    private var online = true
    private var answer: SaudiEInvoicingOtpResult = SaudiEInvoicingOtpResult.Success(certificate)
    private val sentOtps = mutableListOf<Any?>()
    private val saved = mutableListOf<Any?>()

    private val system = fake(ISystemServices::class.java) { name, _ -> if (name == "loadSystemSettings") Single.just(online) else null }
    private val remote = fake(SettingsRemote::class.java) { name, args -> if (name == "submitSaudiEInvoicingOtp") { sentOtps += args[0]; answer } else null }
    private val settings = fake(SettingsRepository::class.java) { name, args -> if (name == "saveSaudiEInvoicingCertificate") saved += args[0]; Unit }
    private val case = SubmitSaudiEInvoicingOtpCase(remote, settings, system, inline, immediate)

    private fun submit(otp: String) = runBlocking { case.awaitSingleWith(otp) }

    @Test
    fun anAcceptedOtpKeepsTheCertificate() {
        assertEquals(SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.Success(certificate), submit("123456"))
        assertEquals(listOf<Any?>("123456"), sentOtps)
        assertEquals(listOf<Any?>(certificate), saved)
    }

    @Test
    fun aRejectedOtpOrNoConnectionKeepsNothing() {
        answer = SaudiEInvoicingOtpResult.OtpError(SaudiEInvoicingOtpResult.OtpErrorCode.INVALID_OTP)
        assertEquals(SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.Error(SaudiEInvoicingOtpResult.OtpErrorCode.INVALID_OTP), submit("000000"))
        online = false
        assertEquals(SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.NoInternetConnection, submit("123456"))
        assertEquals(1, sentOtps.size)
        assertTrue(saved.isEmpty())
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
