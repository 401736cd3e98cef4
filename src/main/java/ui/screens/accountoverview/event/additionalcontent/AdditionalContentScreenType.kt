/*
 * Defines the fixed set of additional-content screen kinds, each pairing a string key with a
 * display string from the generated resource table.
 */
package ui.screens.accountoverview.event.additionalcontent

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_screen_type_gallery
import myapplication.shared.generated.resources.additional_content_screen_type_schedule
import myapplication.shared.generated.resources.additional_content_screen_type_text
import myapplication.shared.generated.resources.additional_content_screen_type_web

import org.jetbrains.compose.resources.StringResource

/**
 * Each subtype is a singleton, so screen kinds can be compared by identity and matched
 * exhaustively in a when expression.
 */
sealed class AdditionalContentScreenType(
    val key: String,
    val display: StringResource
){
    data object Gallery : AdditionalContentScreenType(
        key = "gallery",
        display = Res.string.additional_content_screen_type_gallery
    )

    data object Web : AdditionalContentScreenType(
        key = "web",
        display = Res.string.additional_content_screen_type_web

    )

    data object Text : AdditionalContentScreenType(
        key = "text",
        display = Res.string.additional_content_screen_type_text
    )

    /**
     * The key here is "schedule", not "scheduled", so any code matching on key must use that
     * spelling rather than the object name.
     */
    data object Scheduled : AdditionalContentScreenType(
        key = "schedule",
        display = Res.string.additional_content_screen_type_schedule
    )
}
