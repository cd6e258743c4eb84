// Stand-in for Glide's AppGlideModule (see ../Glide.kt): the base an app's Glide configuration extends.
package com.bumptech.glide.module

abstract class AppGlideModule
