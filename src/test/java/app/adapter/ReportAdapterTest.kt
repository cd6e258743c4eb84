package app.adapter

import android.widget.FrameLayout
import com.valsalia.domain.ShiftReport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date

/** Shift history rows: a shift within one day shows one date, one across days shows both; a loading footer comes last. */
@RunWith(RobolectricTestRunner::class)
class ReportAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun report(id: Long, open: Long, close: Long) = ShiftReport(id, 0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, "Ann", "Ann",
        open, close, 0, 1000, emptyList(), emptyList(), id)

    @Test
    fun periodsAndFooter() {
        val day = 24 * 3600 * 1000L
        val noon = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-05 12:00")!!.time
        val adapter = ReportAdapter {}
        adapter.submitReports(listOf(report(1, noon, noon + 3600_000), report(2, noon, noon + 2 * day)), showProgressBar = true)

        assertEquals(3, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(2))
        val parent = FrameLayout(context)
        val titles = (0..1).map { position ->
            (adapter.onCreateViewHolder(parent, 0) as ReportAdapter.ReportViewHolder)
                .also { adapter.onBindViewHolder(it, position) }.viewBinding.titleText.text.toString()
        }
        val format = SimpleDateFormat("MMM dd")
        assertEquals(listOf(format.format(Date(noon)), format.format(Date(noon)) + " - " + format.format(Date(noon + 2 * day))), titles)
    }

    @Test
    fun tapOnARowWithoutAPositionIsIgnored() {
        val tapped = mutableListOf<ShiftReport>()
        val adapter = ReportAdapter { tapped += it }
        adapter.submitReports(listOf(report(1, 0, 3600_000)), showProgressBar = false)
        // A holder outside the list (removed, or not yet laid out) has no adapter position.
        adapter.onCreateViewHolder(FrameLayout(context), 0).itemView.performClick()
        assertEquals(emptyList<ShiftReport>(), tapped)
    }
}
