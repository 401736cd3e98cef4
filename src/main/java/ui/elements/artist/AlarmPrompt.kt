/*
 * Two-way choice between prompting with a given DisplayPerformance and not prompting.
 */
package ui.elements.artist

import models.DisplayPerformance

sealed class AlarmPrompt {
    class Prompt(val displayPerformance: DisplayPerformance) : AlarmPrompt()
    object DoNotPrompt : AlarmPrompt()
}
