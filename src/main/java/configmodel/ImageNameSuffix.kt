package configmodel

import profile.UserProfile

/**
 * The part of a settings image's file name that picks the merchant's variant of the image: the
 * language of the terminal locale, since the images carry text. Null when the locale names no
 * language, so no image name can be built.
 */
fun UserProfile.imageNameSuffix(): String? = locale.language.takeIf { it.isNotEmpty() }
