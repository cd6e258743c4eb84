/*
 * Fluent wrapper around one eq.j_2 query. Each step method forwards to a method on that query and
 * returns this builder, typed as the next step interface, so calls chain while every step mutates
 * the same query. join and where instead return separate builders that wrap the element the query
 * hands back and still point at this builder. equals and hashCode delegate to the wrapped query,
 * and toSql renders it.
 */
package query

import io.requery.query.element.QueryType
import kotlin.reflect.KClass

class QueryBuilder: SelectBuilder, DccData, dq.x_2, SetStep, ReaderInfo, DrawableIds, QueryStep, FragmentInjector, PaymentResponse, eq.l_2 {

    private val query: eq.j_2

    constructor(type: QueryType, meta: io.requery.meta.h_2, operation: eq.k_2) {
        query = eq.j_2(type, meta, operation)
    }

    constructor(query: eq.j_2) {
        this.query = query
    }

    override fun select(vararg expressions: dq.j_2): SelectBuilder {
        query.T(*expressions)
        return this
    }

    override fun equals(other: Any?): Boolean {
        return if(other is QueryBuilder)
            other.query==this.query
        else false
    }

    override fun get(): Any {
        return query.get()
    }

    override fun orderBy(expression: dq.j_2): FragmentInjector {
        query.P(expression)
        return this
    }

    override fun getJoinAt(index: Int): dq.x_2 {
        return query.f(index)
    }

    override fun x(): eq.j_2 {
        return query
    }

    fun groupBy(grouping: lq.a_2): QueryBuilder {
        query.G(grouping)
        return this
    }

    override fun limit(limit: Int): PaymentResponse {
        query.O(limit)
        return this
    }

    override fun withResultTypes(vararg types: KClass<*>): DrawableIds {
        // Converts each KClass to its Java class before spreading them as varargs.
        query.I(
            *types.map { it.java }.toTypedArray()
        )
        return this
    }

    override fun hashCode(): Int {
        return query.hashCode()
    }

    override fun join(type: KClass<*>): JoinOnStep {
        val joinBuilder = JoinOnBuilder(
            query.M(type.java) as eq.f_2,
            this
        )
        return joinBuilder
    }

    override fun where(condition: dq.f_2): WhereStep {
        val builder = WhereCondition(
            query.d(condition) as eq.o_2,
            this
        )
        return builder
    }

    override fun toSql(): String {
        return query.A()
    }

    override fun distinct(): DccData {
        query.E()
        return this
    }


    override fun set(expression: dq.j_2, value: Any): SetStep {
        query.U(expression, value)
        return this
    }


}
