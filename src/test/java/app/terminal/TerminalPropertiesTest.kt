package app.terminal

import app.user.PaymentSettings
import app.user.ReaderProvisioning
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/**
 * The profile facts the readers manager reads (TerminalPropertiesKt): the supported readers come from the reader config
 * when the profile has one, even an empty set, and only otherwise from the terminal config's available list; the
 * reader locale drops trailing empty parts.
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

    private class ReaderProfile(private val readers: Set<String>, private val locale: String?) :
        Profile(), ReaderConfig, TerminalConfig {
        override fun getSupportedReaders(): Set<*> = readers
        override fun getTerminalLocaleString() = locale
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
    fun readerLocaleDropsTrailingEmptyParts() {
        assertEquals(Locale("en", "US"), TerminalPropertiesKt.readerLocale(ReaderProfile(emptySet(), "en_US_")))
        assertEquals(null, TerminalPropertiesKt.readerLocale(Profile()))
    }
}
