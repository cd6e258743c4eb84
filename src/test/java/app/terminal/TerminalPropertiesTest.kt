package app.terminal

import app.user.PaymentSettings
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import profile.UserProfile
import app.user.ReaderProvisioning
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/**
 * The profile facts the readers manager reads (TerminalPropertiesKt): the supported readers come from the reader config
 * when the profile has one, even an empty set, and only otherwise from the terminal config's available list; the
 * reader locale drops trailing empty parts; the signed-in profile answers them from its own fields.
 */
class TerminalPropertiesTest {

    private open class Profile : ObjectTypeInfo {
        override val version = 1
        override val features = emptyList<String>()
        override val uuid = "profile-1"
    }

    private class TerminalProfile(private val available: List<String>) : Profile(), TerminalConfig {
        override fun isEnabled() = true
        override fun getPaymentSettings(): PaymentSettings? = null
        override fun getExtras(): Map<*, *> = emptyMap<String, String>()
        override fun getReaders() = ReaderProvisioning(available = available)
    }

    private class ReaderProfile(readers: Set<String>, locale: String?) :
        Profile(), ReaderConfig, TerminalConfig {
        override val supportedReaders: Set<String>? = readers
        override val terminalLocaleString = locale
        override fun isEnabled() = true
        override fun getPaymentSettings(): PaymentSettings? = null
        override fun getExtras(): Map<*, *> = emptyMap<String, String>()
        override fun getReaders() = ReaderProvisioning(available = listOf("MIRIVO_V3"))
    }

    @Test
    fun supportedReadersPreferTheReaderConfigAndFallBackToTheTerminalList() {
        assertEquals(emptySet<String>(), TerminalPropertiesKt.supportedReaders(ReaderProfile(emptySet(), null)))
        assertEquals(
            setOf("MIRIVO_V2", "MIRIVO_V3"),
            TerminalPropertiesKt.supportedReaders(TerminalProfile(listOf("MIRIVO_V2", "MIRIVO_V3", "MIRIVO_V2")))
        )
        assertEquals(emptySet<String>(), TerminalPropertiesKt.supportedReaders(Profile()))
    }

    @Test
    fun theSignedInProfileGivesItsOwnReadersOrganizationAndHashes() {
        val profile = UserProfile(
            "Cafe", CurrencyCode("EUR"), null, null, "fi_FI", CountryCode("FI"), emptySet(), emptySet(), null,
            "user-1", "org-1", null, setOf("MIRIVO_V3"), emptyMap(), "25", false, false, "u-hash", null,
        )
        assertEquals(setOf("MIRIVO_V3"), TerminalPropertiesKt.supportedReaders(profile))
        assertEquals("org-1", TerminalPropertiesKt.getOrganizationUuid(profile))
        assertEquals("u-hash", TerminalPropertiesKt.userInfoHash(profile))
        assertEquals("", TerminalPropertiesKt.transactionConfigHash(profile))
        assertEquals(Locale("fi", "FI"), TerminalPropertiesKt.readerLocale(profile))
    }

    @Test
    fun readerLocaleDropsTrailingEmptyParts() {
        assertEquals(Locale("en", "US"), TerminalPropertiesKt.readerLocale(ReaderProfile(emptySet(), "en_US_")))
        assertEquals(null, TerminalPropertiesKt.readerLocale(Profile()))
    }
}
