/*
 * Grammar leaf that carries a string value and has no other members.
 */
package grammar

class TextGrammar(val value: String) : Grammar()
