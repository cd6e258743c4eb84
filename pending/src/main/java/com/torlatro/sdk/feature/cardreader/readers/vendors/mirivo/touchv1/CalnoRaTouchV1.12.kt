package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa

class CalnoRaTouchV1 : CalnoRa, StateSupplier {
	
	private val onEvent: (Any?) -> Any?
	
	private val idProvider: () -> Any?
	
	override val state: MutableState
	
	/**
	 * Each read returns the idProvider function itself; callers invoke it to get the id.
	 */
	override val supplier: () -> Any?
		get() = idProvider
}
