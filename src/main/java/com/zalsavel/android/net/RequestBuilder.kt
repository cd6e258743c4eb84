/*
 * buildRequest configures a fresh Request.Builder with the block and then returns the built
 * Request.
 */
package com.zalsavel.android.net

fun buildRequest(block: Request.Builder.() -> Unit): Request {
    val builder = Request.Builder()
    block(builder)
    return builder.build()
}
