/*
 * Info and error logging; errors optionally carry their exception.
 */
package di

interface MultiLogger {
    fun i(message: String)
    fun e(message: String)
    fun e(message: String, t: Exception)
}
