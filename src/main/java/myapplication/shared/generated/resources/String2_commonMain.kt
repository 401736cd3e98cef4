/*
 * Declares one hundred lazily built StringResource handles as extension properties on Res.string,
 * and a function that writes all of them into a caller-supplied map by key. Each handle only
 * records where its text lies: the single file
 * composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr, plus a
 * byte offset and a byte length. The Compose resources library reads those bytes only when the
 * string is requested. Every entry has exactly one ResourceItem with an empty qualifier set, so
 * each key has one variant here. Ranges sit one byte apart, but byte order departs from
 * declaration order in places, so offsets must match the .cvr file, not position in this source.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the directory prefix that each path literal below begins with, stopping just before
 * values/strings.commonMain.cvr.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"
@delegate:ResourceContentHash(hash = -1320945082)
internal val Res.string.dialog_cancel: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:dialog_cancel", "dialog_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18502, 29),
    )
) }

/**
 * Offset 18532 plus 28 bytes ends at 18560, so dialog_ok starts one byte later, at 18561.
 */
@delegate:ResourceContentHash(hash = 111733814)
internal val Res.string.dialog_close: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:dialog_close", "dialog_close",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18532, 28),
    )
) }

/**
 * At 25 bytes, this range is the shortest among the dialog entries; 18561 + 25 = 18586, and
 * directions_header follows at 18587.
 */
@delegate:ResourceContentHash(hash = 917840254)
internal val Res.string.dialog_ok: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:dialog_ok", "dialog_ok",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18561, 25),
    )
) }

/**
 * Reads 41 bytes from 18587; the exclusive end 18628 is followed by dismiss_button_text at 18629.
 */
@delegate:ResourceContentHash(hash = 2045295143)
internal val Res.string.directions_header: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:directions_header", "directions_header",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18587, 41),
    )
) }

/**
 * 18629 + 39 = 18668, leaving byte 18668 between this range and the draft message at 18669.
 */
@delegate:ResourceContentHash(hash = -141567590)
internal val Res.string.dismiss_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:dismiss_button_text", "dismiss_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18629, 39),
    )
) }

/**
 * At 376 bytes, this is the longest range in the first part of the file; 18669 + 376 = 19045, and
 * the publish button text begins at 19046. Only this slice is read, not the whole file.
 */
@delegate:ResourceContentHash(hash = 1693047739)
internal val Res.string.draft_confirm_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:draft_confirm_dialog_message", "draft_confirm_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 18669, 376),
    )
) }

/**
 * 19046 + 63 = 19109, and draft_confirm_dialog_title starts at 19110.
 */
@delegate:ResourceContentHash(hash = 875949124)
internal val Res.string.draft_confirm_dialog_publish_button: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:draft_confirm_dialog_publish_button", "draft_confirm_dialog_publish_button",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19046, 63),
    )
) }

/**
 * Covers bytes 19110 to 19167 (58 bytes), and drawer_create_new_account_text starts at 19169.
 */
@delegate:ResourceContentHash(hash = -354229481)
internal val Res.string.draft_confirm_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:draft_confirm_dialog_title", "draft_confirm_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19110, 58),
    )
) }

/**
 * 19169 + 62 = 19231; the notifications title follows at 19232.
 */
@delegate:ResourceContentHash(hash = 1892581396)
internal val Res.string.drawer_create_new_account_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_create_new_account_text", "drawer_create_new_account_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19169, 62),
    )
) }

/**
 * 85 bytes from 19232 end before 19317, and the published-event message starts at 19318.
 */
@delegate:ResourceContentHash(hash = -1493533244)
internal val Res.string.drawer_enable_notifications_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_enable_notifications_title", "drawer_enable_notifications_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19232, 85),
    )
) }

/**
 * The id and key literals are split over two lines only for length; they still form "string:" plus
 * the key. 19318 + 247 = 19565, and the next range starts at 19566.
 */
@delegate:ResourceContentHash(hash = -902701648)
internal val Res.string.drawer_error_opening_published_event_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_error_opening_published_event_dialog_message",
    "drawer_error_opening_published_event_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19318, 247),
    )
) }

/**
 * 19566 + 81 = 19647, and drawer_faq_button_text begins at 19648.
 */
@delegate:ResourceContentHash(hash = -2075249725)
internal val Res.string.drawer_error_opening_published_event_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_error_opening_published_event_dialog_title",
    "drawer_error_opening_published_event_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19566, 81),
    )
) }

/**
 * A 34-byte range at 19648 ends before 19682, and drawer_info_button_text starts at 19683.
 */
@delegate:ResourceContentHash(hash = 2547941)
internal val Res.string.drawer_faq_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_faq_button_text", "drawer_faq_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19648, 34),
    )
) }

/**
 * 19683 + 39 = 19722; the next range, drawer_map_button_text, starts at 19723.
 */
@delegate:ResourceContentHash(hash = 148823281)
internal val Res.string.drawer_info_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_info_button_text", "drawer_info_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19683, 39),
    )
) }

/**
 * Shares hash 2588340 with edit_image_name_map, yet reads 34 bytes at 19723 while that entry reads
 * 31 bytes at 21279. 19723 + 34 = 19757, and the next range starts at 19758.
 */
@delegate:ResourceContentHash(hash = 2588340)
internal val Res.string.drawer_map_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_map_button_text", "drawer_map_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19723, 34),
    )
) }

