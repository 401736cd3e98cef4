/*
 * A closed set of two app modes, Normal and Demo, as singletons.
 */
package di

sealed class AppMode {
    data object Normal : AppMode()
    data object Demo : AppMode()
}
