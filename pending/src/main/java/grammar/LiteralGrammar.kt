/*
 * Grammar leaf that holds a fixed string; the DSL's literal builders create it.
 */
package grammar

class LiteralGrammar(val value: String) : Grammar()
