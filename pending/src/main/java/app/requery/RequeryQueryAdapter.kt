/*
 * Adapts a b_2 delegate to f_2 by forwarding each call. The queries returned from a and e are
 * converted so that their results are wrapped in ScalarWrapper or ReaderInfo.
 */
package app.requery

import query.b_2
import query.c_2
import query.f_2
import query.t_2
import dq.x_2
import io.reactivex.Single
import io.requery.kotlin.QueryDelegate
import io.requery.query.Result
import io.requery.query.Scalar
import java.util.concurrent.Callable
import kotlin.reflect.KClass

internal class RequeryQueryAdapter(private var delegate: b_2) : f_2 {


    override fun a(x: KClass<*>): c_2 {
        return delegate.a(x).toScalarQuery()
    }

    override fun e(x: KClass<*>): t_2 {
        return delegate.e(x).toResultQuery()
    }

    override fun close() {
        delegate.close()
    }

    /**
     * Defers delegate.u0(value) until the Single is subscribed, and runs it again for each
     * subscription.
     */
    fun toSingle(value: Any?) = Single.fromCallable(Callable { delegate.u0(value) })

    @Suppress("UNCHECKED_CAST")
    private fun <E> x_2.toScalarQuery() = (this as QueryDelegate<Scalar<E>>).e { ScalarWrapper(it) }

    @Suppress("UNCHECKED_CAST")
    private fun <E> x_2.toResultQuery() = (this as QueryDelegate<Result<E>>).e { ReaderInfo(it) }
}
