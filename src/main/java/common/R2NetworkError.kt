/*
 * Exception that carries a numeric code and compares by that code.
 */
package common

data class R2NetworkError(val code: Int) : Exception()
