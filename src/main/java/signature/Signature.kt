package signature

/**
 * A signature as drawn on the signature pad: its strokes in drawing order, each the points
 * (x, y in pixels, event time) passed between touching down and lifting.
 */
data class Signature(val strokes: List<Any?>)
