package ui.screens.analytics

/**
 * A preset "past N hours" window with its default bucket granularity.
 * [hours] = null means unbounded (take everything available).
 */
internal enum class TimeWindow(
    override val label: String,
    val hours: Long?,
    val defaultBucket: Bucket,
) : HasLabel {
    /**
     * All has no hour limit. Shorter windows default to finer buckets, e.g. 7d uses 12h, giving 14
     * buckets.
     */
    All("All", null, Bucket.D1),
    D30("30d", 30 * 24L, Bucket.D1),
    D14("14d", 14 * 24L, Bucket.D1),
    D7("7d", 7 * 24L, Bucket.H12),
    D3("3d", 3 * 24L, Bucket.H6),
    D1("1d", 24L, Bucket.H1),
    H12("12h", 12L, Bucket.H1),
}
