/*
 * Orders event references by start date, latest first, by passing the two dates to compareValues
 * in swapped order.
 */
package ui.screens.drawer

import data.account.model.EventReference

import kotlin.comparisons.compareValues

class StartDateDescendingComparator : Comparator<EventReference> {
    override fun compare(a: EventReference, b: EventReference): Int = compareValues(b.startDate, a.startDate)
}
