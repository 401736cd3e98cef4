/*
 * Forwards to the same cancel-removal call as RemoveEventCancelledFirst, so both behave
 * identically.
 */
package ui.screens.myevents

internal class RemoveEventCancelledSecond(private val viewModel: MyEventViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.removeEventCancelled()
    }

}
