package ui.screens.draftSchedule.editing

/**
 * The image file extensions the pickers offer and the drop box takes, when a caller names none.
 */
fun getImagePickerList(): List<String>? = listOf("jpg", "jpeg", "png", "webp")

/**
 * True when this extension is not in the allowed list. A null list allows every extension.
 */
fun String.isInvalidExtension(allowedExtensions: List<String>?): Boolean =
    allowedExtensions != null && allowedExtensions.none { it.equals(this, ignoreCase = true) }
