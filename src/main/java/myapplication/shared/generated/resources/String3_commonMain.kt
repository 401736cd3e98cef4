/*
 * Declares one lazily built StringResource for each string key, in alphabetical key order, and a
 * function that registers all of them by key in a map the caller passes in. Each resource's only
 * ResourceItem points at a byte range (an offset and a size) inside one strings.commonMain.cvr
 * file whose path starts with MD. Reading a property such as Res.string.editing_save runs its lazy
 * block once and caches the result. _collectCommonMainString3Resources reads every property in
 * turn, so the resources can then be found by their key string as well as by property. The
 * property name, the key, the id suffix and the map key must stay spelled the same for these two
 * routes to agree.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This prefix is private to this file and shared by every item path below. For example,
 * "${MD}values/strings.commonMain.cvr" expands to
 * composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr, so all
 * 100 entries here read from that one file. Changing the prefix moves all of them together.
 */
private const val MD = "composeResources/myapplication.shared.generated.resources/"

@delegate:ResourceContentHash(-1063709228)
internal val Res.string.editing_pick_image_empty_no_webp: StringResource by lazy {
      // Holds the id, which is "string:" plus the key as in every entry here, the bare key, and a
      // set of variants. With one item that has an empty qualifier set, no locale, theme or
      // density alternative is listed for this key.
      StringResource(
    id = "string:editing_pick_image_empty_no_webp", 
    key = "editing_pick_image_empty_no_webp",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26407, 136),
    )
)
}

/**
 * Reads 108 bytes from 26790, so bytes 26790 to 26897. It is declared before the _no_webp variant
 * but stored after it, since that variant sits at 26681. Offsets follow the layout of the .cvr
 * file, not the order of declarations.
 */
@delegate:ResourceContentHash(-1480241134)
internal val Res.string.editing_pick_image_not_empty: StringResource by lazy {
      // The id, key and property name must all match the string passed to map.put below. If any
      // one of them is renamed on its own, the lookups by name and by property stop pointing at
      // the same entry.
      StringResource(
    id = "string:editing_pick_image_not_empty", 
    key = "editing_pick_image_not_empty",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26790, 108),
    )
)
}

/**
 * 26681 + 108 = 26789, so this range covers 26681 to 26788 and ends one byte before
 * editing_pick_image_not_empty starts at 26790. Both entries happen to be 108 bytes long.
 */
@delegate:ResourceContentHash(50376929)
internal val Res.string.editing_pick_image_not_empty_no_webp: StringResource by lazy {
      StringResource(
    id = "string:editing_pick_image_not_empty_no_webp", 
    key = "editing_pick_image_not_empty_no_webp",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26681, 108),
    )
)
}

/**
 * Covers bytes 26899 to 26958 (26899 + 60 = 26959). That leaves one byte before
 * editing_remove_image at 26960.
 */
@delegate:ResourceContentHash(110393795)
internal val Res.string.editing_pre_populate: StringResource by lazy {
      StringResource(
    id = "string:editing_pre_populate", 
    key = "editing_pre_populate",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26899, 60),
    )
)
}

/**
 * 44 bytes from 26960 end at 27003. The next range, editing_restore, starts at 27005.
 */
@delegate:ResourceContentHash(-971460477)
internal val Res.string.editing_remove_image: StringResource by lazy {
      StringResource(
    id = "string:editing_remove_image", 
    key = "editing_remove_image",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26960, 44),
    )
)
}

/**
 * Covers 35 bytes, from 27005 to 27039. The byte at 27040 separates it from the
 * save-and-find-next-artist entry at 27041.
 */
@delegate:ResourceContentHash(1418484278)
internal val Res.string.editing_restore: StringResource by lazy {
      StringResource(
    id = "string:editing_restore", 
    key = "editing_restore",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27005, 35),
    )
)
}

/**
 * The plain save label is declared first among the save keys but stored last of them: 28 bytes at
 * 27342, after editing_save_disabled ends at 27340. Moving declarations around therefore has no
 * effect on where each key's bytes are.
 */
@delegate:ResourceContentHash(1293511808)
internal val Res.string.editing_save: StringResource by lazy {
      StringResource(
    id = "string:editing_save", 
    key = "editing_save",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27342, 28),
    )
)
}

/**
 * 85 bytes from 27041 run to 27125. editing_save_and_pre_populate_disabled follows at 27127, ahead
 * of the shorter editing_save_and_pre_populate key.
 */
@delegate:ResourceContentHash(-1085088301)
internal val Res.string.editing_save_and_find_next_artist: StringResource by lazy {
      StringResource(
    id = "string:editing_save_and_find_next_artist", 
    key = "editing_save_and_find_next_artist",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27041, 85),
    )
)
}

/**
 * 65 bytes from 27226 through 27290. In the file it comes after its _disabled variant, which
 * occupies 27127 to 27224.
 */
@delegate:ResourceContentHash(-365773464)
internal val Res.string.editing_save_and_pre_populate: StringResource by lazy {
      StringResource(
    id = "string:editing_save_and_pre_populate", 
    key = "editing_save_and_pre_populate",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27226, 65),
    )
)
}

/**
 * 27127 + 98 = 27225, so this range ends at 27224 and the enabled variant starts at 27226. The two
 * are separate items, so a caller picks one or the other by key.
 */
@delegate:ResourceContentHash(339491757)
internal val Res.string.editing_save_and_pre_populate_disabled: StringResource by lazy {
      StringResource(
    id = "string:editing_save_and_pre_populate_disabled", 
    key = "editing_save_and_pre_populate_disabled",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27127, 98),
    )
)
}

/**
 * Covers bytes 27292 to 27340. One spare byte follows, and then editing_save at 27342.
 */
