package com.valsalia.poet

/**
 * Marks a class that was produced by the project's code generator (a fragment wrapping a view,
 * and the like) rather than written by hand.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class PoetGenerated
