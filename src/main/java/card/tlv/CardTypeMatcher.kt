package card.tlv

import com.torlatro.sdk.feature.cardreader.readers.core.tlv.CardType

/**
 * Utility to detect card type from Application Identifier (AID)
 */
object CardTypeMatcher {
    /**
     * Detect card type from AID string
     * Matches as much as possible from rid + pix
     *
     * @return Card type string or null if not found
     */
    fun detectCardType(aid: String?): String? {
        // Null, empty and whitespace-only AIDs give null.
        if (aid.isNullOrBlank()) return null

        // Find all matches with just RID (shorter match)
        val ridMatches = CardType.values().filter { aid.contains(it.rid.code) }

        // Try to find the longest matching AID (rid + pix)
        val exactMatches = ridMatches.filter { cardType ->
            aid.contains(cardType.rid.code + cardType.pix)
        }

        // Return the longest match or the first RID match
        val match = exactMatches.maxByOrNull { (it.rid.code + it.pix).length }
            ?: ridMatches.firstOrNull()

        // A RID+PIX match wins; among those the longest RID+PIX wins, and ties go to the
        // earliest in CardType order. Otherwise the first RID-only match is used.
        return match?.type
    }
}
