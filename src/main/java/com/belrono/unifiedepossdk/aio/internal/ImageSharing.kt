package com.belrono.unifiedepossdk.aio.internal

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.context.ApplicationHolder
import java.io.File

/** Deletes a shared receipt [Uri]: as a plain file when this app is the handler, else via the content resolver. */
internal fun Uri.deleteSharedImage(handlerAppPackageName: String) {
  if (ApplicationHolder.getApplication().packageName == handlerAppPackageName) {
    toFile().delete()
  } else {
    ApplicationHolder.getApplication().contentResolver.delete(this, null, null)
  }
}

/**
 * Encodes this bitmap as WebP to a cache-dir file and returns a [Uri] the [handlerAppPackageName] can read:
 * a plain file:// Uri when this app is the handler itself, else a FileProvider content:// Uri
 * (for different apps).
 */
internal fun Bitmap.saveBitmapAsShareUri(handlerAppPackageName: String): Uri {
  // Names are unique only per millisecond; two bitmaps saved in the same millisecond share a file,
  // and the later one overwrites the earlier.
  val fileName = "image_${System.currentTimeMillis()}.webp"
  val imageFile = File(ApplicationHolder.getApplication().cacheDir, fileName)
  // use closes the stream even if compress throws. Quality 100 is the highest setting.
  imageFile.outputStream().use { stream ->
    @Suppress("DEPRECATION")
    compress(Bitmap.CompressFormat.WEBP, 100, stream)
  }
  return if (ApplicationHolder.getApplication().packageName == handlerAppPackageName) {
    // If the handler is the same app it has access to our cache directory as a plain path.
    // It saves having to get the file provider Uris.
    Uri.fromFile(imageFile)
  } else {
    // The authority must match a FileProvider declared for this package. getUriForFile throws
    // IllegalArgumentException if cacheDir is not among its configured paths.
    FileProvider.getUriForFile(
      ApplicationHolder.getApplication(),
      "${ApplicationHolder.getApplication().packageName}.teya.integrationlib.fileprovider",
      imageFile,
    )
  }
}
