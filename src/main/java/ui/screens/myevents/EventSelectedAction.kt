/*
 * Wraps the view model's event-selection call as a function value that receives the chosen event.
 */
package ui.screens.myevents

import data.myevents.model.MyEvent

internal class EventSelectedAction(private val viewModel: MyEventViewModel) : (MyEvent) -> Unit {

    override fun invoke(event: MyEvent) {
        viewModel.eventSelected(event)
    }

}