/**
 * Carries the same hash, -1447822571, as drawer_store_button_text, but its 39 bytes at 19758 lie
 * far from that entry's 40 bytes at 20259. 19758 + 39 = 19797, and the next range starts at 19798.
 */
@delegate:ResourceContentHash(hash = -1447822571)
internal val Res.string.drawer_merchandise_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_merchandise_text", "drawer_merchandise_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19758, 39),
    )
) }

/**
 * 19798 + 32 = 19830, and drawer_my_accounts_text starts at 19831.
 */
@delegate:ResourceContentHash(hash = 2016957626)
internal val Res.string.drawer_more_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_more_text", "drawer_more_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19798, 32),
    )
) }

/**
 * Reads 47 bytes from 19831; the exclusive end 19878 is followed by
 * drawer_notification_button_text at 19879.
 */
@delegate:ResourceContentHash(hash = 147440390)
internal val Res.string.drawer_my_accounts_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_my_accounts_text", "drawer_my_accounts_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19831, 47),
    )
) }

/**
 * Hash 1390928325 repeats on drawer_notifications_text. This entry reads 59 bytes at 19879, ending
 * at 19938, and the next range starts at 19939.
 */
@delegate:ResourceContentHash(hash = 1390928325)
internal val Res.string.drawer_notification_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_notification_button_text", "drawer_notification_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19879, 59),
    )
) }

/**
 * Same 59-byte size as drawer_notification_button_text, but a separate range: 19939 + 59 = 19998,
 * and the next range starts at 19999.
 */
@delegate:ResourceContentHash(hash = 2128440428)
internal val Res.string.drawer_notification_setting_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_notification_setting_button_text",
    "drawer_notification_setting_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19939, 59),
    )
) }

/**
 * Same hash as drawer_notification_button_text but a different slice: 53 bytes at 19999, ending
 * before 20052, with the next range at 20053.
 */
@delegate:ResourceContentHash(hash = 1390928325)
internal val Res.string.drawer_notifications_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_notifications_text", "drawer_notifications_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 19999, 53),
    )
) }

/**
 * 20053 + 70 = 20123, and drawer_send_feedback starts at 20124.
 */
@delegate:ResourceContentHash(hash = 533243112)
internal val Res.string.drawer_return_to_main_app_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_return_to_main_app_text", "drawer_return_to_main_app_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20053, 70),
    )
) }

/**
 * 20124 + 48 = 20172, and drawer_settings_text starts at 20173.
 */
@delegate:ResourceContentHash(hash = -1508164470)
internal val Res.string.drawer_send_feedback: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_send_feedback", "drawer_send_feedback",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20124, 48),
    )
) }

/**
 * Covers 44 bytes from 20173 up to 20216, and drawer_sign_out_text starts at 20218.
 */
@delegate:ResourceContentHash(hash = -1906452730)
internal val Res.string.drawer_settings_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_settings_text", "drawer_settings_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20173, 44),
    )
) }

/**
 * 20218 + 40 = 20258, and drawer_store_button_text begins at 20259.
 */
@delegate:ResourceContentHash(hash = 1390523284)
internal val Res.string.drawer_sign_out_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_sign_out_text", "drawer_sign_out_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20218, 40),
    )
) }

/**
 * Same hash as drawer_merchandise_text but 40 bytes instead of 39. 20259 + 40 = 20299, and the
 * next range starts at 20300.
 */
@delegate:ResourceContentHash(hash = -1447822571)
internal val Res.string.drawer_store_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_store_button_text", "drawer_store_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20259, 40),
    )
) }

/**
 * 20300 + 39 = 20339, and edit_account_all_events_disclaimer starts at 20340.
 */
@delegate:ResourceContentHash(hash = -1689626418)
internal val Res.string.drawer_tickets_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:drawer_tickets_text", "drawer_tickets_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20300, 39),
    )
) }

/**
 * 98 bytes from 20340 give an exclusive end of 20438, and the first delete-dialog entry starts at
 * 20439.
 */
@delegate:ResourceContentHash(hash = -500850789)
internal val Res.string.edit_account_all_events_disclaimer: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_account_all_events_disclaimer", "edit_account_all_events_disclaimer",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20340, 98),
    )
) }

/**
 * First of three entries with hash -1841115015; the other two are edit_discard_dialog_cancel and
 * edit_save_conflicts_dialog_cancel. All three have different offsets and sizes. 20439 + 49 =
 * 20488, and the next range starts at 20489.
 */
@delegate:ResourceContentHash(hash = -1841115015)
internal val Res.string.edit_delete_dialog_cancel: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_delete_dialog_cancel", "edit_delete_dialog_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20439, 49),
    )
) }

/**
 * 20489 + 53 = 20542, and edit_delete_dialog_message starts at 20543.
 */
@delegate:ResourceContentHash(hash = -584512665)
internal val Res.string.edit_delete_dialog_delete: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_delete_dialog_delete", "edit_delete_dialog_delete",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20489, 53),
    )
) }

/**
 * A 162-byte slice: 20543 + 162 = 20705, with edit_delete_dialog_title at 20706.
 */
@delegate:ResourceContentHash(hash = -1972437078)
internal val Res.string.edit_delete_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_delete_dialog_message", "edit_delete_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20543, 162),
    )
) }

/**
 * 20706 + 52 = 20758, and the account discard message starts at 20759.
 */
