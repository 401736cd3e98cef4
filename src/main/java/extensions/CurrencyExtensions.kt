package extensions

/**
 * An amount in cents, as text, shown in dollars with two decimals: "1250" gives "12.50", "5" gives "0.05". Text that
 * is not a whole number counts as 0.
 */
fun formatFromCentsToDollars(cents: String): String {
    val value = cents.trim().toLongOrNull() ?: 0L
    val sign = if (value < 0) "-" else ""
    val abs = kotlin.math.abs(value)
    return sign + (abs / 100).toString() + "." + (abs % 100).toString().padStart(2, '0')
}

@JvmName("formatFromCentsToDollarsOf")
fun String.formatFromCentsToDollars(): String = formatFromCentsToDollars(this)
