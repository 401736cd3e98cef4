package ui.screens.analytics

import com.patrykandpatrick.vico.compose.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.compose.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.layer.CartesianLayerDimensions
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Wraps [delegate] and keeps [datedLabelState] in sync with the label values it
 * produces: measurement calls mark the state as measuring, and each
 * [getLabelValues] call records which visible ticks start a new date. Every
 * other method simply forwards to [delegate] unchanged.
 */
internal class DateMarkingItemPlacer(
    private val delegate: HorizontalAxis.ItemPlacer,
    private val datedLabelState: DatedLabelState,
) : HorizontalAxis.ItemPlacer by delegate {

    override fun getWidthMeasurementLabelValues(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        fullXRange: ClosedFloatingPointRange<Double>,
    ): List<Double> {
        // Measurement passes mark the state as measuring, so the formatter can tell them apart
        // from drawing. The flag clears on the next update.
        datedLabelState.beginMeasurement()
        return delegate.getWidthMeasurementLabelValues(context, layerDimensions, fullXRange)
    }

    override fun getHeightMeasurementLabelValues(
        context: CartesianMeasuringContext,
        layerDimensions: CartesianLayerDimensions,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> {
        // Height measurement gets the same marking as width measurement.
        datedLabelState.beginMeasurement()
        return delegate.getHeightMeasurementLabelValues(
            context,
            layerDimensions,
            fullXRange,
            maxLabelWidth,
        )
    }

    override fun getLabelValues(
        context: CartesianDrawingContext,
        visibleXRange: ClosedFloatingPointRange<Double>,
        fullXRange: ClosedFloatingPointRange<Double>,
        maxLabelWidth: Float,
    ): List<Double> {
        val labelValues = delegate.getLabelValues(
            context,
            visibleXRange,
            fullXRange,
            maxLabelWidth,
        )
        // This runs after the delegate chooses the labels, so date marks match exactly the ticks
        // being drawn, including after scrolling shifts them.
        datedLabelState.update(labelValues, visibleXRange)
        return labelValues
    }
}
