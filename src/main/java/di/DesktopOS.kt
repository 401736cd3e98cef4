/*
 * Classifies an OS name string as Mac or Other.
 */
package di

sealed class DesktopOS {
    data object Mac : DesktopOS()
    data object Other: DesktopOS()

    companion object {
        fun from(osString: String): DesktopOS {
            val s = osString.lowercase()
            // The match is a case-insensitive substring check, so "Mac OS X" gives Mac.
            return if (s.contains("mac")) {
                Mac
            } else {
                Other
            }
        }
    }
}
