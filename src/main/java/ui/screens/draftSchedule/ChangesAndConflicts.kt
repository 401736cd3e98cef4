/*
 * Holds the changed performances, along with each performance paired with the performances it
 * conflicts with.
 */
package ui.screens.draftSchedule

import models.DisplayPerformance

data class ChangesAndConflicts (
    val changes: List<DisplayPerformance>,
    val conflicts: List<Pair<DisplayPerformance, List<DisplayPerformance>>>
)
