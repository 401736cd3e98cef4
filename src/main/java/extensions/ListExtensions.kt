package extensions

/** Puts [value] at [index] in place of what was there, and returns this list. */
fun <T> MutableList<T>.replaceAt(index: Int, value: T): MutableList<T> {
    this[index] = value
    return this
}
