package app.cardreader.storage

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryptionImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec

/** Paired readers' channel keys in the password-protected keychain file. */
@RunWith(RobolectricTestRunner::class)
class KeyStoreFileKeysTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun open(password: String) = KeyStoreFileKeys(context, password, KeyStore.getInstance("PKCS12"))

    @Test
    fun storedKeyGivesTheSameChannelAfterTheKeychainIsReopened() {
        val key = ByteArray(16) { (it * 7).toByte() }
        open("secret").put("reader-1", key)

        val channel = open("secret").get("reader-1")!!

        assertArrayEquals(ChannelEncryptionImpl(SecretKeySpec(key, "AES")).getKeyCheckValue(), channel.getKeyCheckValue())
    }

    @Test
    fun keychainThatCannotBeOpenedIsDiscarded() {
        open("secret").put("reader-1", ByteArray(16))

        assertNull(open("other").get("reader-1"))
    }
}
