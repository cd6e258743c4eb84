/*
 * Builders that compose grammar nodes, where each call wraps its operands in a new node. For
 * example, a.concat(b).concat(c) builds ConcatGrammar([ConcatGrammar([a, b]), c]), which flattens
 * to the parts [a, b, c].
 */
package grammar

fun Grammar.concat(grammar: Grammar): Grammar = ConcatGrammar(listOf(this, grammar))

fun Grammar.concatLiteral(value: String): Grammar = concat(LiteralGrammar(value))

fun String.literalFollowedBy(grammar: Grammar): Grammar {
    return LiteralGrammar(this).followedBy(grammar)
}

fun Grammar.followedBy(grammar: Grammar): Grammar = FollowedByGrammar(listOf(this, grammar))

fun Grammar.followedByLiteral(value: String): Grammar = followedBy(LiteralGrammar(value))

fun charRange(from: Char, toInclusive: Char): Grammar = CharRangeGrammar(from, toInclusive)

fun group(grammar: Grammar): Grammar = GroupGrammar(grammar)
