package entities

/**
 * A customer's feedback on a receipt, as the backend's feedback list (getRecallList) returns it:
 * its mark, comment, when it was left, the receipt it rates, the owner's answer, whether it was
 * read and who left it.
 */
data class Feedback(
    val id: Int,
    val rating: Rating?,
    val comment: String,
    val timestamp: Long,
    val receiptNumber: String,
    val response: String,
    val viewed: Boolean,
    val clientName: String?,
) {

    /** The three marks a customer can give: 1 poor, 2 average, 3 excellent. */
    enum class Rating(val mark: Int) {
        POOR(1),
        AVERAGE(2),
        EXCELLENT(3);

        companion object {
            /** Null for a mark outside 1..3 (no mark given). */
            fun fromMark(mark: Int): Rating? = entries.firstOrNull { it.mark == mark }
        }
    }
}