@delegate:ResourceContentHash(476473070)
internal val Res.string.editing_save_disabled: StringResource by lazy {
      StringResource(
    id = "string:editing_save_disabled", 
    key = "editing_save_disabled",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27292, 49),
    )
)
}

/**
 * The largest item in this file: 210 bytes from 27371 to 27580. It starts two bytes after
 * editing_save's last byte, 27369.
 */
@delegate:ResourceContentHash(781916707)
internal val Res.string.editing_schedule_other_publish_changes_message: StringResource by lazy {
      StringResource(
    id = "string:editing_schedule_other_publish_changes_message", 
    key = "editing_schedule_other_publish_changes_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27371, 210),
    )
)
}

/**
 * 88 bytes, from 27582 to 27669. It directly follows the 210-byte message that shares its name
 * prefix, but each is read from its own range.
 */
@delegate:ResourceContentHash(1819639063)
internal val Res.string.editing_schedule_other_publish_changes_title: StringResource by lazy {
      StringResource(
    id = "string:editing_schedule_other_publish_changes_title", 
    key = "editing_schedule_other_publish_changes_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27582, 88),
    )
)
}

/**
 * 172 bytes from 27671, ending at 27842. The matching title starts at 27844.
 */
@delegate:ResourceContentHash(-874138820)
internal val Res.string.editing_schedule_same_artist_changed_message: StringResource by lazy {
      StringResource(
    id = "string:editing_schedule_same_artist_changed_message", 
    key = "editing_schedule_same_artist_changed_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27671, 172),
    )
)
}

/**
 * 90 bytes at 27844 end at 27933. editing_social_add_another_button begins at 27935.
 */
@delegate:ResourceContentHash(341634226)
internal val Res.string.editing_schedule_same_artist_changed_title: StringResource by lazy {
      StringResource(
    id = "string:editing_schedule_same_artist_changed_title", 
    key = "editing_schedule_same_artist_changed_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27844, 90),
    )
)
}

/**
 * 27935 + 65 = 28000, so the last byte read is 27999.
 */
@delegate:ResourceContentHash(542153798)
internal val Res.string.editing_social_add_another_button: StringResource by lazy {
      StringResource(
    id = "string:editing_social_add_another_button", 
    key = "editing_social_add_another_button",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27935, 65),
    )
)
}

/**
 * Shares the hash value 1566776886 with editing_social_placeholder, yet their ranges differ: 68
 * bytes at 28001 here and 74 bytes at 28070 there. The hash alone therefore cannot tell these
 * entries apart; id and key do.
 */
@delegate:ResourceContentHash(1566776886)
internal val Res.string.editing_social_label: StringResource by lazy {
      StringResource(
    id = "string:editing_social_label", 
    key = "editing_social_label",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28001, 68),
    )
)
}

/**
 * Covers bytes 28070 to 28143. It sits right after the label's range (28001 to 28068) plus one
 * byte.
 */
@delegate:ResourceContentHash(1566776886)
internal val Res.string.editing_social_placeholder: StringResource by lazy {
      StringResource(
    id = "string:editing_social_placeholder", 
    key = "editing_social_placeholder",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28070, 74),
    )
)
}

/**
 * 41 bytes from 28145 stop at 28185. editing_soundcloud_title starts at 28187.
 */
@delegate:ResourceContentHash(1071492517)
internal val Res.string.editing_socials_title: StringResource by lazy {
      StringResource(
    id = "string:editing_socials_title", 
    key = "editing_socials_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28145, 41),
    )
)
}

/**
 * 48 bytes, from 28187 to 28234.
 */
@delegate:ResourceContentHash(858482748)
internal val Res.string.editing_soundcloud_title: StringResource by lazy {
      StringResource(
    id = "string:editing_soundcloud_title", 
    key = "editing_soundcloud_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28187, 48),
    )
)
}

/**
 * The same 41-byte length as editing_socials_title, here at 28236 to 28276.
 */
@delegate:ResourceContentHash(-2008001086)
internal val Res.string.editing_spotify_title: StringResource by lazy {
      StringResource(
    id = "string:editing_spotify_title", 
    key = "editing_spotify_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28236, 41),
    )
)
}

/**
 * 35 bytes from 28278, ending at 28312. That is just before editing_start_date_title at 28314.
 */
@delegate:ResourceContentHash(-1720560908)
internal val Res.string.editing_stage_title: StringResource by lazy {
      StringResource(
    id = "string:editing_stage_title", 
    key = "editing_stage_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28278, 35),
    )
)
}

/**
 * The short key editing_start is stored after both longer editing_start_ keys: 29 bytes at 28412,
 * once editing_start_time_title has ended at 28410.
 */
@delegate:ResourceContentHash(-1720235253)
internal val Res.string.editing_start: StringResource by lazy {
      StringResource(
    id = "string:editing_start", 
    key = "editing_start",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28412, 29),
    )
)
}

/**
 * 48 bytes at 28314 to 28361. It carries the same hash value, 1098838725, as
 * editing_start_time_title, whose range is separate.
 */
@delegate:ResourceContentHash(1098838725)
internal val Res.string.editing_start_date_title: StringResource by lazy {
      StringResource(
    id = "string:editing_start_date_title", 
    key = "editing_start_date_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28314, 48),
    )
)
}

/**
 * Also 48 bytes, at 28363 to 28410. The date title and the time title therefore differ here only
 * in offset and key.
 */
@delegate:ResourceContentHash(1098838725)
internal val Res.string.editing_start_time_title: StringResource by lazy {
      StringResource(
    id = "string:editing_start_time_title", 
    key = "editing_start_time_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28363, 48),
    )
)
}

