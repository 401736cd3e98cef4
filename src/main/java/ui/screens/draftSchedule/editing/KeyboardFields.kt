package ui.screens.draftSchedule.editing

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/** A plain text field that moves on to the next field. */
val nextTextKeyboardFields = KeyboardOptions(imeAction = ImeAction.Next)

/** An email field that moves on to the next field. */
val emailNextTextKeyboardFields = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)

/** The last field of a form: the IME action submits it. */
val submitTextKeyboardFields = KeyboardOptions(imeAction = ImeAction.Go)
