/*
 * Carries no message or cause, so callers recognise it by type.
 */
package data.account

class InvalidCacheReturn : Exception()
