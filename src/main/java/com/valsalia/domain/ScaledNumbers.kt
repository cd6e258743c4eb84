package com.valsalia.domain

/**
 * Reads a decimal text whose fraction is already padded to its scale ("12.50000") as the scaled
 * whole number it stands for (1250000): the sign and digits with the separator dropped.
 */
fun String.parseScaledLong(): Long = filter { it.isDigit() || it == '-' }.toLong()
