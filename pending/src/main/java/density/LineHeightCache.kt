/*
 * Builds constraints whose minimum height fits a given number of text lines. It measures a
 * one-line and a two-line sample paragraph once per instance and caches the line height and
 * per-line spacing in mutable fields. obtain returns the passed instance, or the last created one,
 * when layout direction, resolved style, density value and font family resolver all match.
 * Otherwise it builds a new instance and stores it in a companion field shared by every caller.
 * The style is resolved for the layout direction both in obtain and in init.
 */
package density

import androidx.compose.ui.text.k_2
import androidx.compose.ui.text.w_2
import androidx.compose.ui.unit.LayoutDirection
import app.text.style.TextStyles
import l1.u_2

internal class LineHeightCache(val layoutDirection: LayoutDirection, val style: w_2, val density: m1.d_2, val fontFamilyResolver: f1.h_2.b_2) {
	private val resolvedStyle: w_2
	private var singleLineHeight = Float.NaN
	private var lineSpacing = Float.NaN

	fun constraintsForLines(constraints: Long, lines: Int): Long {
		var lineHeight = singleLineHeight
		var lineSpacing = this.lineSpacing
		// Measure one and two lines once; the difference gives the spacing per extra line
		if (lineHeight.isNaN() || lineSpacing.isNaN()) {
			lineHeight = k_2.b(
				SampleTexts.oneLine(), resolvedStyle, m1.c_2.b(0, 0, 0, 0, 15, null), density, fontFamilyResolver, null, null, 1,
				u_2.a.a(), 96, null
			).getHeight()
			lineSpacing =
				k_2.b(SampleTexts.twoLines(), resolvedStyle, m1.c_2.b(0, 0, 0, 0, 15, null), density, fontFamilyResolver, null, null, 2, u_2.a.a(), 96, null)
					.getHeight() - lineHeight
			this.singleLineHeight = lineHeight
			this.lineSpacing = lineSpacing
		}
		val lineHeightX =
			if (lines != 1) Math.round(lineHeight + lineSpacing * (lines - 1)).coerceAtLeast(0).coerceAtMost(m1.b_2.k(constraints)) else m1.b_2.m(
				constraints
			)
		// The first two values and the last one are copied from the incoming constraints, so only
		// the third slot changes.
		return m1.c_2.a(
			m1.b_2.n(constraints),
			m1.b_2.l(constraints),
			lineHeightX,
			m1.b_2.k(constraints)
		)
	}

	companion object {
		fun obtain(
			previousLineHeight: LineHeightCache?,
			layoutDirection: LayoutDirection,
			style: w_2,
			density: m1.d_2,
			fontFamilyResolver: f1.h_2.b_2
		): LineHeightCache {
			// Direction and resolver are compared by identity, the resolved style by equality, and
			// density only through its density value, not its font scale.
			if (previousLineHeight != null && layoutDirection === previousLineHeight.layoutDirection && TextStyles.resolveStyle(
					style,
					layoutDirection
				) == previousLineHeight.style && density.density == previousLineHeight.density.density && fontFamilyResolver === previousLineHeight.fontFamilyResolver
			) {
				return previousLineHeight
			}
			// Falls back to the instance that obtain last created.
			val previousLineHeightCache = LineHeightCache.previousLineHeightCache
			return if (previousLineHeightCache != null && layoutDirection === previousLineHeightCache.layoutDirection && TextStyles.resolveStyle(
					style,
					layoutDirection
				) == previousLineHeightCache.style && density.density == previousLineHeightCache.density.density && fontFamilyResolver === previousLineHeightCache.fontFamilyResolver
			) {
				previousLineHeightCache
			} else LineHeightCache(
				layoutDirection,
				TextStyles.resolveStyle(style, layoutDirection),
				m1.f_2.a(density.density, density.L1()),
				fontFamilyResolver
			).also { LineHeightCache.previousLineHeightCache = it }
		}

		// Last created instance, reused while its inputs still match
		private var previousLineHeightCache: LineHeightCache? = null
	}

	init {
		resolvedStyle = TextStyles.resolveStyle(style, layoutDirection)
	}
}