/**
 * 41 bytes, from 28442 to 28482.
 */
@delegate:ResourceContentHash(-1273642767)
internal val Res.string.editing_title_deleted: StringResource by lazy {
      StringResource(
    id = "string:editing_title_deleted", 
    key = "editing_title_deleted",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28442, 41),
    )
)
}

/**
 * 38 bytes, from 28484 through 28521.
 */
@delegate:ResourceContentHash(751651660)
internal val Res.string.editing_title_edit: StringResource by lazy {
      StringResource(
    id = "string:editing_title_edit", 
    key = "editing_title_edit",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28484, 38),
    )
)
}

/**
 * 41 bytes, from 28523 to 28563.
 */
@delegate:ResourceContentHash(-949707136)
internal val Res.string.editing_twitter_title: StringResource by lazy {
      StringResource(
    id = "string:editing_twitter_title", 
    key = "editing_twitter_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28523, 41),
    )
)
}

/**
 * 41 bytes, from 28565 to 28605, the same length as the twitter entry before it. It ends two bytes
 * before the editor_ keys begin at 28607.
 */
@delegate:ResourceContentHash(166993350)
internal val Res.string.editing_youtube_title: StringResource by lazy {
      StringResource(
    id = "string:editing_youtube_title", 
    key = "editing_youtube_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28565, 41),
    )
)
}

/**
 * 50 bytes at 28717. It is stored after editor_add_new_to_empty_stage (28607 to 28715) even though
 * it is declared before that key.
 */
@delegate:ResourceContentHash(1459585788)
internal val Res.string.editor_add_new: StringResource by lazy {
      StringResource(
    id = "string:editor_add_new", 
    key = "editor_add_new",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28717, 50),
    )
)
}

/**
 * 109 bytes from 28607. This is the first editor_ range in the file, and it ends at 28715.
 */
@delegate:ResourceContentHash(-688457655)
internal val Res.string.editor_add_new_to_empty_stage: StringResource by lazy {
      StringResource(
    id = "string:editor_add_new_to_empty_stage", 
    key = "editor_add_new_to_empty_stage",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28607, 109),
    )
)
}

/**
 * 64 bytes, from 28768 to 28831.
 */
@delegate:ResourceContentHash(2052625887)
internal val Res.string.editor_no_changes_to_publish: StringResource by lazy {
      StringResource(
    id = "string:editor_no_changes_to_publish", 
    key = "editor_no_changes_to_publish",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28768, 64),
    )
)
}

/**
 * 28833 + 37 = 28870, so this range covers 28833 to 28869. The empty_profile keys start at 28871.
 */
@delegate:ResourceContentHash(-1720064377)
internal val Res.string.editor_review_changes: StringResource by lazy {
      StringResource(
    id = "string:editor_review_changes", 
    key = "editor_review_changes",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28833, 37),
    )
)
}

/**
 * 205 bytes, from 28871 to 29075. This is the second-largest item here, after the 210-byte
 * scheduling message.
 */
@delegate:ResourceContentHash(2002303151)
internal val Res.string.empty_profile_setting_subtext: StringResource by lazy {
      StringResource(
    id = "string:empty_profile_setting_subtext", 
    key = "empty_profile_setting_subtext",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28871, 205),
    )
)
}

/**
 * 71 bytes from 29077, ending at 29147.
 */
@delegate:ResourceContentHash(-979606287)
internal val Res.string.empty_profile_setting_title: StringResource by lazy {
      StringResource(
    id = "string:empty_profile_setting_title", 
    key = "empty_profile_setting_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29077, 71),
    )
)
}

/**
 * 20 bytes at 29149 to 29168. This key is built and registered in the same way as every other key
 * in this file.
 */
@delegate:ResourceContentHash(0)
internal val Res.string.empty_string: StringResource by lazy {
      StringResource(
    id = "string:empty_string", 
    key = "empty_string",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29149, 20),
    )
)
}

/**
 * 40 bytes, from 29170 to 29209.
 */
@delegate:ResourceContentHash(-1587724907)
internal val Res.string.engagement_title: StringResource by lazy {
      StringResource(
    id = "string:engagement_title", 
    key = "engagement_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29170, 40),
    )
)
}

/**
 * 111 bytes from 29211 to 29321. The error_deleting_notification_not_found range follows at 29323.
 */
@delegate:ResourceContentHash(886951010)
internal val Res.string.error_analytics_app_not_published_error: StringResource by lazy {
      StringResource(
    id = "string:error_analytics_app_not_published_error", 
    key = "error_analytics_app_not_published_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29211, 111),
    )
)
}

/**
 * 95 bytes at 29429 to 29523. It is placed after the range of the longer _not_found key (29323 to
 * 29427).
 */
@delegate:ResourceContentHash(-1722138503)
internal val Res.string.error_deleting_notification: StringResource by lazy {
      StringResource(
    id = "string:error_deleting_notification", 
    key = "error_deleting_notification",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29429, 95),
    )
)
}

/**
 * 29323 + 105 = 29428, one byte before error_deleting_notification at 29429.
 */
@delegate:ResourceContentHash(-1218443621)
internal val Res.string.error_deleting_notification_not_found: StringResource by lazy {
      StringResource(
    id = "string:error_deleting_notification_not_found", 
    key = "error_deleting_notification_not_found",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29323, 105),
    )
)
}

/**
 * 152 bytes, from 29525 to 29676.
 */
@delegate:ResourceContentHash(1495979025)
internal val Res.string.error_event_published_no_website_lineup_disabled: StringResource by lazy {
      StringResource(
    id = "string:error_event_published_no_website_lineup_disabled", 
    key = "error_event_published_no_website_lineup_disabled",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29525, 152),
    )
)
}

