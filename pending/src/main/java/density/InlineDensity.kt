/*
 * Packs a density and a font scale into one Long, with the density's raw float bits in the upper
 * 32 bits and the font scale's in the lower 32. The unpack helpers shift or mask those bits back
 * into floats.
 */
package density

internal inline class InlineDensity private constructor(private val value: Long) {
	constructor(density: Float, fontScale: Float) : this(packFloats(density, fontScale))

	constructor(density: m1.d_2) : this(density.getDensity(), density.L1())

	val density: Float get() = unpackDensity(value)

	val fontScale: Float get() = unpackFontScale(value)

	override fun toString(): String = "InlineDensity(density=$density, fontScale=$fontScale)"

	companion object {
		val Unspecified = InlineDensity(Float.NaN, Float.NaN)
	}
}

// Density is kept in the upper 32 bits, font scale in the lower 32 bits
private inline fun unpackDensity(v: Long): Float = Float.fromBits((v shr 32).toInt())
private inline fun unpackFontScale(v: Long): Float = Float.fromBits((v and 0xFFFFFFFF).toInt())
private inline fun packFloats(val1: Float, val2: Float): Long {
	val v1 = val1.toRawBits().toLong()
	val v2 = val2.toRawBits().toLong()
	// Masking v2 keeps a negative bit pattern from sign-extending into the density half of the
	// packed value.
	return v1 shl 32 or (v2 and 0xFFFFFFFF)
}
