/*
 * Success holds a value and Failure holds an exception; Failure uses Nothing, so it fits any
 * ResultOf<T>.
 */
package data.account

sealed class ResultOf<out T> {
    data class Success<out T>(val result: T) : ResultOf<T>()

    data class Failure(val exception: Exception) : ResultOf<Nothing>()
}
