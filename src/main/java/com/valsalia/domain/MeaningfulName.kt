package com.valsalia.domain

/** A name that says something: not empty and not only spaces. */
fun String.isMeaningfulName(): Boolean = isNotBlank()