@delegate:ResourceContentHash(hash = -584509937)
internal val Res.string.edit_delete_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_delete_dialog_title", "edit_delete_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20706, 52),
    )
) }

/**
 * 20759 + 119 = 20878, and edit_discard_dialog_cancel starts at 20879.
 */
@delegate:ResourceContentHash(hash = -1233627519)
internal val Res.string.edit_discard_dialog_account_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_discard_dialog_account_message", "edit_discard_dialog_account_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20759, 119),
    )
) }

/**
 * Second of the three -1841115015 entries. It reads 50 bytes at 20879, exclusive end 20929, and
 * the next range starts at 20930.
 */
@delegate:ResourceContentHash(hash = -1841115015)
internal val Res.string.edit_discard_dialog_cancel: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_discard_dialog_cancel", "edit_discard_dialog_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20879, 50),
    )
) }

/**
 * 20930 + 55 = 20985, and edit_discard_dialog_message starts at 20986.
 */
@delegate:ResourceContentHash(hash = -1587496117)
internal val Res.string.edit_discard_dialog_discard: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_discard_dialog_discard", "edit_discard_dialog_discard",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20930, 55),
    )
) }

/**
 * 20986 + 103 = 21089, and edit_discard_dialog_title starts at 21090.
 */
@delegate:ResourceContentHash(hash = -1824971296)
internal val Res.string.edit_discard_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_discard_dialog_message", "edit_discard_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 20986, 103),
    )
) }

/**
 * 21090 + 57 = 21147, and edit_image_name_artist starts at 21148.
 */
@delegate:ResourceContentHash(hash = 1087521234)
internal val Res.string.edit_discard_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_discard_dialog_title", "edit_discard_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21090, 57),
    )
) }

/**
 * 38 bytes from 21148 end before 21186, and the banner entry begins at 21187.
 */
@delegate:ResourceContentHash(hash = -1904475386)
internal val Res.string.edit_image_name_artist: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_image_name_artist", "edit_image_name_artist",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21148, 38),
    )
) }

/**
 * 21187 + 46 = 21233, and edit_image_name_icon starts at 21234.
 */
@delegate:ResourceContentHash(hash = 210953183)
internal val Res.string.edit_image_name_banner: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_image_name_banner", "edit_image_name_banner",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21187, 46),
    )
) }

/**
 * 21234 + 44 = 21278, and edit_image_name_map starts at 21279.
 */
@delegate:ResourceContentHash(hash = 543368311)
internal val Res.string.edit_image_name_icon: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_image_name_icon", "edit_image_name_icon",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21234, 44),
    )
) }

/**
 * Shares hash 2588340 with drawer_map_button_text, but reads 31 bytes at 21279 rather than 34 at
 * 19723. It ends before 21310, and the next range starts at 21311.
 */
@delegate:ResourceContentHash(hash = 2588340)
internal val Res.string.edit_image_name_map: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_image_name_map", "edit_image_name_map",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21279, 31),
    )
) }

/**
 * 21311 + 51 = 21362, and the save-conflicts cancel entry starts at 21363.
 */
@delegate:ResourceContentHash(hash = 597156261)
internal val Res.string.edit_image_name_sponsor: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_image_name_sponsor", "edit_image_name_sponsor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21311, 51),
    )
) }

/**
 * Third entry with hash -1841115015, at its own range: 21363 + 57 = 21420, and the next range
 * starts at 21421.
 */
@delegate:ResourceContentHash(hash = -1841115015)
internal val Res.string.edit_save_conflicts_dialog_cancel: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_save_conflicts_dialog_cancel", "edit_save_conflicts_dialog_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21363, 57),
    )
) }

/**
 * 21421 + 82 = 21503, and edit_save_conflicts_dialog_save starts at 21504.
 */
@delegate:ResourceContentHash(hash = -1213172672)
internal val Res.string.edit_save_conflicts_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_save_conflicts_dialog_message", "edit_save_conflicts_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21421, 82),
    )
) }

/**
 * 21504 + 55 = 21559, and edit_save_conflicts_dialog_title starts at 21560.
 */
@delegate:ResourceContentHash(hash = -1468618347)
internal val Res.string.edit_save_conflicts_dialog_save: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_save_conflicts_dialog_save", "edit_save_conflicts_dialog_save",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21504, 55),
    )
) }

/**
 * 21560 + 68 = 21628, and editing_artistName_title starts at 21629.
 */
@delegate:ResourceContentHash(hash = -1286855773)
internal val Res.string.edit_save_conflicts_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:edit_save_conflicts_dialog_title", "edit_save_conflicts_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21560, 68),
    )
) }

/**
 * Map lookups compare String keys exactly, so this mixed-case key only matches when spelled with
 * the same capitals as here and in the put call. 21629 + 48 = 21677, and the next range starts at
 * 21678.
 */
@delegate:ResourceContentHash(hash = -620780558)
internal val Res.string.editing_artistName_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_artistName_title", "editing_artistName_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21629, 48),
    )
) }

/**
 * 21678 + 42 = 21720, and editing_cancel starts at 21721.
 */
@delegate:ResourceContentHash(hash = 904149722)
internal val Res.string.editing_bandcamp_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_bandcamp_title", "editing_bandcamp_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21678, 42),
    )
) }

/**
 * Same hash as dialog_cancel but 30 bytes at 21721 instead of 29 at 18502. It ends before 21751,
 * and the next range starts at 21752.
 */
