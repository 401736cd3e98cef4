/*
 * Sorts each editor UI state into where editing was entered from. The lineup, changes and
 * direct-to-publish states give Publishing. Editing and every explorer-side state give Explorer.
 */
package ui.screens.draftSchedule

sealed class EditingFrom {
    data object Publishing : EditingFrom()
    data object Explorer : EditingFrom()

    companion object {
        fun from(editorViewUiState: EditorViewUiState): EditingFrom =
            when (editorViewUiState) {
                is EditorViewUiState.DraftLineup,
                is EditorViewUiState.Changes, -> {
                    Publishing
                }

                is EditorViewUiState.DirectToPublishLoading,
                is EditorViewUiState.DirectToDraftLineupPublishing -> {
                    Publishing
                }

                is EditorViewUiState.Editing -> {
                    // Editing itself counts as Explorer, so this mapping cannot tell which screen
                    // an Editing state started from.
                    Explorer
                }

                is EditorViewUiState.Explorer,
                is EditorViewUiState.ValidateImport,
                is EditorViewUiState.Preview,
                is EditorViewUiState.ErrorLoadingData,
                is EditorViewUiState.InitialLoading,
                -> Explorer
            }
    }
}
