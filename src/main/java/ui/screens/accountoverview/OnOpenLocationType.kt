package ui.screens.accountoverview

/**
 * Where the app opens next time, stored under the settings key "onOpenAppLocationKey": the
 * attendee side (User) or the organiser's account management (Admin).
 */
sealed class OnOpenLocationType(val key: String) {
    data object User : OnOpenLocationType("user")
    data object Admin : OnOpenLocationType("admin")
}