@delegate:ResourceContentHash(hash = -1320945082)
internal val Res.string.editing_cancel: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_cancel", "editing_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21721, 30),
    )
) }

/**
 * Id and key are wrapped onto two lines without changing their values. 21752 + 82 = 21834, and the
 * next range starts at 21835.
 */
@delegate:ResourceContentHash(hash = -1004656486)
internal val Res.string.editing_confirm_find_next_artist_dialog_confirm_button: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_confirm_find_next_artist_dialog_confirm_button",
    "editing_confirm_find_next_artist_dialog_confirm_button",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21752, 82),
    )
) }

/**
 * 21835 + 97 = 21932, and editing_conflicts_with starts at 21933.
 */
@delegate:ResourceContentHash(hash = 9298826)
internal val Res.string.editing_confirm_find_next_artist_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_confirm_find_next_artist_dialog_title",
    "editing_confirm_find_next_artist_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21835, 97),
    )
) }

/**
 * 21933 + 58 = 21991, and editing_date_conflict starts at 21992.
 */
@delegate:ResourceContentHash(hash = 1398279453)
internal val Res.string.editing_conflicts_with: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_conflicts_with", "editing_conflicts_with",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21933, 58),
    )
) }

/**
 * 21992 + 77 = 22069, and editing_day starts at 22070.
 */
@delegate:ResourceContentHash(hash = 505156102)
internal val Res.string.editing_date_conflict: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_date_conflict", "editing_date_conflict",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 21992, 77),
    )
) }

/**
 * 22070 + 31 = 22101, and editing_delete starts at 22102.
 */
@delegate:ResourceContentHash(hash = -2042188070)
internal val Res.string.editing_day: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_day", "editing_day",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22070, 31),
    )
) }

/**
 * 22102 + 30 = 22132, and editing_description_title starts at 22133.
 */
@delegate:ResourceContentHash(hash = -1959108374)
internal val Res.string.editing_delete: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_delete", "editing_delete",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22102, 30),
    )
) }

/**
 * 22133 + 49 = 22182, and editing_discard starts at 22183.
 */
@delegate:ResourceContentHash(hash = 673036981)
internal val Res.string.editing_description_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_description_title", "editing_description_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22133, 49),
    )
) }

/**
 * 22183 + 35 = 22218, and editing_drag_image_empty starts at 22219.
 */
@delegate:ResourceContentHash(hash = 1785959478)
internal val Res.string.editing_discard: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_discard", "editing_discard",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22183, 35),
    )
) }

/**
 * One of the longer slices at 164 bytes: 22219 + 164 = 22383, and editing_drag_image_not_empty
 * starts at 22384.
 */
@delegate:ResourceContentHash(hash = -943989274)
internal val Res.string.editing_drag_image_empty: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_drag_image_empty", "editing_drag_image_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22219, 164),
    )
) }

/**
 * 22384 + 128 = 22512, and editing_duplicate_artist starts at 22513.
 */
@delegate:ResourceContentHash(hash = 2105809990)
internal val Res.string.editing_drag_image_not_empty: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_drag_image_not_empty", "editing_drag_image_not_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22384, 128),
    )
) }

/**
 * 22513 + 80 = 22593. The range at 22594 belongs to editing_end_date_title, not to editing_end,
 * which is declared next.
 */
@delegate:ResourceContentHash(hash = -1377388113)
internal val Res.string.editing_duplicate_artist: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_duplicate_artist", "editing_duplicate_artist",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22513, 80),
    )
) }

/**
 * Declared before both end titles but stored after them. editing_end_time_title ends at 22637 + 42
 * = 22679, so this range starts at 22680. It is 23 bytes long, and the next range starts at 22704.
 * Its hash 2528219 repeats on editing_explorer_end_title.
 */
@delegate:ResourceContentHash(hash = 2528219)
internal val Res.string.editing_end: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_end", "editing_end",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22680, 23),
    )
) }

/**
 * Stored right after editing_duplicate_artist (22593, plus one byte, gives 22594), though declared
 * after editing_end. Same hash and same 42-byte size as editing_end_time_title, but the ranges are
 * adjacent, not shared.
 */
@delegate:ResourceContentHash(hash = 1155404051)
internal val Res.string.editing_end_date_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_end_date_title", "editing_end_date_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22594, 42),
    )
) }

/**
 * Identical hash and size to editing_end_date_title, read from 22637 to 22678. editing_end then
 * starts at 22680.
 */
@delegate:ResourceContentHash(hash = 1155404051)
internal val Res.string.editing_end_time_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_end_time_title", "editing_end_time_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22637, 42),
    )
) }

/**
 * 22704 + 170 = 22874, and the exit dialog title starts at 22875.
 */
@delegate:ResourceContentHash(hash = 1598957674)
internal val Res.string.editing_exit_due_to_changes_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_exit_due_to_changes_dialog_message", "editing_exit_due_to_changes_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22704, 170),
    )
) }

/**
 * 22875 + 68 = 22943, and the help dialog message starts at 22944.
 */
@delegate:ResourceContentHash(hash = 27862661)
internal val Res.string.editing_exit_due_to_changes_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_exit_due_to_changes_dialog_title", "editing_exit_due_to_changes_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22875, 68),
    )
) }

/**
 * The largest slice in this file at 819 bytes: 22944 + 819 = 23763, and the help dialog title
 * starts at 23764.
 */
