package ui.screens.analytics

import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.Interaction

/**
 * Shows the marker while the pointer hovers over the chart: [Interaction.Enter]
 * and [Interaction.Move] show it only when there are targets, [Interaction.Exit]
 * hides it, and any other interaction such as [Interaction.Press] keeps the
 * current state.
 */
internal class ShowOnHoverFixedMarkerController : CartesianMarkerController {
    override val lock = CartesianMarkerController.Lock.Position

    private var isHovering = false

    override fun shouldAcceptInteraction(
        interaction: Interaction,
        targets: List<CartesianMarker.Target>,
    ): Boolean = interaction.let {
        // Press is accepted so it reaches shouldShowMarker, which leaves the state unchanged.
        it is Interaction.Enter || it is Interaction.Exit || it is Interaction.Press || it is Interaction.Move
    }

    override fun shouldShowMarker(
        interaction: Interaction,
        targets: List<CartesianMarker.Target>,
    ): Boolean {
        // Moving onto a spot without targets hides the marker, even while the pointer stays over
        // the chart.
        isHovering = when (interaction) {
            is Interaction.Exit -> false
            is Interaction.Enter, is Interaction.Move -> targets.isNotEmpty()
            else -> isHovering
        }
        return isHovering
    }

    /**
     * Every instance equals every other, so replacing the controller counts as no change, and the
     * hash must be constant to match.
     */
    override fun hashCode(): Int = 0

    override fun equals(other: Any?): Boolean = other === this || other is ShowOnHoverFixedMarkerController
}
