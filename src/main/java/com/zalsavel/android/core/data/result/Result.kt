package com.zalsavel.android.core.data.result

/** The outcome of an operation: a [Success] with its value or a [Failure] with its error. */
sealed class Result<out V, out E>

data class Success<out V>(val value: V) : Result<V, Nothing>()

data class Failure<out E>(val error: E) : Result<Nothing, E>()

fun <V> V.asSuccess(): Result<V, Nothing> = Success(this)

fun <E> E.asFailure(): Result<Nothing, E> = Failure(this)

fun <V, E> Result<V, E>.getOrNull(): V? = (this as? Success)?.value

/** The error of a failure; throws for a success, which has none. */
fun <V, E> Result<V, E>.getError(): E = when (this) {
    is Failure -> error
    is Success -> throw IllegalStateException("A success has no error")
}

/** A failure is replaced by what [resume] makes of its error; a success stays as it is. */
fun <V, E, F> Result<V, E>.onErrorResume(resume: (E) -> Result<V, F>): Result<V, F> = when (this) {
    is Success -> this
    is Failure -> resume(error)
}