@delegate:ResourceContentHash(hash = -691842798)
internal val Res.string.editing_exit_due_to_changes_help_dialog_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_exit_due_to_changes_help_dialog_message",
    "editing_exit_due_to_changes_help_dialog_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 22944, 819),
    )
) }

/**
 * 23764 + 73 = 23837, and the helper link text starts at 23838.
 */
@delegate:ResourceContentHash(hash = 1930979497)
internal val Res.string.editing_exit_due_to_changes_help_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_exit_due_to_changes_help_dialog_title",
    "editing_exit_due_to_changes_help_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 23764, 73),
    )
) }

/**
 * 23838 + 80 = 23918, and editing_explorer_change_time_by_min starts at 23919.
 */
@delegate:ResourceContentHash(hash = 581837760)
internal val Res.string.editing_exit_due_to_changes_helper_link_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_exit_due_to_changes_helper_link_text",
    "editing_exit_due_to_changes_helper_link_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 23838, 80),
    )
) }

/**
 * 23919 + 47 = 23966, and the complete-in-full-editor text starts at 23967.
 */
@delegate:ResourceContentHash(hash = 3006590)
internal val Res.string.editing_explorer_change_time_by_min: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_explorer_change_time_by_min", "editing_explorer_change_time_by_min",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 23919, 47),
    )
) }

/**
 * 23967 + 92 = 24059, and editing_explorer_end_title starts at 24060.
 */
@delegate:ResourceContentHash(hash = 312237748)
internal val Res.string.editing_explorer_complete_in_full_editor_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_explorer_complete_in_full_editor_button_text",
    "editing_explorer_complete_in_full_editor_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 23967, 92),
    )
) }

/**
 * Shares hash 2528219 with editing_end, yet reads 38 bytes at 24060 against that entry's 23 bytes
 * at 22680. 24060 + 38 = 24098, and the next range starts at 24099.
 */
@delegate:ResourceContentHash(hash = 2528219)
internal val Res.string.editing_explorer_end_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_explorer_end_title", "editing_explorer_end_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24060, 38),
    )
) }

/**
 * 24099 + 64 = 24163, and editing_explorer_start_title starts at 24164.
 */
@delegate:ResourceContentHash(hash = 1040273780)
internal val Res.string.editing_explorer_full_editor_button_text: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_explorer_full_editor_button_text", "editing_explorer_full_editor_button_text",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24099, 64),
    )
) }

/**
 * 24164 + 44 = 24208, and editing_facebook_title starts at 24209.
 */
@delegate:ResourceContentHash(hash = -1720235253)
internal val Res.string.editing_explorer_start_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_explorer_start_title", "editing_explorer_start_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24164, 44),
    )
) }

/**
 * 24209 + 42 = 24251. The range at 24252 belongs to the not-saving dialog message, not to
 * editing_find_next_artist, which is declared next.
 */
@delegate:ResourceContentHash(hash = 286043298)
internal val Res.string.editing_facebook_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_facebook_title", "editing_facebook_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24209, 42),
    )
) }

/**
 * Declared ahead of the three find-next-artist dialog entries but stored after them: the dialog
 * title ends at 24734 + 69 = 24803, so this range starts at 24804. Its 80 bytes end before 24884,
 * and the genre placeholder follows at 24885.
 */
@delegate:ResourceContentHash(hash = 1522508120)
internal val Res.string.editing_find_next_artist: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_find_next_artist", "editing_find_next_artist",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24804, 80),
    )
) }

/**
 * 24252 + 250 = 24502, and the saving variant of the message starts at 24503.
 */
@delegate:ResourceContentHash(hash = 1461937043)
internal val Res.string.editing_find_next_artist_dialog_message_not_saving: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_find_next_artist_dialog_message_not_saving",
    "editing_find_next_artist_dialog_message_not_saving",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24252, 250),
    )
) }

/**
 * 24503 + 230 = 24733, and the find-next-artist dialog title starts at 24734.
 */
@delegate:ResourceContentHash(hash = 1301104)
internal val Res.string.editing_find_next_artist_dialog_message_saving: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_find_next_artist_dialog_message_saving",
    "editing_find_next_artist_dialog_message_saving",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24503, 230),
    )
) }

/**
 * 24734 + 69 = 24803, and editing_find_next_artist starts at 24804.
 */
@delegate:ResourceContentHash(hash = -2070932131)
internal val Res.string.editing_find_next_artist_dialog_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_find_next_artist_dialog_title", "editing_find_next_artist_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24734, 69),
    )
) }

/**
 * Declared before its placeholder but stored after it: 24885 + 82 = 24967, so this range starts at
 * 24968. It runs 46 bytes to an exclusive end of 25014, and editing_hour starts at 25015.
 */
@delegate:ResourceContentHash(hash = 790340353)
internal val Res.string.editing_genre_list: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_genre_list", "editing_genre_list",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24968, 46),
    )
) }

/**
 * Starts right after editing_find_next_artist (24804 + 80 = 24884, plus the one-byte gap), and
 * ends where editing_genre_list begins, minus that gap.
 */
@delegate:ResourceContentHash(hash = -1191084528)
internal val Res.string.editing_genre_list_placeholder: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_genre_list_placeholder", "editing_genre_list_placeholder",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 24885, 82),
    )
) }

/**
 * 25015 + 28 = 25043, and the crop-loading error starts at 25044.
 */