/**
 * 53 bytes from 29678, ending at 29730.
 */
@delegate:ResourceContentHash(-2075249725)
internal val Res.string.error_generic_message: StringResource by lazy {
      StringResource(
    id = "string:error_generic_message", 
    key = "error_generic_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29678, 53),
    )
)
}

/**
 * 126 bytes, from 29732 to 29857.
 */
@delegate:ResourceContentHash(-374384594)
internal val Res.string.error_generic_preview_live_app_not_published_error: StringResource by lazy {
      StringResource(
    id = "string:error_generic_preview_live_app_not_published_error", 
    key = "error_generic_preview_live_app_not_published_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29732, 126),
    )
)
}

/**
 * 116 bytes, from 29859 through 29974.
 */
@delegate:ResourceContentHash(625469351)
internal val Res.string.error_message_guests_app_not_published_error: StringResource by lazy {
      StringResource(
    id = "string:error_message_guests_app_not_published_error", 
    key = "error_message_guests_app_not_published_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29859, 116),
    )
)
}

/**
 * 117 bytes from 29976 to 30092.
 */
@delegate:ResourceContentHash(-1486076659)
internal val Res.string.error_network_generic_message: StringResource by lazy {
      StringResource(
    id = "string:error_network_generic_message", 
    key = "error_network_generic_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29976, 117),
    )
)
}

/**
 * 151 bytes, from 30094 to 30244.
 */
@delegate:ResourceContentHash(-874950845)
internal val Res.string.error_permission_creating_event: StringResource by lazy {
      StringResource(
    id = "string:error_permission_creating_event", 
    key = "error_permission_creating_event",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30094, 151),
    )
)
}

/**
 * 106 bytes at 30246, ending at 30351.
 */
@delegate:ResourceContentHash(914529520)
internal val Res.string.error_permission_for_event_removed: StringResource by lazy {
      StringResource(
    id = "string:error_permission_for_event_removed", 
    key = "error_permission_for_event_removed",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30246, 106),
    )
)
}

/**
 * 116 bytes, from 30353 to 30468. It is the same size as the guests message but a separate range,
 * so equal sizes do not mean shared bytes.
 */
@delegate:ResourceContentHash(760799060)
internal val Res.string.error_permission_message: StringResource by lazy {
      StringResource(
    id = "string:error_permission_message", 
    key = "error_permission_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30353, 116),
    )
)
}

/**
 * 118 bytes from 30470 to 30587.
 */
@delegate:ResourceContentHash(123572677)
internal val Res.string.error_preview_live_app_not_published_error: StringResource by lazy {
      StringResource(
    id = "string:error_preview_live_app_not_published_error", 
    key = "error_preview_live_app_not_published_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30470, 118),
    )
)
}

/**
 * 121 bytes, from 30589 to 30709.
 */
@delegate:ResourceContentHash(2112699430)
internal val Res.string.error_purchase_seats_for_additional_users: StringResource by lazy {
      StringResource(
    id = "string:error_purchase_seats_for_additional_users", 
    key = "error_purchase_seats_for_additional_users",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30589, 121),
    )
)
}

/**
 * 30711 + 106 = 30817, so the last byte is 30816.
 */
@delegate:ResourceContentHash(-1292998060)
internal val Res.string.error_purchase_seats_generic_error: StringResource by lazy {
      StringResource(
    id = "string:error_purchase_seats_generic_error", 
    key = "error_purchase_seats_generic_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30711, 106),
    )
)
}

/**
 * 93 bytes at 30818 to 30910.
 */
@delegate:ResourceContentHash(588798438)
internal val Res.string.error_save_map_image_already_uploaded_message: StringResource by lazy {
      StringResource(
    id = "string:error_save_map_image_already_uploaded_message", 
    key = "error_save_map_image_already_uploaded_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30818, 93),
    )
)
}

/**
 * 91 bytes from 30912 to 31002.
 */
@delegate:ResourceContentHash(-724445995)
internal val Res.string.error_unrecoverable_message: StringResource by lazy {
      StringResource(
    id = "string:error_unrecoverable_message", 
    key = "error_unrecoverable_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30912, 91),
    )
)
}

/**
 * 81 bytes, from 31004 to 31084. It is the last error_ range before the event_ keys begin at
 * 31086.
 */
@delegate:ResourceContentHash(-1490670876)
internal val Res.string.error_uploading_image_message: StringResource by lazy {
      StringResource(
    id = "string:error_uploading_image_message", 
    key = "error_uploading_image_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31004, 81),
    )
)
}

/**
 * Declared first of the event_add keys but stored after all of them: 29 bytes at 31489, following
 * event_additional_optional_content_message, which ends at 31487. Its hash value, -1208087729,
 * also appears on event_add_title.
 */
@delegate:ResourceContentHash(-1208087729)
internal val Res.string.event_add: StringResource by lazy {
      StringResource(
    id = "string:event_add", 
    key = "event_add",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31489, 29),
    )
)
}

/**
 * 62 bytes from 31086 to 31147.
 */
@delegate:ResourceContentHash(958121896)
internal val Res.string.event_add_another_stage_button: StringResource by lazy {
      StringResource(
    id = "string:event_add_another_stage_button", 
    key = "event_add_another_stage_button",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31086, 62),
    )
)
}

/**
 * 64 bytes, from 31149 to 31212.
 */
@delegate:ResourceContentHash(-547752618)
internal val Res.string.event_add_another_tag_button: StringResource by lazy {
      StringResource(
    id = "string:event_add_another_tag_button", 
    key = "event_add_another_tag_button",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31149, 64),
    )
)
}

