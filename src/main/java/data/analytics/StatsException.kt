/*
 * A plain Exception subclass that carries a message only, with no cause.
 */
package data.analytics

class StatsException(message: String) : Exception(message)
