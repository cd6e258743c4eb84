package com.valsalia.data.entity

import wp.g_2

interface KeyValueRequery : g_2 {
  /**
   * key is read-only; only value can change through this interface.
   */
  val key: String
  var value: String
}
