/*
 * Suspend helpers that query the Camera2 CameraManager on Dispatchers.IO to find cameras by lens
 * facing, check flash support and count cameras. Camera ids are passed around as Ints: a numeric
 * id is parsed, a non-numeric one becomes its position in cameraIdList, and -1 means none was
 * found. isFlashSupported reverses that mapping, and safeCharacteristics turns unreadable cameras
 * into null so they are skipped.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CameraUtils {
    companion object {

        /**
         * Returns the first camera whose LENS_FACING equals lensDirection: id "0" gives 0, a
         * non-numeric id at position 2 gives 2, and no match gives -1.
         */
        private suspend fun findCameraId(context: Context, lensDirection: Int): Int {
            return withContext(Dispatchers.IO) {
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                manager.cameraIdList.forEach { id ->
                    safeCharacteristics(manager, id)?.let { characteristics ->
                        val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                        if (facing != null && facing == lensDirection) {
                            return@withContext id.toIntOrNull()
                                ?: manager.cameraIdList.indexOf(id)
                        }
                    }
                }
                -1
            }
        }

        /**
         * Gives null for an unknown id (IllegalArgumentException) or an inaccessible camera, so
         * callers skip or reject that camera instead of throwing.
         */
        private fun safeCharacteristics(manager: CameraManager, id: String): CameraCharacteristics? {
            return try {
                manager.getCameraCharacteristics(id)
            } catch (e: IllegalArgumentException) {
                null
            } catch (e: CameraAccessException) {
                null
            }
        }

        suspend fun getDefaultCameraId(context: Context): Int =
            withContext(Dispatchers.IO) {
                findCameraId(context, CameraCharacteristics.LENS_FACING_BACK)
            }

        suspend fun getFrontCameraId(context: Context): Int =
            withContext(Dispatchers.IO) {
                findCameraId(context, CameraCharacteristics.LENS_FACING_FRONT)
            }

        suspend fun isFlashSupported(context: Context, cameraId: Int): Boolean {
            return withContext(Dispatchers.IO) {
                // -1 is the not-found value from findCameraId, so it returns false without
                // querying the manager.
                if (cameraId == -1) return@withContext false
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val cameraIds = manager.cameraIdList
                // cameraId is matched against the numeric ids first, otherwise used as an index into
                // cameraIdList, and an out-of-range index gives false.
                val idString = cameraIds.firstOrNull { it == cameraId.toString() }
                    ?: cameraIds.getOrNull(cameraId) ?: return@withContext false
                val characteristics = safeCharacteristics(manager, idString) ?: return@withContext false
                // FLASH_INFO_AVAILABLE may be null, and comparing with true maps null to false.
                characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            }
        }

        suspend fun isMultiCamera(context: Context): Boolean {
            return withContext(Dispatchers.IO) {
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // True whenever more than one camera id is listed, whatever their facing.
                manager.cameraIdList.size > 1
            }
        }
    }
}
