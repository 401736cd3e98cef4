/*
 * Resolves Koin parameters on demand from a State holding an optional factory, reading the State's
 * current value on each call and falling back to empty parameters when it holds null.
 */
package ui.screens.accountoverview.account

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

public class ParametersHolderProvider(
    private val currentParametersDelegate: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder =
        currentParametersDelegate.value?.invoke() ?: emptyParametersHolder()
}
