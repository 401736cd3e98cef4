/*
 * A single shared exception instance whose toString returns a fixed name.
 */
package data.user

data object EmailNotVerified : Exception() {
    override fun toString() = "EmailNotVerified"
}