/**
 * 31 bytes at 31214 to 31244. Its hash value, 2549901, matches event_edit_faq_title, whose item is
 * 32 bytes, so an equal hash does not mean an equal size or range.
 */
@delegate:ResourceContentHash(2549901)
internal val Res.string.event_add_faq_title: StringResource by lazy {
      StringResource(
    id = "string:event_add_faq_title", 
    key = "event_add_faq_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31214, 31),
    )
)
}

/**
 * 31 bytes, from 31246 to 31276. The hash value 2588340 is shared with event_edit_map_title and
 * event_info_map_header_text.
 */
@delegate:ResourceContentHash(2588340)
internal val Res.string.event_add_map_title: StringResource by lazy {
      StringResource(
    id = "string:event_add_map_title", 
    key = "event_add_map_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31246, 31),
    )
)
}

/**
 * 48 bytes from 31278 to 31325.
 */
@delegate:ResourceContentHash(246619519)
internal val Res.string.event_add_tag_button: StringResource by lazy {
      StringResource(
    id = "string:event_add_tag_button", 
    key = "event_add_tag_button",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31278, 48),
    )
)
}

/**
 * 35 bytes at 31327 to 31361. It has the same hash as event_add but its own range.
 */
@delegate:ResourceContentHash(-1208087729)
internal val Res.string.event_add_title: StringResource by lazy {
      StringResource(
    id = "string:event_add_title", 
    key = "event_add_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31327, 35),
    )
)
}

/**
 * 125 bytes, from 31363 to 31487. event_add follows directly, with one spare byte between them.
 */
@delegate:ResourceContentHash(85348029)
internal val Res.string.event_additional_optional_content_message: StringResource by lazy {
      StringResource(
    id = "string:event_additional_optional_content_message", 
    key = "event_additional_optional_content_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31363, 125),
    )
)
}

/**
 * 36 bytes from 31519 to 31554, right after event_add's range of 31489 to 31517.
 */
@delegate:ResourceContentHash(1307884781)
internal val Res.string.event_create: StringResource by lazy {
      StringResource(
    id = "string:event_create", 
    key = "event_create",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31519, 36),
    )
)
}

/**
 * 108 bytes, from 31556 to 31663.
 */
@delegate:ResourceContentHash(2017096959)
internal val Res.string.event_data_changed_elsewhere_message: StringResource by lazy {
      StringResource(
    id = "string:event_data_changed_elsewhere_message", 
    key = "event_data_changed_elsewhere_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31556, 108),
    )
)
}

/**
 * 47 bytes at 31665 to 31711.
 */
@delegate:ResourceContentHash(-511099166)
internal val Res.string.event_details_title: StringResource by lazy {
      StringResource(
    id = "string:event_details_title", 
    key = "event_details_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31665, 47),
    )
)
}

/**
 * 35 bytes, from 31713 to 31747.
 */
@delegate:ResourceContentHash(-1320945082)
internal val Res.string.event_dialog_cancel: StringResource by lazy {
      StringResource(
    id = "string:event_dialog_cancel", 
    key = "event_dialog_cancel",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31713, 35),
    )
)
}

/**
 * 27 bytes, the smallest item in this file, from 31749 through 31775.
 */
@delegate:ResourceContentHash(2554120)
internal val Res.string.event_dialog_ok: StringResource by lazy {
      StringResource(
    id = "string:event_dialog_ok", 
    key = "event_dialog_ok",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31749, 27),
    )
)
}

/**
 * 67 bytes from 31777 to 31843.
 */
@delegate:ResourceContentHash(1380390781)
internal val Res.string.event_edit_additional_content_title: StringResource by lazy {
      StringResource(
    id = "string:event_edit_additional_content_title", 
    key = "event_edit_additional_content_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31777, 67),
    )
)
}

/**
 * 32 bytes at 31845 to 31876. That is one byte longer than event_add_faq_title, even though both
 * carry the same hash.
 */
@delegate:ResourceContentHash(2549901)
internal val Res.string.event_edit_faq_title: StringResource by lazy {
      StringResource(
    id = "string:event_edit_faq_title", 
    key = "event_edit_faq_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31845, 32),
    )
)
}

/**
 * 32 bytes, from 31878 to 31909. It also carries the hash value 2588340.
 */
@delegate:ResourceContentHash(2588340)
internal val Res.string.event_edit_map_title: StringResource by lazy {
      StringResource(
    id = "string:event_edit_map_title", 
    key = "event_edit_map_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31878, 32),
    )
)
}

/**
 * 40 bytes from 31911 to 31950.
 */
@delegate:ResourceContentHash(-1360447829)
internal val Res.string.event_edit_title: StringResource by lazy {
      StringResource(
    id = "string:event_edit_title", 
    key = "event_edit_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31911, 40),
    )
)
}

/**
 * 34 bytes, from 31952 to 31985.
 */
@delegate:ResourceContentHash(260556408)
internal val Res.string.event_end_date: StringResource by lazy {
      StringResource(
    id = "string:event_end_date", 
    key = "event_end_date",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31952, 34),
    )
)
}

/**
 * 39 bytes at 31987 to 32025.
 */
@delegate:ResourceContentHash(1567724178)
internal val Res.string.event_info_about_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_about_header", 
    key = "event_info_about_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31987, 39),
    )
)
}

/**
 * 51 bytes, from 32027 to 32077.
 */
@delegate:ResourceContentHash(1899222504)
internal val Res.string.event_info_collapse_button_text: StringResource by lazy {
      StringResource(
    id = "string:event_info_collapse_button_text", 
    key = "event_info_collapse_button_text",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32027, 51),
    )
)
}

