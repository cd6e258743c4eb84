package com.valsalia.presentantion

import android.os.Looper
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.service.AppStatus
import com.valsalia.presentantion.core.AppStatusHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/** Logged errors become a toast only in the foreground, and only for failures the user should hear about. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportingTreeTest {

    private val context = RuntimeEnvironment.getApplication()
    private val status = AppStatusHolder()
    private val tree = ErrorReportingTree(context, status)

    private fun log(t: Throwable) {
        // Trees an earlier test's application planted (the forest is process-wide) would toast too.
        Timber.uprootAll()
        Timber.plant(tree)
        try {
            Timber.e(t)
        } finally {
            Timber.uproot(tree)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun serverErrorsAreShownOnlyInTheForeground() {
        val error = ServerException.General(null, ServerResult.TAX_EXISTS)
        log(error)
        assertNull(ShadowToast.getLatestToast())

        status.setStatus(AppStatus.FOREGROUND)
        log(ServerException.General(null, ServerResult.BAD_COOKIE_AUTH))
        assertNull(ShadowToast.getLatestToast())

        log(error)
        assertEquals(context.getString(R.string.error_remote_ErrorCode), ShadowToast.getTextOfLatestToast())
    }
}
