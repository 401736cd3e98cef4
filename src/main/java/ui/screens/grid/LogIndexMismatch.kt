/*
 * Logs a dateList index mismatch at error level with the exception.
 */
package ui.screens.grid

import di.MultiLogger

fun logIndexMismatch(logger: MultiLogger, exception: Exception) {
    logger.e("Index didn't match dateList", exception)
}
