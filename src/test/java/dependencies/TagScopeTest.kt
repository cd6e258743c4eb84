package dependencies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** What the card-reader feature registers on setup is what its screens and workers look up. */
class TagScopeTest {

    @Test
    fun sessionRegistrationsAreBuiltOnceAndStayOnceItCloses() {
        var built = 0
        val session = TagScope.instance.initialize()
        session.open(KeyTag(StringBuilder::class.java)) { _: TagRunner, _: ParameterList -> built++; StringBuilder("store") }

        val first = TagScope.instance.get<StringBuilder>(KeyTag(StringBuilder::class.java), null)
        assertSame(first, TagScope.instance.get<StringBuilder>(KeyTag(StringBuilder::class.java), null))
        assertEquals(1, built)
        assertEquals("fallback", TagScope.instance.run(KeyTag(StringBuilder::class.java, "other")) { "fallback" })

        // The SDK closes its session once its features are set up; its workers and screens look up later.
        session.close()
        assertSame(first, TagScope.instance.get<StringBuilder>(KeyTag(StringBuilder::class.java), null))
        com.torlatro.sdk.SdkProcessState.forgetRegistrations()
    }
}
