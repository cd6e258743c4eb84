package translate

import kotlin.math.max
import kotlin.math.min

/**
 * Translates a value using a lookup table.
 */
class LookupTranslator(lookupMap: List<Pair<String, String>>) : CharSequenceTranslator() {

    private val lookup: MutableMap<String, String> = mutableMapOf()
    /**
     * Holds the first char of every key, as a cheap filter before any substring lookup.
     */
    private val lookupKeys: MutableSet<UShort> = mutableSetOf()
    private val minLength: Int
    private val maxLength: Int

    // fills the lookup table and records the first char and the shortest and longest key lengths
    init {
        var min: Int = Int.MAX_VALUE
        var max = 0
        for (lookupMapItem in lookupMap) {
            val char = lookupMapItem.first
            lookup[char] = lookupMapItem.second
            // Keys must be non-empty, since an empty key fails at index 0. A duplicate key keeps
            // the last value.
            lookupKeys.add((char)[0]!!.code.toUShort())
            min = min(min, char.length)
            max = max(max, char.length)
        }
        minLength = min
        maxLength = max
    }

    override fun translate(input: String, index: Int, stringBuilder: StringBuilder): Int {
        // check if translation exists for the input at position index
        if (lookupKeys.contains(input[index].code.toUShort())) {
            var max = this.maxLength
            // Clamps the longest attempt to the remaining input. Example: maxLength 6, input
            // length 10, index 7 gives lengths 3 down to minLength.
            if (index + this.maxLength > input.length) {
                max = input.length - index
            }
            // implement greedy algorithm by trying maximum match first
            var i = max
            while (i >= this.minLength) {
                val subSequence: CharSequence = input.subSequence(index, index + i)
                val result: String? = lookup[subSequence.toString()]
                if (result != null) {
                    stringBuilder.append(result)
                    return subSequence.length
                }
                i--
            }
        }
        return 0
    }
}