@delegate:ResourceContentHash(hash = -1107213968)
internal val Res.string.editing_hour: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_hour", "editing_hour",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25015, 28),
    )
) }

/**
 * 25044 + 104 = 25148, and the crop-saving error starts at 25149.
 */
@delegate:ResourceContentHash(hash = -1484207689)
internal val Res.string.editing_image_error_crop_loading_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_crop_loading_message",
    "editing_image_error_crop_loading_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25044, 104),
    )
) }

/**
 * 25149 + 95 = 25244, and the empty-file error starts at 25245.
 */
@delegate:ResourceContentHash(hash = 1243394116)
internal val Res.string.editing_image_error_crop_saving_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_crop_saving_message", "editing_image_error_crop_saving_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25149, 95),
    )
) }

/**
 * 25245 + 78 = 25323, and the file-too-large error starts at 25324.
 */
@delegate:ResourceContentHash(hash = -1157688531)
internal val Res.string.editing_image_error_empty_file_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_empty_file_message", "editing_image_error_empty_file_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25245, 78),
    )
) }

/**
 * 25324 + 90 = 25414, and the generic error message starts at 25415.
 */
@delegate:ResourceContentHash(hash = -56148474)
internal val Res.string.editing_image_error_file_too_large_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_file_too_large_message",
    "editing_image_error_file_too_large_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25324, 90),
    )
) }

/**
 * 25415 + 81 = 25496, and the too-many-files error starts at 25497.
 */
@delegate:ResourceContentHash(hash = 2096170355)
internal val Res.string.editing_image_error_generic_error_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_generic_error_message",
    "editing_image_error_generic_error_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25415, 81),
    )
) }

/**
 * 25497 + 102 = 25599, and the unsupported-drag-type error starts at 25600.
 */
@delegate:ResourceContentHash(hash = -633157041)
internal val Res.string.editing_image_error_too_many_files_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_too_many_files_message",
    "editing_image_error_too_many_files_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25497, 102),
    )
) }

/**
 * 97 bytes from 25600 end before 25697, and the unsupported-file-type error, also 97 bytes, starts
 * at 25698.
 */
@delegate:ResourceContentHash(hash = 125888790)
internal val Res.string.editing_image_error_unsupported_drag_type_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_unsupported_drag_type_message",
    "editing_image_error_unsupported_drag_type_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25600, 97),
    )
) }

/**
 * 25698 + 97 = 25795, and editing_image_file_picker_title starts at 25796.
 */
@delegate:ResourceContentHash(hash = -1756657456)
internal val Res.string.editing_image_error_unsupported_file_type_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_error_unsupported_file_type_message",
    "editing_image_error_unsupported_file_type_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25698, 97),
    )
) }

/**
 * 25796 + 59 = 25855, and the recommended-crop message starts at 25856.
 */
@delegate:ResourceContentHash(hash = 1860447089)
internal val Res.string.editing_image_file_picker_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_file_picker_title", "editing_image_file_picker_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25796, 59),
    )
) }

/**
 * 25856 + 122 = 25978, and the crop toolbar action starts at 25979.
 */
@delegate:ResourceContentHash(hash = -1001185248)
internal val Res.string.editing_image_recommended_crop_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_recommended_crop_message", "editing_image_recommended_crop_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25856, 122),
    )
) }

/**
 * 25979 + 49 = 26028, and the reset toolbar action starts at 26029.
 */
@delegate:ResourceContentHash(hash = -317689780)
internal val Res.string.editing_image_toolbar_crop_action: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_toolbar_crop_action", "editing_image_toolbar_crop_action",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 25979, 49),
    )
) }

/**
 * 26029 + 50 = 26079, and the skip toolbar action starts at 26080.
 */
@delegate:ResourceContentHash(hash = -1653778586)
internal val Res.string.editing_image_toolbar_reset_action: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_toolbar_reset_action", "editing_image_toolbar_reset_action",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26029, 50),
    )
) }

/**
 * 26080 + 57 = 26137, and the uncropped-image-too-large message starts at 26138.
 */
@delegate:ResourceContentHash(hash = -288132554)
internal val Res.string.editing_image_toolbar_skip_action: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_toolbar_skip_action", "editing_image_toolbar_skip_action",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26080, 57),
    )
) }

/**
 * 26138 + 95 = 26233, and editing_instagram_title starts at 26234.
 */
@delegate:ResourceContentHash(hash = 682155110)
internal val Res.string.editing_image_uncropped_image_too_large_message: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_image_uncropped_image_too_large_message",
    "editing_image_uncropped_image_too_large_message",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26138, 95),
    )
) }

/**
 * 26234 + 43 = 26277, and editing_invalid_url starts at 26278.
 */
@delegate:ResourceContentHash(hash = 295869740)
internal val Res.string.editing_instagram_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_instagram_title", "editing_instagram_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26234, 43),
    )
) }

/**
 * Same 43-byte size as editing_instagram_title: 26278 + 43 = 26321, and editing_minute starts at
 * 26322.
 */
@delegate:ResourceContentHash(hash = 2116431280)
internal val Res.string.editing_invalid_url: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_invalid_url", "editing_invalid_url",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26278, 43),
    )
) }

/**
 * 26322 + 26 = 26348, and editing_new_performance_title starts at 26349.
 */
@delegate:ResourceContentHash(hash = 2589516)
internal val Res.string.editing_minute: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_minute", "editing_minute",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26322, 26),
    )
) }

