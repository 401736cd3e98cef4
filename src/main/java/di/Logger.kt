/*
 * Prints each message to standard output with an info or error prefix, then records it as a Sentry
 * breadcrumb. The exception variant also sends the exception to Sentry. Each Sentry call is
 * wrapped so that any failure there is printed rather than passed back to the caller.
 */
package di

import io.sentry.Breadcrumb
import io.sentry.Sentry

class Logger: MultiLogger {
    override fun i(message: String) {
        println("info - $message")
        try {
            Sentry.addBreadcrumb(Breadcrumb.info(message))
        } catch (e: Exception) {
            println("Error logging exception to Sentry:  $e")
        }
    }

    override fun e(message: String) {
        println("error - $message")
        try {
            Sentry.addBreadcrumb(Breadcrumb.error(message))
        } catch (e: Exception) {
            println("Error logging exception to Sentry:  $e")
        }
    }

    override fun e(message: String, exception: Exception) {
        println("error - $message - $exception")
        try {
            Sentry.addBreadcrumb(Breadcrumb.error(message))
            Sentry.captureException(exception)
        } catch (e: Exception) {
            println("Error logging exception to Sentry:  $e")
        }
    }
}
