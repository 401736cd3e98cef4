/*
 * Wraps the view model's remove-click handler as a callback that receives the event to remove.
 */
package ui.screens.myevents

import data.myevents.model.MyEvent

internal class RemoveEventClickedAction(private val viewModel: MyEventViewModel) : (MyEvent) -> Unit {

    override fun invoke(event: MyEvent) {
        viewModel.removeEventClicked(event)
    }

}
