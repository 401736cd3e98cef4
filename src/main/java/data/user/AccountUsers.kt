/*
 * Turns a user's permission level list into boolean flags, computed once when the object is built,
 * so callers check flags instead of searching the list.
 */
package data.user

data class AccountUsers(
    val isActiveUser: Boolean,
    val userId: String,
    val userEmail: String,
    val permissionLevel: List<PermissionLevelType>
) {
    val isAdmin = permissionLevel.contains(PermissionLevelType.Admin)
    val isOwner = permissionLevel.contains(PermissionLevelType.Owner)
    /**
     * Equivalent to isAdmin || isOwner; an empty permission list leaves every flag false.
     */
    val isAdminOrOwner = permissionLevel.contains(PermissionLevelType.Owner) || permissionLevel.contains(PermissionLevelType.Admin)

    /**
     * Schedule editing comes from the ArtistEditor level.
     */
    val isScheduleEditor = permissionLevel.contains(PermissionLevelType.ArtistEditor)
    val isYearDataEditor = permissionLevel.contains(PermissionLevelType.YearDataEditor)
    val isMessaging = permissionLevel.contains(PermissionLevelType.Messaging)
    val isAnalytics = permissionLevel.contains(PermissionLevelType.Analytics)

    // Admins and owners get every capability; the other roles add single ones
    val canEditYearData = isAdmin || isOwner || isYearDataEditor
    val canEditSchedule = isAdmin || isOwner || isScheduleEditor
    val canMessage = isAdmin || isOwner || isMessaging
    /**
     * No single role grants publishing or account editing; only Admin or Owner does.
     */
    val canPublish = isAdmin || isOwner
    val canEditAccount = isAdmin || isOwner
    val canSeeAnalytics = isAdmin || isOwner || isAnalytics
}
