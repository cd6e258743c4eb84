/*
 * Exception for a failed product parse; its message names the product id and it keeps the original
 * cause.
 */
package com.valsalia.data.communicator.dto.serializer

internal class ProductParseError(
    productId: Long,
    cause: Throwable
) : Throwable("Product with problem: $productId", cause)
