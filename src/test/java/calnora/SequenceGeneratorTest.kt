package calnora

import org.junit.Assert.assertEquals
import org.junit.Test

/** Sequence numbers of the messages exchanged with the reader. */
class SequenceGeneratorTest {

    @Test
    fun countsUpToTheLimitThenStartsAgainAtTheResetValue() {
        val generator = SequenceGenerator()
        val first = (1..128).map { generator.nextSequence().toInt() }
        assertEquals((2..127).toList() + listOf(1, 2), first)
    }
}
