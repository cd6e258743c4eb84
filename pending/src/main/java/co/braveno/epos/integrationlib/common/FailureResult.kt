/*
 * Wraps a Throwable as a Result2 and keeps the error private.
 */
package co.braveno.epos.integrationlib.common

internal class FailureResult(private val error: Throwable) : Result2
