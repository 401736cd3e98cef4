/*
 * Supplies Koin parameters lazily, reading the current parameter factory from Compose state on
 * each call.
 */
package ui.screens.draftSchedule

import androidx.compose.runtime.State
import cafe.adriel.voyager.koin.`_access$koinNavigatorScreenModel$lambda_0`
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

public class DraftScheduleLambdaParameters(private val currentParameters:
    State<(() -> ParametersHolder)?>) :
    () -> ParametersHolder {
  public override fun invoke(): ParametersHolder {
    // If `_access$koinNavigatorScreenModel$lambda_0` yields null, an empty holder is returned
    // instead, so callers always receive a holder.
    return `_access$koinNavigatorScreenModel$lambda_0`(currentParameters)?.invoke() ?:
        emptyParametersHolder()
  }
}
