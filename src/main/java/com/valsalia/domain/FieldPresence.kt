package com.valsalia.domain

/** Whether an optional text field holds anything: false for null, empty or blank text. */
fun String?.normalize(): Boolean = !isNullOrBlank()
