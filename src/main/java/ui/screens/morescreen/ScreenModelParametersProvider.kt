/*
 * Builds Koin parameters on demand by reading the latest stored factory on each call. When no
 * factory is set, it returns an empty parameter holder.
 */
package ui.screens.morescreen

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ScreenModelParametersProvider(
    private val currentParameters: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = currentParameters.value?.invoke() ?: emptyParametersHolder()
}
