/*
 * Models a concatenation of grammars as one flat ordered list of parts, exposed through
 * MultiGrammar's GRAMMARS.
 */
package grammar

class ConcatGrammar(sourceGrammars: List<Grammar>) : Grammar(), MultiGrammar {
    // Nested concatenations are flattened into one list
    override val GRAMMARS: List<Grammar> = ArrayList<Grammar>().apply {
        for (g in sourceGrammars) {
            // One level of flattening is enough, because a nested ConcatGrammar has already
            // flattened its own parts.
            if (g is ConcatGrammar) {
                this.addAll(g.GRAMMARS)
            } else {
                this.add(g)
            }
        }
    }
}
