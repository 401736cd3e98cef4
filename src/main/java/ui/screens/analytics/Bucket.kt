package ui.screens.analytics

/**
 * Bucket granularity, with the bucket length in hours.
 */
internal enum class Bucket(
    override val label: String,
    val hours: Long,
) : HasLabel {
    /**
     * D1 spans 24 hours, twenty-four H1 buckets.
     */
    D1("1d", 24),
    H12("12h", 12),
    H6("6h", 6),
    H1("1h", 1),
}
