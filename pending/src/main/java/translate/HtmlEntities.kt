/*
 * Holds HTML escaping and unescaping translator chains, each a CompositeTranslator built once in
 * init from lookup tables supplied by CalnoRaState. In every chain, the first member that consumes
 * characters at a position wins, so lookup tables are placed before the range escapers or the
 * numeric decoder. escape passes through escapeStrict to escaper, and unescape passes through
 * unescapeLenient to extendedUnescaper.
 */
package translate

import com.mohamedrejeb.ksoup.entities.text.translate.NumericEntityDecoder
import text.escape.RangeEscaper
import text.escape.SurrogateEscaper

object HtmlEntities {
   /**
    * Removes NUL, U+FFFE and U+FFFF by mapping them to the empty string, and turns vertical tab
    * and form feed into numeric references.
    */
   private val plainHtmlEntities = listOf(
        Pair("\u0000", ""),
        Pair("\u000B", "&#11;"),
        Pair("\u000C", "&#12;"),
        Pair(Character.toString('\ufffe'), ""),
        Pair(Character.toString('\uffff'), "")
    )



    private val sanitizer: CharSequenceTranslator
    private val htmlUnescaper: CharSequenceTranslator
    private val escaper: CharSequenceTranslator

    @Suppress("UNUSED")
    private val basicUnescaper: CharSequenceTranslator

    private val extendedUnescaper: CharSequenceTranslator

    private val fullUnescaper: CharSequenceTranslator

    /**
     * Delegates to unescapeLenient, so it uses the extended table plus numeric references.
     */
    fun unescape(input: String) = unescapeLenient(input)

    /**
     * Named entities from the extended table are tried first, then numeric references such as
     * "&#65;".
     */
    fun unescapeLenient(input: String) = extendedUnescaper.translate(input)

    fun escape(input:String) = escapeStrict(input)

    fun escapeStrict(input:String) = escaper.translate(input)

    /**
     * Ranges 1–8 and 14–31 leave out 9–13, so those characters reach no range escaper and are
     * copied unchanged unless a lookup table matches them.
     */
    init {
        val dataState = CalnoRaState
        // @formatter:off
        sanitizer = CompositeTranslator(
            LookupTranslator(dataState.sanitizeLookup()),
            LookupTranslator(plainHtmlEntities),
            RangeEscaper.of(1, 8),
            RangeEscaper.of(14, 31),
            RangeEscaper.of(127, 132),
            RangeEscaper.of(134, 159),
            SurrogateEscaper()
        )

        htmlUnescaper = CompositeTranslator(
            LookupTranslator(dataState.htmlUnescapeLookup())
        )
        escaper = CompositeTranslator(
            LookupTranslator(dataState.escapeLookup()),
            RangeEscaper.of(1, 8),
            RangeEscaper.of(14, 31),
            RangeEscaper.of(127, 132),
            RangeEscaper.of(134, 159)
        )
        // NumericEntityDecoder comes after the lookup table here and in the chains below, so a
        // named match at a position takes precedence and the decoder only sees text the table did
        // not consume.
        basicUnescaper = CompositeTranslator(
            LookupTranslator(dataState.basicUnescapeLookup()),
            NumericEntityDecoder()
        )

        extendedUnescaper = CompositeTranslator(
            LookupTranslator(dataState.extendedUnescapeLookup()),
            NumericEntityDecoder()
        )
        fullUnescaper =
            CompositeTranslator(
                LookupTranslator(dataState.fullUnescapeLookup()),
                NumericEntityDecoder()
            )
        // @formatter:on
    }
}
