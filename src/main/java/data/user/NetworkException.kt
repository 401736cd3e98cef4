/*
 * Wraps a caught exception so failures surface as one type.
 */
package data.user

data class NetworkException(val exception: Exception) : Exception()
