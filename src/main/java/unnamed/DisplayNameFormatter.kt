package unnamed

/**
 * Text for display and for request bodies: a missing value becomes "", others are trimmed.
 */
object DisplayNameFormatter {
    fun format(value: String?): String = value?.trim() ?: ""
}
