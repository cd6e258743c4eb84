package imaging

/**
 * A monochrome-ready image for the printers: one grey level per pixel, 0 (black) to 255 (white),
 * row after row. Printers put a dot where the level is below 128.
 *
 * Made from ARGB pixels: transparent pixels are white; with a [threshold] above 0 every pixel
 * becomes pure black (luminance below the threshold) or white; [inverted] swaps black and white.
 * [contentOffset] and [contentWidth] give the span of columns that hold any dot, so blank margins
 * need not be sent.
 */
class Bitmap2(
    argb: IntArray,
    val width: Int,
    val height: Int,
    threshold: Int = 0,
    inverted: Boolean = false,
) {
    val pixels: IntArray = IntArray(width * height) { i ->
        val color = argb[i]
        val alpha = (color ushr 24) and 0xFF
        val r = (color shr 16) and 0xFF
        val g = (color shr 8) and 0xFF
        val b = color and 0xFF
        // Luminance blended over white paper by the pixel's alpha.
        val luminance = (r * 299 + g * 587 + b * 114) / 1000
        var level = 255 - (255 - luminance) * alpha / 255
        if (threshold > 0) level = if (level < threshold) 0 else 255
        if (inverted) 255 - level else level
    }

    val contentOffset: Int
    val contentWidth: Int

    init {
        var first = -1
        var last = -1
        for (x in 0 until width) {
            for (y in 0 until height) {
                if (pixels[y * width + x] < 128) {
                    if (first < 0) first = x
                    last = x
                    break
                }
            }
        }
        contentOffset = if (first < 0) 0 else first
        contentWidth = if (first < 0) 0 else last - first + 1
    }
}
