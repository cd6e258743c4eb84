/*
 * Models a sequence of grammars as one flat ordered list of parts, exposed through MultiGrammar's
 * GRAMMARS.
 */
package grammar

class FollowedByGrammar(sourceGrammars: List<Grammar>) : Grammar(), MultiGrammar {
    // Nested sequences are flattened into one list
    override val GRAMMARS: List<Grammar> = ArrayList<Grammar>().apply {
        for (g in sourceGrammars) {
            // One level of flattening is enough, because a nested FollowedByGrammar has already
            // flattened its own parts.
            if (g is FollowedByGrammar) {
                this.addAll(g.GRAMMARS)
            } else {
                this.add(g)
            }
        }
    }
}
