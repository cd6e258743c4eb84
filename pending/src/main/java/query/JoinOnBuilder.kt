/*
 * Wraps a query's join element so that on() turns a condition into a JoinCondition tied to the
 * owning builder, while x() exposes the underlying query.
 */
package query

class JoinOnBuilder(
    private val joinElement: eq.f_2,
    private val query: QueryBuilder
): JoinOnStep, eq.l_2 {

    private var current: QueryBuilder = query

    override fun on(condition: dq.f_2): JoinResult {
        val conditionElement = joinElement.a(condition) as eq.e_2
        return JoinCondition(
            conditionElement,
            current
        )
    }

    override fun x(): eq.j_2 {
        return query.x()
    }
}