/**
 * 39 bytes from 32079 to 32117.
 */
@delegate:ResourceContentHash(1815916397)
internal val Res.string.event_info_dates_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_dates_header", 
    key = "event_info_dates_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32079, 39),
    )
)
}

/**
 * 52 bytes, from 32119 to 32170.
 */
@delegate:ResourceContentHash(2045295143)
internal val Res.string.event_info_directions_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_directions_header", 
    key = "event_info_directions_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32119, 52),
    )
)
}

/**
 * 45 bytes at 32172 to 32216. The collapse text and this expand text are separate keys and
 * separate ranges.
 */
@delegate:ResourceContentHash(762539465)
internal val Res.string.event_info_expand_button_text: StringResource by lazy {
      StringResource(
    id = "string:event_info_expand_button_text", 
    key = "event_info_expand_button_text",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32172, 45),
    )
)
}

/**
 * 33 bytes, from 32218 to 32250.
 */
@delegate:ResourceContentHash(2547941)
internal val Res.string.event_info_faq_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_faq_header", 
    key = "event_info_faq_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32218, 33),
    )
)
}

/**
 * 46 bytes from 32252 to 32297.
 */
@delegate:ResourceContentHash(2031742682)
internal val Res.string.event_info_location_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_location_header", 
    key = "event_info_location_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32252, 46),
    )
)
}

/**
 * 45 bytes, from 32299 to 32343.
 */
@delegate:ResourceContentHash(-1909547560)
internal val Res.string.event_info_manage_button_text: StringResource by lazy {
      StringResource(
    id = "string:event_info_manage_button_text", 
    key = "event_info_manage_button_text",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32299, 45),
    )
)
}

/**
 * 38 bytes at 32345 to 32382. It is the third key with hash 2588340, after the two map titles.
 */
@delegate:ResourceContentHash(2588340)
internal val Res.string.event_info_map_header_text: StringResource by lazy {
      StringResource(
    id = "string:event_info_map_header_text", 
    key = "event_info_map_header_text",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32345, 38),
    )
)
}

/**
 * 40 bytes, from 32384 to 32423.
 */
@delegate:ResourceContentHash(-1720560816)
internal val Res.string.event_info_stages_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_stages_header", 
    key = "event_info_stages_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32384, 40),
    )
)
}

/**
 * 40 bytes from 32425 to 32464.
 */
@delegate:ResourceContentHash(-1720241764)
internal val Res.string.event_info_status_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_status_header", 
    key = "event_info_status_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32425, 40),
    )
)
}

/**
 * 64 bytes, from 32466 to 32529. It is declared and stored before the published variant.
 */
@delegate:ResourceContentHash(-386635358)
internal val Res.string.event_info_status_type_not_published: StringResource by lazy {
      StringResource(
    id = "string:event_info_status_type_not_published", 
    key = "event_info_status_type_not_published",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32466, 64),
    )
)
}

/**
 * 52 bytes at 32531 to 32582.
 */
@delegate:ResourceContentHash(2118719220)
internal val Res.string.event_info_status_type_published: StringResource by lazy {
      StringResource(
    id = "string:event_info_status_type_published", 
    key = "event_info_status_type_published",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32531, 52),
    )
)
}

/**
 * 45 bytes, from 32584 to 32628.
 */
@delegate:ResourceContentHash(-483483466)
internal val Res.string.event_info_tag_header: StringResource by lazy {
      StringResource(
    id = "string:event_info_tag_header", 
    key = "event_info_tag_header",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32584, 45),
    )
)
}

/**
 * 40 bytes from 32630 to 32669.
 */
@delegate:ResourceContentHash(323987083)
internal val Res.string.event_info_title: StringResource by lazy {
      StringResource(
    id = "string:event_info_title", 
    key = "event_info_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32630, 40),
    )
)
}

/**
 * 54 bytes, from 32671 to 32724.
 */
@delegate:ResourceContentHash(1888688643)
internal val Res.string.event_management_title: StringResource by lazy {
      StringResource(
    id = "string:event_management_title", 
    key = "event_management_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32671, 54),
    )
)
}

/**
 * 34 bytes at 32726 to 32759.
 */
@delegate:ResourceContentHash(609927288)
internal val Res.string.event_name: StringResource by lazy {
      StringResource(
    id = "string:event_name", 
    key = "event_name",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32726, 34),
    )
)
}

/**
 * 89 bytes from 32761 to 32849.
 */
@delegate:ResourceContentHash(-1826932048)
internal val Res.string.event_notification_loading_scheduled_messages: StringResource by lazy {
      StringResource(
    id = "string:event_notification_loading_scheduled_messages", 
    key = "event_notification_loading_scheduled_messages",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32761, 89),
    )
)
}

/**
 * 135 bytes, from 32851 to 32985.
 */
@delegate:ResourceContentHash(-1320636661)
internal val Res.string.event_notification_screen_error_message: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_error_message", 
    key = "event_notification_screen_error_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32851, 135),
    )
)
}

/**
 * 89 bytes at 32987 to 33075, the same length as the loading message but at a different offset.
 */
@delegate:ResourceContentHash(-1061514643)
internal val Res.string.event_notification_screen_no_messages_message: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_no_messages_message", 
    key = "event_notification_screen_no_messages_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32987, 89),
    )
)
}

/**
 * 107 bytes, from 33077 to 33183.
 */
@delegate:ResourceContentHash(1180684109)
internal val Res.string.event_notification_screen_no_scheduled_messages_message: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_no_scheduled_messages_message", 
    key = "event_notification_screen_no_scheduled_messages_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33077, 107),
    )
)
}

/**
 * 129 bytes from 33185 to 33313.
 */
