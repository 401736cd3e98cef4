/*
 * Three content sources, each tagged with a string, plus toggling to another source and parsing
 * from a tag.
 */
package di

sealed class ContentSource(val named: String) {
    data object Live : ContentSource("live")
    data object Draft : ContentSource("draft")
    data object Demo : ContentSource("demo")

    fun other() = when (this) {
        is Live -> Draft
        is Draft -> Live
        is Demo -> Live
    }

    companion object {
        /**
         * Only "draft" parses to Draft; any other string, even "demo", gives Live.
         */
        fun from(value: String): ContentSource = if (value == "draft") Draft else Live
    }
}
