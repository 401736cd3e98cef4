package ui.screens.signin

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable

import models.customColorsPalette

/**
 * These are outlined-field colours, passed to the filled TextFields of the sign-in and editing
 * screens. The background is the toolbar colour at 50% alpha so the card shows through.
 */
@Composable
fun NonBrandedTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = MaterialTheme.customColorsPalette.primaryTextColor,
    unfocusedBorderColor = MaterialTheme.customColorsPalette.primaryTextColor,
    placeholderColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.5f),
    unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    cursorColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    trailingIconColor = MaterialTheme.customColorsPalette.primaryTextColor
)