@delegate:ResourceContentHash(1262987016)
internal val Res.string.event_notification_screen_scheduled_message_error: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_scheduled_message_error", 
    key = "event_notification_screen_scheduled_message_error",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33185, 129),
    )
)
}

/**
 * 98 bytes, from 33315 to 33412.
 */
@delegate:ResourceContentHash(-280544299)
internal val Res.string.event_notification_screen_tap_to_read_more_message: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_tap_to_read_more_message", 
    key = "event_notification_screen_tap_to_read_more_message",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33315, 98),
    )
)
}

/**
 * 59 bytes at 33414 to 33472.
 */
@delegate:ResourceContentHash(1390928325)
internal val Res.string.event_notification_screen_title: StringResource by lazy {
      StringResource(
    id = "string:event_notification_screen_title", 
    key = "event_notification_screen_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33414, 59),
    )
)
}

/**
 * 62 bytes, from 33474 to 33535.
 */
@delegate:ResourceContentHash(2128440428)
internal val Res.string.event_notification_settings_button_tooltip: StringResource by lazy {
      StringResource(
    id = "string:event_notification_settings_button_tooltip", 
    key = "event_notification_settings_button_tooltip",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33474, 62),
    )
)
}

/**
 * 133 bytes from 33537 to 33669.
 */
@delegate:ResourceContentHash(-1307460791)
internal val Res.string.event_notification_settings_screen_error_loading_settings: StringResource by lazy {
      StringResource(
    id = "string:event_notification_settings_screen_error_loading_settings", 
    key = "event_notification_settings_screen_error_loading_settings",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33537, 133),
    )
)
}

/**
 * 107 bytes, from 33671 to 33777.
 */
@delegate:ResourceContentHash(-476116268)
internal val Res.string.event_notification_settings_screen_master_notification_toggle_title: StringResource by lazy {
      StringResource(
    id = "string:event_notification_settings_screen_master_notification_toggle_title", 
    key = "event_notification_settings_screen_master_notification_toggle_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33671, 107),
    )
)
}

/**
 * 72 bytes at 33779, ending at 33850. That is the highest byte any entry in this file reads.
 */
@delegate:ResourceContentHash(1157448184)
internal val Res.string.event_notification_settings_screen_title: StringResource by lazy {
      StringResource(
    id = "string:event_notification_settings_screen_title", 
    key = "event_notification_settings_screen_title",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33779, 72),
    )
)
}

