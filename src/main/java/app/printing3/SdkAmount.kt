package app.printing3

/** The terminal SDK takes minor-unit amounts as Int; an amount past Int's range throws rather than wraps. */
internal fun Long.toSdkAmount(): Int = Math.toIntExact(this)
