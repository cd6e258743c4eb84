package com.valsalia.domain.service

/**
 * The money formatter under the name most of the app injects it by; every FormatterParser is a
 * [MoneyFormatter].
 */
interface FormatterParser : MoneyFormatter