@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // The string here must be spelled exactly like the property's key field. If the two differ, a
  // lookup by the key string misses even though the property still works.
  map.put("editing_pick_image_empty_no_webp", Res.string.editing_pick_image_empty_no_webp)
  map.put("editing_pick_image_not_empty", Res.string.editing_pick_image_not_empty)
  map.put("editing_pick_image_not_empty_no_webp", Res.string.editing_pick_image_not_empty_no_webp)
  map.put("editing_pre_populate", Res.string.editing_pre_populate)
  map.put("editing_remove_image", Res.string.editing_remove_image)
  map.put("editing_restore", Res.string.editing_restore)
  map.put("editing_save", Res.string.editing_save)
  map.put("editing_save_and_find_next_artist", Res.string.editing_save_and_find_next_artist)
  map.put("editing_save_and_pre_populate", Res.string.editing_save_and_pre_populate)
  // This put is wrapped over two lines only for length. It registers one key, exactly like the
  // single-line calls.
  map.put("editing_save_and_pre_populate_disabled",
      Res.string.editing_save_and_pre_populate_disabled)
  map.put("editing_save_disabled", Res.string.editing_save_disabled)
  map.put("editing_schedule_other_publish_changes_message",
      Res.string.editing_schedule_other_publish_changes_message)
  map.put("editing_schedule_other_publish_changes_title",
      Res.string.editing_schedule_other_publish_changes_title)
  map.put("editing_schedule_same_artist_changed_message",
      Res.string.editing_schedule_same_artist_changed_message)
  map.put("editing_schedule_same_artist_changed_title",
      Res.string.editing_schedule_same_artist_changed_title)
  map.put("editing_social_add_another_button", Res.string.editing_social_add_another_button)
  map.put("editing_social_label", Res.string.editing_social_label)
  map.put("editing_social_placeholder", Res.string.editing_social_placeholder)
  map.put("editing_socials_title", Res.string.editing_socials_title)
  map.put("editing_soundcloud_title", Res.string.editing_soundcloud_title)
  map.put("editing_spotify_title", Res.string.editing_spotify_title)
  map.put("editing_stage_title", Res.string.editing_stage_title)
  map.put("editing_start", Res.string.editing_start)
  map.put("editing_start_date_title", Res.string.editing_start_date_title)
  map.put("editing_start_time_title", Res.string.editing_start_time_title)
  map.put("editing_title_deleted", Res.string.editing_title_deleted)
  map.put("editing_title_edit", Res.string.editing_title_edit)
  map.put("editing_twitter_title", Res.string.editing_twitter_title)
  map.put("editing_youtube_title", Res.string.editing_youtube_title)
  map.put("editor_add_new", Res.string.editor_add_new)
  map.put("editor_add_new_to_empty_stage", Res.string.editor_add_new_to_empty_stage)
  map.put("editor_no_changes_to_publish", Res.string.editor_no_changes_to_publish)
  map.put("editor_review_changes", Res.string.editor_review_changes)
  map.put("empty_profile_setting_subtext", Res.string.empty_profile_setting_subtext)
  map.put("empty_profile_setting_title", Res.string.empty_profile_setting_title)
  // This key is registered without special handling, just like its neighbours.
  map.put("empty_string", Res.string.empty_string)
  map.put("engagement_title", Res.string.engagement_title)
  map.put("error_analytics_app_not_published_error",
      Res.string.error_analytics_app_not_published_error)
  map.put("error_deleting_notification", Res.string.error_deleting_notification)
  map.put("error_deleting_notification_not_found",
      Res.string.error_deleting_notification_not_found)
  map.put("error_event_published_no_website_lineup_disabled",
      Res.string.error_event_published_no_website_lineup_disabled)
  map.put("error_generic_message", Res.string.error_generic_message)
  map.put("error_generic_preview_live_app_not_published_error",
      Res.string.error_generic_preview_live_app_not_published_error)
  map.put("error_message_guests_app_not_published_error",
      Res.string.error_message_guests_app_not_published_error)
  map.put("error_network_generic_message", Res.string.error_network_generic_message)
  map.put("error_permission_creating_event", Res.string.error_permission_creating_event)
  map.put("error_permission_for_event_removed",
      Res.string.error_permission_for_event_removed)
  map.put("error_permission_message", Res.string.error_permission_message)
  map.put("error_preview_live_app_not_published_error",
      Res.string.error_preview_live_app_not_published_error)
  map.put("error_purchase_seats_for_additional_users",
      Res.string.error_purchase_seats_for_additional_users)
  map.put("error_purchase_seats_generic_error", Res.string.error_purchase_seats_generic_error)
  map.put("error_save_map_image_already_uploaded_message",
      Res.string.error_save_map_image_already_uploaded_message)
  map.put("error_unrecoverable_message", Res.string.error_unrecoverable_message)
  map.put("error_uploading_image_message", Res.string.error_uploading_image_message)
  // event_add is put before the longer event_add_ keys, matching declaration order rather than the
  // order of their offsets in the file.
  map.put("event_add", Res.string.event_add)
  map.put("event_add_another_stage_button", Res.string.event_add_another_stage_button)
  map.put("event_add_another_tag_button", Res.string.event_add_another_tag_button)
  map.put("event_add_faq_title", Res.string.event_add_faq_title)
  map.put("event_add_map_title", Res.string.event_add_map_title)
  map.put("event_add_tag_button", Res.string.event_add_tag_button)
  map.put("event_add_title", Res.string.event_add_title)
  map.put("event_additional_optional_content_message",
      Res.string.event_additional_optional_content_message)
  map.put("event_create", Res.string.event_create)
  map.put("event_data_changed_elsewhere_message",
      Res.string.event_data_changed_elsewhere_message)
  map.put("event_details_title", Res.string.event_details_title)
  map.put("event_dialog_cancel", Res.string.event_dialog_cancel)
  map.put("event_dialog_ok", Res.string.event_dialog_ok)
  map.put("event_edit_additional_content_title",
      Res.string.event_edit_additional_content_title)
  map.put("event_edit_faq_title", Res.string.event_edit_faq_title)
  map.put("event_edit_map_title", Res.string.event_edit_map_title)
  map.put("event_edit_title", Res.string.event_edit_title)
  map.put("event_end_date", Res.string.event_end_date)
  map.put("event_info_about_header", Res.string.event_info_about_header)
  map.put("event_info_collapse_button_text", Res.string.event_info_collapse_button_text)
  map.put("event_info_dates_header", Res.string.event_info_dates_header)
  map.put("event_info_directions_header", Res.string.event_info_directions_header)
  map.put("event_info_expand_button_text", Res.string.event_info_expand_button_text)
  map.put("event_info_faq_header", Res.string.event_info_faq_header)
  map.put("event_info_location_header", Res.string.event_info_location_header)
  map.put("event_info_manage_button_text", Res.string.event_info_manage_button_text)
  map.put("event_info_map_header_text", Res.string.event_info_map_header_text)
  map.put("event_info_stages_header", Res.string.event_info_stages_header)
  map.put("event_info_status_header", Res.string.event_info_status_header)
  map.put("event_info_status_type_not_published",
      Res.string.event_info_status_type_not_published)
  map.put("event_info_status_type_published", Res.string.event_info_status_type_published)
  map.put("event_info_tag_header", Res.string.event_info_tag_header)
  map.put("event_info_title", Res.string.event_info_title)
  map.put("event_management_title", Res.string.event_management_title)
  map.put("event_name", Res.string.event_name)
  map.put("event_notification_loading_scheduled_messages",
      Res.string.event_notification_loading_scheduled_messages)
  map.put("event_notification_screen_error_message",
      Res.string.event_notification_screen_error_message)
  map.put("event_notification_screen_no_messages_message",
      Res.string.event_notification_screen_no_messages_message)
  map.put("event_notification_screen_no_scheduled_messages_message",
      Res.string.event_notification_screen_no_scheduled_messages_message)
  map.put("event_notification_screen_scheduled_message_error",
      Res.string.event_notification_screen_scheduled_message_error)
  map.put("event_notification_screen_tap_to_read_more_message",
      Res.string.event_notification_screen_tap_to_read_more_message)
  map.put("event_notification_screen_title", Res.string.event_notification_screen_title)
  map.put("event_notification_settings_button_tooltip",
      Res.string.event_notification_settings_button_tooltip)
  map.put("event_notification_settings_screen_error_loading_settings",
      Res.string.event_notification_settings_screen_error_loading_settings)
  map.put("event_notification_settings_screen_master_notification_toggle_title",
      Res.string.event_notification_settings_screen_master_notification_toggle_title)
  // This is the last put. A new string needs both a property above and a matching put here;
  // otherwise it can be reached through the property but not through the map.
  map.put("event_notification_settings_screen_title",
      Res.string.event_notification_settings_screen_title)
}
