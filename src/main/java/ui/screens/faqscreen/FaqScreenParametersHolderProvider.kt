/*
 * Reads the parameter factory from Compose state on every call, so a newer factory takes effect.
 * With no factory set, it returns an empty Koin ParametersHolder.
 */
package ui.screens.faqscreen

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class FaqScreenParametersHolderProvider(
    private val currentParameters: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return currentParameters.value?.invoke() ?: emptyParametersHolder()
    }
}
