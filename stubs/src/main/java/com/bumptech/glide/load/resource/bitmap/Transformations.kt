// Stand-ins for Glide's bitmap transformations and downsample strategy (see ../../../Glide.kt): the plain loader
// takes them and leaves the bitmap as decoded.
package com.bumptech.glide.load.resource.bitmap

abstract class BitmapTransformation

class CenterCrop : BitmapTransformation()

class CircleCrop : BitmapTransformation()

class RoundedCorners(val roundingRadius: Int) : BitmapTransformation()

class DownsampleStrategy private constructor() {
    companion object {
        @JvmField val CENTER_INSIDE = DownsampleStrategy()
        @JvmField val CENTER_OUTSIDE = DownsampleStrategy()
        @JvmField val FIT_CENTER = DownsampleStrategy()
        @JvmField val NONE = DownsampleStrategy()
    }
}
