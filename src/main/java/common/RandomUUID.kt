package common

import java.util.UUID

/** A new random id (UUID v4 text) for documents created on this device. */
fun randomUUID(): String = UUID.randomUUID().toString()
