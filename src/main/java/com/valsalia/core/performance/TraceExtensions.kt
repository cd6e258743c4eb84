/*
 * Helpers for the "Class" and "timeout_ms" attribute keys that timeout traces read; a class
 * without a qualified name becomes "unknown".
 */
package com.valsalia.core.performance

import kotlin.reflect.KClass

fun PerformanceTrace.setTraceClass(c: KClass<*>) =
    addAttribute("Class", c.qualifiedName ?: "unknown")

fun PerformanceTrace.setTimeout(timeoutMs: Long) =
    addAttribute("timeout_ms", timeoutMs.toString())
