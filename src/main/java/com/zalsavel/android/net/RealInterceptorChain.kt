/*
 * The chain runs interceptors in order, and each proceed call hands the next interceptor a new
 * chain one step further along.
 */
package com.zalsavel.android.net

class RealInterceptorChain(private val interceptors: List<Interceptor>, private val index: Int = 0, override val request: Request) : Interceptor.Chain {

    override fun proceed(request: Request): Response2 {
        // The last interceptor must return without calling proceed, otherwise the list lookup goes
        // out of range.
        return interceptors[index].intercept(RealInterceptorChain(interceptors, index + 1, request))
    }
}
