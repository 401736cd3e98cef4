/*
 * Mutable holder for at most one coroutine Job; null means none is stored.
 */
package ui.screens.grid

import kotlinx.coroutines.Job

class GridFlingState {
    var job: Job? = null
}
