/*
 * Wraps a Boolean as one of two singleton states that can be toggled or rebuilt from a Boolean.
 */
package common.states

sealed class EnabledState(
    val value: Boolean
) {

    /**
     * Flips the state, so calling it twice returns the starting state.
     */
    fun toggleState(): EnabledState = when (this) {
        Enabled -> Disabled
        Disabled -> Enabled
    }

    data object Enabled : EnabledState(true) {
        override fun toString(): String = "Enabled"
    }

    data object Disabled : EnabledState(false) {
        override fun toString(): String = "Disabled"
    }

    companion object {
        /**
         * This is the inverse of value, so fromBool(x).value equals x.
         */
        fun fromBool(isEnabled: Boolean): EnabledState = when (isEnabled) {
            true -> Enabled
            false -> Disabled
        }
    }
}
