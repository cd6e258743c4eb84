/*
 * Wraps one grammar as a group node and exposes it through SingleGrammar's FIELD_GRAMMAR.
 */
package grammar

class GroupGrammar(grammar: Grammar) : Grammar(), SingleGrammar {
    override val FIELD_GRAMMAR: Grammar = grammar
}
