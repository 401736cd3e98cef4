package ui.elements

/** Receiver of the app's icon pack: each icon is an extension property `EvmeDex.Name` (ui.elements.evmedex). */
object EvmeDex
