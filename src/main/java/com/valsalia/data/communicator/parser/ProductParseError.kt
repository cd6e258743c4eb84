package com.valsalia.data.communicator.parser

/**
 * Exception thrown when product parsing fails.
 */
internal class ProductParseError(
    productId: Long,
    e: Throwable
) : Throwable("Product with problem: $productId", e)
