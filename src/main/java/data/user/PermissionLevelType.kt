/*
 * Turns a network permissions record into a list of permission kinds, each holding a string
 * resource for its short label.
 */
package data.user

import data.account.model.UserPermissionsNetwork
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_admin_permission
import myapplication.shared.generated.resources.user_management_analytics_permission
import myapplication.shared.generated.resources.user_management_event_permission
import myapplication.shared.generated.resources.user_management_messaging_permission
import myapplication.shared.generated.resources.user_management_owner_permission
import myapplication.shared.generated.resources.user_management_schedule_permission
import org.jetbrains.compose.resources.StringResource

/**
 * Closed set of six singleton kinds, each passing its label resource up.
 */
sealed class PermissionLevelType(val shortDisplayType: StringResource) {
    object Admin : PermissionLevelType(Res.string.user_management_admin_permission)
    object Analytics : PermissionLevelType(Res.string.user_management_analytics_permission)
    /**
     * Its label is the schedule-permission string, as YearDataEditor's is the event-permission
     * one.
     */
    object ArtistEditor : PermissionLevelType(Res.string.user_management_schedule_permission)
    object Messaging : PermissionLevelType(Res.string.user_management_messaging_permission)
    object Owner : PermissionLevelType(Res.string.user_management_owner_permission)
    object YearDataEditor : PermissionLevelType(Res.string.user_management_event_permission)

    companion object {
        /**
         * Adds one entry per true flag in order Owner, Admin, ArtistEditor, YearDataEditor,
         * Messaging, Analytics; e.g. admin and canMessage true gives [Admin, Messaging], and no
         * true flags gives an empty list.
         */
        fun from(value: UserPermissionsNetwork): List<PermissionLevelType> = buildList {
            if (value.owner) add(Owner)
            if (value.admin) add(Admin)
            if (value.artistEditor) add(ArtistEditor)
            if (value.yearDataEditor) add(YearDataEditor)
            if (value.canMessage) add(Messaging)
            if (value.canSeeAnalytics) add(Analytics)
        }
    }
}
