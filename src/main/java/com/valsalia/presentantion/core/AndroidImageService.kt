package com.valsalia.presentantion.core

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import com.valsalia.domain.service.SchedulerPair
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import concurrent.TaskExecutor
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlin.math.ceil

class AndroidImageService(
    private val context: Context,
    private val permissionManager: RxPermissionManager,
    threadExecutor: TaskExecutor,
) : SchedulerPair {

    /**
     * observeOn with this scheduler moves each copy, decode, rotate and save step off the thread
     * that delivers the result and onto the injected executor.
     */
    private val scheduler = Schedulers.from(threadExecutor)

    /**
     * lazy creates each launcher on first access, and register, clearLauncher and resultObservable
     * all go through value, so they share the same instance.
     */
    private val cameraLauncher = lazy { ActivityLauncher() }
    private val pickerLauncher = lazy { ActivityLauncher() }

    /**
     * The result is cast to Uri because anyContract erases the contract's types.
     */
    override fun getIoScheduler(): Maybe<String> =
        pickerLauncher.value.resultObservable("image/*")
            .observeOn(scheduler)
            .map { copyImageFromUri(it as Uri) }

    /**
     * The temp file is created only after the permission Completable finishes, because
     * fromCallable defers it to subscription. If the permission fails, the error passes through
     * andThen and no file is made.
     */
    override fun getMainScheduler(): Maybe<String> =
        permissionManager.requirePermissions(PermissionRequest(setOf(Manifest.permission.CAMERA)))
            .observeOn(scheduler)
            .andThen(Single.fromCallable(::createTempImageFile).flatMapMaybe(::captureImage))

    fun unregisterLaunchers() {
        cameraLauncher.value.clearLauncher()
        pickerLauncher.value.clearLauncher()
    }

    fun registerLaunchers(activity: AppCompatActivity) {
        // Lifecycle states are ordered DESTROYED < INITIALIZED < CREATED, so this throws
        // IllegalArgumentException unless the activity has not yet reached CREATED.
        require(activity.lifecycle.currentState < Lifecycle.State.CREATED)
        // Each launcher gets its own fixed key in the registry, so camera and picker results are
        // routed separately.
        cameraLauncher.value.register(
            registryKey = "AndroidImageServiceImpl-shootImage",
            contract = anyContract(ActivityResultContracts.TakePicture()),
            registry = activity.activityResultRegistry,
            lifecycleOwner = activity
        )
        pickerLauncher.value.register(
            registryKey = "AndroidImageServiceImpl-getImage",
            contract = anyContract(ActivityResultContracts.GetContent()),
            registry = activity.activityResultRegistry,
            lifecycleOwner = activity
        )
    }

    private fun captureImage(file: File): MaybeSource<String> {
        // The authority "<packageName>.provider" must match a FileProvider declared for the app,
        // and the file must lie in a path that provider exposes.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        return cameraLauncher.value.resultObservable(uri)
            .observeOn(scheduler)
            .filter { it as Boolean }
            .doOnSuccess { saveRotatedImage(file) }
            .map { file.path }
    }

    private fun saveRotatedImage(file: File) {
        val originBitmap = decodeScaledBitmap(Uri.fromFile(file))
        // The argument getExifRotation(file.path) is evaluated before saveBitmapAsPng runs, so the
        // orientation is read from the camera's original file before that file is overwritten.
        originBitmap.rotateBitmap(getExifRotation(file.path))
            .saveBitmapAsPng(file)
    }

    /**
     * ExifInterface is given a path here, so the content Uri's bytes are first copied to a temp
     * file. The bitmap is decoded from the Uri, the orientation is read from the copy, and then
     * the copy is overwritten with the PNG.
     */
    private fun copyImageFromUri(uri: Uri): String {
        val tempFile = copyUriToTempFile(uri)
        decodeScaledBitmap(uri)
            .rotateBitmap(getExifRotation(tempFile.path))
            .saveBitmapAsPng(tempFile)
        return tempFile.path
    }

    private fun copyUriToTempFile(uri: Uri): File {
        val tempFile = createTempImageFile()
        // If the resolver returns no stream, nothing is copied and the temp file stays empty.
        openStream(uri)?.use { input ->
            tempFile.outputStream().use { output ->
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    // Only read bytes are written, so a last partial buffer does not write stale
                    // data; -1 marks end of stream.
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
        return tempFile
    }

    private fun createTempImageFile(): File {
        // The name joins the fixed prefix, a random UUID, digits added by createTempFile and
        // ".png", all in cacheDir.
        return File.createTempFile(
            /* prefix = */ ITEM_REPRESENTATION_FILE_NAME + UUID.randomUUID(),
            /* suffix = */ TEMP_IMG__FILE_SUFFIX,
            /* directory = */ context.cacheDir
        ).apply {
            createNewFile()
            deleteOnExit()
        }
    }

    private fun getExifRotation(path: String): Int {
        val exif = ExifInterface(path)
        // EXIF "Orientation" tag (1 = normal): 6 -> 90°, 3 -> 180°, 8 -> 270°
        return when (exif.getAttributeInt("Orientation", 1)) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    }

    private fun openStream(uri: Uri): InputStream? {
        return context.contentResolver.openInputStream(uri)
    }

    private fun decodeScaledBitmap(uri: Uri): Bitmap {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // The first pass decodes bounds only, filling outWidth and outHeight without a bitmap.
        // Each pass opens a new stream because decoding uses up the previous one.
        openStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        val outputSize = maxOf(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        if (outputSize > TARGET_IMAGE_SIZE) {
            val imageScaleFactor = outputSize / TARGET_IMAGE_SIZE.toFloat()
            // Example: 2000x1500 gives 4.0, so sample size 4 yields 500x375. 1200 gives 2.4,
            // rounded up to 3, which BitmapFactory rounds down to a power of two, 2. Images of 500
            // or less keep sample size 1.
            options.inSampleSize = ceil(imageScaleFactor.toDouble()).toFloat().toInt()
        }
        // requireNotNull throws IllegalArgumentException when the stream cannot be decoded.
        return openStream(uri).use { requireNotNull(BitmapFactory.decodeStream(it, null, options)) }
    }

    private fun Bitmap.rotateBitmap(rotationDegrees: Int): Bitmap {
        // Angles of 0 or less return the same bitmap. 90 or 270 swap the sides, for example
        // 500x375 becomes 375x500, and filter=true smooths the resampling.
        return takeIf { rotationDegrees > 0 }
            ?.run {
                val w = width
                val h = height
                val matrix = Matrix().apply {
                    postRotate(rotationDegrees.toFloat())
                }
                Bitmap.createBitmap(this, 0, 0, w, h, matrix, true)
            } ?: this
    }

    private fun Bitmap.saveBitmapAsPng(file: File) {
        // outputStream truncates the file, so the PNG replaces the earlier content completely.
        file.outputStream().use {
            this.compress(Bitmap.CompressFormat.PNG, TARGET_IMAGE_QUALITY, it)
        }
    }

    // The launcher carries results untyped; the callers above read them back as Uri and Boolean.
    @Suppress("UNCHECKED_CAST")
    private fun anyContract(contract: ActivityResultContract<*, *>) = contract as ActivityResultContract<Any?, Any>

    companion object {
        private const val TEMP_IMG__FILE_SUFFIX = ".png"
        private const val ITEM_REPRESENTATION_FILE_NAME = "item_representation_"
        // Longest-side pixel threshold above which decodeScaledBitmap subsamples.
        private const val TARGET_IMAGE_SIZE = 500
        private const val TARGET_IMAGE_QUALITY = 50
    }
}
