/*
 * Wraps the view model's cancel-removal call as a no-argument callback.
 */
package ui.screens.myevents

internal class RemoveEventCancelledFirst(private val viewModel: MyEventViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.removeEventCancelled()
    }

}
