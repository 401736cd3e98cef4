/*
 * A plain Exception subclass that carries only a message and no cause.
 */
package data.analytics

class BadStatsException(message: String) : Exception(message)
