package com.valsalia.data.entity

import wp.g_2

/**
 * Adds nothing to BaseDiningOptionRequery except redeclaring id.
 */
interface DiningOptionRequery : BaseDiningOptionRequery, g_2 {
  override val id: Long
}
