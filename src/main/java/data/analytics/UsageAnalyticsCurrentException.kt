/*
 * A plain Exception subclass holding just a message; no cause is attached.
 */
package data.analytics

class UsageAnalyticsCurrentException(message: String) : Exception(message)
