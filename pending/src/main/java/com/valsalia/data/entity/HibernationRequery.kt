package com.valsalia.data.entity

import wp.g_2

interface HibernationRequery : g_2 {
  val id: Long
  /**
   * All states are held together in a single string column.
   */
  var states: String
}
