package ui.screens.analytics

import common.milliSecondsInHour
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Mutable state shared between a [DateMarkingItemPlacer], which records which
 * visible bottom-axis tick positions fall on a different UTC date than the
 * tick before them, and the formatter that asks via [showsDate] whether a tick
 * should show a date label.
 *
 * Keyed by the whole-hour tick value itself rather than by list index, so a
 * lookup stays correct when scrolling shifts the ticks' indices.
 */
internal class DatedLabelState {
    /** Whole-hour tick values (not list indices) that should show a date label. */
    private var datedHourValues: Set<Long> = emptySet()

    /** True after a measurement call until the next [update]. */
    var isMeasuring: Boolean = true
        /**
         * Starts true, so the state counts as measuring until the first update.
         */
        private set

    /** Called at the start of each width- or height-measurement call. */
    fun beginMeasurement() {
        isMeasuring = true
    }

    /**
     * Recomputes the dated hour values from the visible subset of
     * [labelValues]: every tick whose UTC date differs from the previous
     * visible tick's date is marked.
     */
    fun update(labelValues: List<Double>, visibleXRange: ClosedFloatingPointRange<Double>) {
        datedHourValues = buildSet {
            // Ticks are whole hours since the epoch, and toLong drops any fraction.
            val visibleHours = labelValues
                .filter { it in visibleXRange }
                .map { it.toLong() }
                .sorted()

            var previousDate: LocalDate? = null
            for (hour in visibleHours) {
                // For example, hour 480000 becomes 480000 * 3,600,000 = 1,728,000,000,000 ms.
                val currentDate = Instant.fromEpochMilliseconds(hour * milliSecondsInHour)
                    .toLocalDateTime(TimeZone.UTC).date

                // The first visible tick is never marked here because it has no earlier tick to
                // compare.
                if (previousDate != null && currentDate != previousDate) {
                    add(hour)
                }

                previousDate = currentDate
            }

            // Always date at least one tick: the rightmost visible one.
            if (isEmpty() && visibleHours.isNotEmpty()) {
                // If every visible tick falls on one UTC date, the set is still empty here, so the
                // last tick gets the date.
                add(visibleHours.last())
            }
        }

        isMeasuring = false
    }

    /**
     * The query truncates the same way as update, so a fractional x finds its hour.
     */
    fun showsDate(xValue: Double): Boolean = datedHourValues.contains(xValue.toLong())
}
