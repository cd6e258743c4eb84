package com.valsalia.data.communicator.parser

/**
 * Exception thrown when customer parsing fails.
 */
internal class CustomerParseError(
    customerId: Long,
    e: Throwable
) : Throwable("Customer with problem: $customerId", e)
