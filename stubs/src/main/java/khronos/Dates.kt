// Stand-in for the khronos date DSL (not served by any registry): a Date at midnight (local time) of a calendar day,
// with the month counted from 1.
package khronos

import java.util.Calendar
import java.util.Date

object Dates {
    @JvmStatic
    fun of(year: Int, month: Int, day: Int): Date = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }.time
}
