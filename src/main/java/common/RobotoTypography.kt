package common

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** The app's text styles: Material's defaults in a Roboto-like sans-serif (no font file ships, so the system's). */
@Composable
fun RobotoTypography(): Typography = Typography(defaultFontFamily = FontFamily.SansSerif)
