package dependencies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

/** What the card-reader feature registers on setup is what its screens and workers look up. */
class TagScopeTest {

    @Test
    fun sessionRegistrationsAreBuiltOnceAndGoWithTheSession() {
        var built = 0
        val session = TagScope.instance.initialize()
        session.open(KeyTag(StringBuilder::class.java)) { _: TagRunner, _: ParameterList -> built++; StringBuilder("store") }

        val first = TagScope.instance.get<StringBuilder>(KeyTag(StringBuilder::class.java), null)
        assertSame(first, TagScope.instance.get<StringBuilder>(KeyTag(StringBuilder::class.java), null))
        assertEquals(1, built)
        assertEquals("fallback", TagScope.instance.run(KeyTag(StringBuilder::class.java, "other")) { "fallback" })

        session.close()
        try {
            TagScope.instance.get<Any>(KeyTag(StringBuilder::class.java), null)
            fail("a closed session's registration is still found")
        } catch (expected: IllegalStateException) {
        }
    }
}
