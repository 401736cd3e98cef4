package ui.screens.settings

/**
 * One row of the settings screen: the stored value under [key], its title and explanation, and the values the user
 * can pick from (the rows report the index of the pick).
 */
sealed class SavedSetting(
    open val key: String,
    open val text: String,
    open val subText: String,
    open val isDisabled: Boolean,
) {
    data class IntSetting(
        override val key: String,
        override val text: String,
        override val subText: String,
        override val isDisabled: Boolean = false,
        val value: Int,
        val valueOptions: List<Int>,
    ) : SavedSetting(key, text, subText, isDisabled)

    /** A sound, stored as its uri; null is the default sound. */
    data class UriSetting(
        override val key: String,
        override val text: String,
        override val subText: String,
        override val isDisabled: Boolean = false,
        val value: String?,
    ) : SavedSetting(key, text, subText, isDisabled)

    data class StringSetting(
        override val key: String,
        override val text: String,
        override val subText: String,
        override val isDisabled: Boolean = false,
        val value: String,
        val valueOptions: List<String>,
    ) : SavedSetting(key, text, subText, isDisabled)

    /** Options are (stored value, shown name); [value] is the shown name of the stored one. */
    data class StringPairSetting(
        override val key: String,
        override val text: String,
        override val subText: String,
        override val isDisabled: Boolean = false,
        val value: String,
        val valueOptions: List<Pair<String, String>>,
    ) : SavedSetting(key, text, subText, isDisabled)

    /** Options are the names of off (index 0) and on (index 1). */
    data class BooleanSetting(
        override val key: String,
        override val text: String,
        override val subText: String,
        override val isDisabled: Boolean = false,
        val value: Boolean,
        val valueOptions: List<String> = listOf("Disabled", "Enabled"),
    ) : SavedSetting(key, text, subText, isDisabled)
}
