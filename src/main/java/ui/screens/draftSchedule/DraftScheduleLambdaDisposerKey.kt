/*
 * Returns the shared NavigatorScreenModelDisposer object for any key; the key's value is never
 * read.
 */
package ui.screens.draftSchedule

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

public object DraftScheduleLambdaDisposerKey :
  (String) -> NavigatorScreenModelDisposer {
  public override fun invoke(key: String): NavigatorScreenModelDisposer {
    return NavigatorScreenModelDisposer
  }
}
