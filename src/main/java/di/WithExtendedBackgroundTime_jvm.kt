/*
 * Invokes the suspending block directly and returns its result unchanged.
 */
package di

suspend fun <ReturnType> withExtendedBackgroundTime(block: suspend () -> ReturnType): ReturnType =
  block.invoke()