/**
 * 26349 + 57 = 26406. Unlike the earlier entries, the next range here does not begin one byte
 * later, because editing_pick_image_empty starts at 26544.
 */
@delegate:ResourceContentHash(hash = 278657325)
internal val Res.string.editing_new_performance_title: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_new_performance_title", "editing_new_performance_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26349, 57),
    )
) }

/**
 * Reads 136 bytes from 26544 up to 26679. No entry in this file refers to bytes 26407 through
 * 26543, which lie between the previous range and this one.
 */
@delegate:ResourceContentHash(hash = 1273454722)
internal val Res.string.editing_pick_image_empty: StringResource by 
    lazy { org.jetbrains.compose.resources.StringResource(
  "string:editing_pick_image_empty", "editing_pick_image_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr", 26544, 136),
    )
) }

/**
 * Marked InternalResourceApi, so callers must opt in to that annotation. The function writes each
 * key of this file with its StringResource into the given map. It does not clear the map first,
 * and for a key already present, put replaces the old value. Reading each Res.string property runs
 * its lazy initializer, so after one call all one hundred delegates are built, though no .cvr
 * bytes are read.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // The first put; each later put follows the same pattern, with the map key spelled exactly as
  // the key inside the StringResource.
  map.put("dialog_cancel", Res.string.dialog_cancel)
  map.put("dialog_close", Res.string.dialog_close)
  map.put("dialog_ok", Res.string.dialog_ok)
  map.put("directions_header", Res.string.directions_header)
  map.put("dismiss_button_text", Res.string.dismiss_button_text)
  map.put("draft_confirm_dialog_message", Res.string.draft_confirm_dialog_message)
  map.put("draft_confirm_dialog_publish_button", Res.string.draft_confirm_dialog_publish_button)
  map.put("draft_confirm_dialog_title", Res.string.draft_confirm_dialog_title)
  map.put("drawer_create_new_account_text", Res.string.drawer_create_new_account_text)
  map.put("drawer_enable_notifications_title", Res.string.drawer_enable_notifications_title)
  map.put("drawer_error_opening_published_event_dialog_message", Res.string.drawer_error_opening_published_event_dialog_message)
  map.put("drawer_error_opening_published_event_dialog_title", Res.string.drawer_error_opening_published_event_dialog_title)
  map.put("drawer_faq_button_text", Res.string.drawer_faq_button_text)
  map.put("drawer_info_button_text", Res.string.drawer_info_button_text)
  map.put("drawer_map_button_text", Res.string.drawer_map_button_text)
  map.put("drawer_merchandise_text", Res.string.drawer_merchandise_text)
  map.put("drawer_more_text", Res.string.drawer_more_text)
  map.put("drawer_my_accounts_text", Res.string.drawer_my_accounts_text)
  map.put("drawer_notification_button_text", Res.string.drawer_notification_button_text)
  map.put("drawer_notification_setting_button_text", Res.string.drawer_notification_setting_button_text)
  // This and the drawer_notification_button_text entry carry the same hash, but they are stored
  // under distinct keys, so neither replaces the other in the map.
  map.put("drawer_notifications_text", Res.string.drawer_notifications_text)
  map.put("drawer_return_to_main_app_text", Res.string.drawer_return_to_main_app_text)
  map.put("drawer_send_feedback", Res.string.drawer_send_feedback)
  map.put("drawer_settings_text", Res.string.drawer_settings_text)
  map.put("drawer_sign_out_text", Res.string.drawer_sign_out_text)
  map.put("drawer_store_button_text", Res.string.drawer_store_button_text)
  map.put("drawer_tickets_text", Res.string.drawer_tickets_text)
  map.put("edit_account_all_events_disclaimer", Res.string.edit_account_all_events_disclaimer)
  map.put("edit_delete_dialog_cancel", Res.string.edit_delete_dialog_cancel)
  map.put("edit_delete_dialog_delete", Res.string.edit_delete_dialog_delete)
  map.put("edit_delete_dialog_message", Res.string.edit_delete_dialog_message)
  map.put("edit_delete_dialog_title", Res.string.edit_delete_dialog_title)
  map.put("edit_discard_dialog_account_message", Res.string.edit_discard_dialog_account_message)
  map.put("edit_discard_dialog_cancel", Res.string.edit_discard_dialog_cancel)
  map.put("edit_discard_dialog_discard", Res.string.edit_discard_dialog_discard)
  map.put("edit_discard_dialog_message", Res.string.edit_discard_dialog_message)
  map.put("edit_discard_dialog_title", Res.string.edit_discard_dialog_title)
  map.put("edit_image_name_artist", Res.string.edit_image_name_artist)
  map.put("edit_image_name_banner", Res.string.edit_image_name_banner)
  map.put("edit_image_name_icon", Res.string.edit_image_name_icon)
  map.put("edit_image_name_map", Res.string.edit_image_name_map)
  map.put("edit_image_name_sponsor", Res.string.edit_image_name_sponsor)
  map.put("edit_save_conflicts_dialog_cancel", Res.string.edit_save_conflicts_dialog_cancel)
  map.put("edit_save_conflicts_dialog_message", Res.string.edit_save_conflicts_dialog_message)
  map.put("edit_save_conflicts_dialog_save", Res.string.edit_save_conflicts_dialog_save)
  map.put("edit_save_conflicts_dialog_title", Res.string.edit_save_conflicts_dialog_title)
  // The key keeps its mixed case, and a lookup with different capitalization misses this entry.
  map.put("editing_artistName_title", Res.string.editing_artistName_title)
  map.put("editing_bandcamp_title", Res.string.editing_bandcamp_title)
  map.put("editing_cancel", Res.string.editing_cancel)
  map.put("editing_confirm_find_next_artist_dialog_confirm_button", Res.string.editing_confirm_find_next_artist_dialog_confirm_button)
  map.put("editing_confirm_find_next_artist_dialog_title", Res.string.editing_confirm_find_next_artist_dialog_title)
  map.put("editing_conflicts_with", Res.string.editing_conflicts_with)
  map.put("editing_date_conflict", Res.string.editing_date_conflict)
  map.put("editing_day", Res.string.editing_day)
  map.put("editing_delete", Res.string.editing_delete)
  map.put("editing_description_title", Res.string.editing_description_title)
  map.put("editing_discard", Res.string.editing_discard)
  map.put("editing_drag_image_empty", Res.string.editing_drag_image_empty)
  map.put("editing_drag_image_not_empty", Res.string.editing_drag_image_not_empty)
  map.put("editing_duplicate_artist", Res.string.editing_duplicate_artist)
  map.put("editing_end", Res.string.editing_end)
  // The end date and end time titles are two separate map entries even though their
  // StringResources share size and hash.
  map.put("editing_end_date_title", Res.string.editing_end_date_title)
  map.put("editing_end_time_title", Res.string.editing_end_time_title)
  map.put("editing_exit_due_to_changes_dialog_message", Res.string.editing_exit_due_to_changes_dialog_message)
  map.put("editing_exit_due_to_changes_dialog_title", Res.string.editing_exit_due_to_changes_dialog_title)
  map.put("editing_exit_due_to_changes_help_dialog_message", Res.string.editing_exit_due_to_changes_help_dialog_message)
  map.put("editing_exit_due_to_changes_help_dialog_title", Res.string.editing_exit_due_to_changes_help_dialog_title)
  map.put("editing_exit_due_to_changes_helper_link_text", Res.string.editing_exit_due_to_changes_helper_link_text)
  map.put("editing_explorer_change_time_by_min", Res.string.editing_explorer_change_time_by_min)
  map.put("editing_explorer_complete_in_full_editor_button_text", Res.string.editing_explorer_complete_in_full_editor_button_text)
  map.put("editing_explorer_end_title", Res.string.editing_explorer_end_title)
  map.put("editing_explorer_full_editor_button_text", Res.string.editing_explorer_full_editor_button_text)
  map.put("editing_explorer_start_title", Res.string.editing_explorer_start_title)
  map.put("editing_facebook_title", Res.string.editing_facebook_title)
  map.put("editing_find_next_artist", Res.string.editing_find_next_artist)
  map.put("editing_find_next_artist_dialog_message_not_saving", Res.string.editing_find_next_artist_dialog_message_not_saving)
  map.put("editing_find_next_artist_dialog_message_saving", Res.string.editing_find_next_artist_dialog_message_saving)
  map.put("editing_find_next_artist_dialog_title", Res.string.editing_find_next_artist_dialog_title)
  map.put("editing_genre_list", Res.string.editing_genre_list)
  map.put("editing_genre_list_placeholder", Res.string.editing_genre_list_placeholder)
  map.put("editing_hour", Res.string.editing_hour)
  map.put("editing_image_error_crop_loading_message", Res.string.editing_image_error_crop_loading_message)
  map.put("editing_image_error_crop_saving_message", Res.string.editing_image_error_crop_saving_message)
  map.put("editing_image_error_empty_file_message", Res.string.editing_image_error_empty_file_message)
  map.put("editing_image_error_file_too_large_message", Res.string.editing_image_error_file_too_large_message)
  map.put("editing_image_error_generic_error_message", Res.string.editing_image_error_generic_error_message)
  map.put("editing_image_error_too_many_files_message", Res.string.editing_image_error_too_many_files_message)
  map.put("editing_image_error_unsupported_drag_type_message", Res.string.editing_image_error_unsupported_drag_type_message)
  map.put("editing_image_error_unsupported_file_type_message", Res.string.editing_image_error_unsupported_file_type_message)
  map.put("editing_image_file_picker_title", Res.string.editing_image_file_picker_title)
  map.put("editing_image_recommended_crop_message", Res.string.editing_image_recommended_crop_message)
  map.put("editing_image_toolbar_crop_action", Res.string.editing_image_toolbar_crop_action)
  map.put("editing_image_toolbar_reset_action", Res.string.editing_image_toolbar_reset_action)
  map.put("editing_image_toolbar_skip_action", Res.string.editing_image_toolbar_skip_action)
  map.put("editing_image_uncropped_image_too_large_message", Res.string.editing_image_uncropped_image_too_large_message)
  map.put("editing_instagram_title", Res.string.editing_instagram_title)
  map.put("editing_invalid_url", Res.string.editing_invalid_url)
  map.put("editing_minute", Res.string.editing_minute)
  map.put("editing_new_performance_title", Res.string.editing_new_performance_title)
  // The last of one hundred puts, one for each property above. With an initially empty map, the
  // map holds exactly one hundred entries afterward.
  map.put("editing_pick_image_empty", Res.string.editing_pick_image_empty)
}
