package com.valsalia.presentantion.core.state.holder

/**
 * Process-wide store of held states saved by an owner before it is recreated, keyed by the
 * owner's class name; restoreState takes an entry out again.
 */
internal object ReceiptState : MutableMap<String, Map<String, Any>> by HashMap()
