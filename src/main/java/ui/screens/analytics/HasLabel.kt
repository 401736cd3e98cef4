package ui.screens.analytics

/**
 * Shared shape for both the time-window and bucket-granularity option enums.
 */
internal interface HasLabel {
    /**
     * Short text shown for the option, such as "30d" or "1h".
     */
    val label: String
}
