// Stand-in for colormath's Compose extension (artifact com.github.ajalt.colormath:colormath-ext-jetpack-compose,
// package com.github.ajalt.colormath.extensions.android.composecolor), which is not served here. Only toComposeColor(),
// the one member the code calls; colormath itself (colormath-jvm) is the real library.
package com.github.ajalt.colormath.extensions.android.composecolor

import androidx.compose.ui.graphics.Color as ComposeColor
import com.github.ajalt.colormath.Color

/** Converts this colormath colour to a Compose colour (through sRGB, keeping alpha). */
fun Color.toComposeColor(): ComposeColor {
    val (r, g, b, a) = toSRGB().clamp()
    return ComposeColor(r, g, b, a)
}
