package com.valsalia.presentantion

import android.os.Looper
import com.valsalia.R
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.InterruptedIOException
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class SnackbarLogTreeTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun tree(status: AppStatus) = SnackbarLogTree(context, object : AppStatusProvider {
        override fun getStatus() = status
        override fun observeStatus(): Flow<*> = flowOf(status)
    })

    private fun shownToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun connectionErrorInForegroundShowsNoConnection() {
        tree(AppStatus.FOREGROUND).e(ConnectException())

        assertEquals(context.getString(R.string.error_no_connection), shownToast())
    }

    @Test
    fun backgroundAndIgnoredErrorsShowNothing() {
        tree(AppStatus.BACKGROUND).e(ConnectException())
        tree(AppStatus.FOREGROUND).e(InterruptedIOException())
        tree(AppStatus.FOREGROUND).e("no throwable")

        assertNull(shownToast())
    }
}
