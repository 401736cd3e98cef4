/*
 * Singleton error for no matching user or password; compared by identity.
 */
package data.user

data object NoUserOrPasswordMatchFound : Exception()
