/*
 * Declares handles for one group of text resources: 100 file-private lazy properties each build a
 * StringResource whose single ResourceItem points at a byte range in values/strings.commonMain.cvr
 * under the MD directory. Public Res.string extension getters expose those properties by the same
 * names. _collectCommonMainString0Resources copies each one into a caller-supplied map keyed by
 * its resource key. Nothing here reads the file; each entry only records where its text lives, and
 * the resources library reads those bytes when the text is requested. In offset order, the ranges
 * run from 1079 to 9612 exclusive, and each starts one byte after the previous one ends.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix shared by every item path below. Because it ends in a slash,
 * "${MD}values/strings.commonMain.cvr" becomes
 * composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr. Editing
 * this one value moves the lookup location of every entry in this file at once.
 */
private val MD: String = "composeResources/myapplication.shared.generated.resources/"

/**
 * The opt-in is needed because the StringResource and ResourceItem constructors used below are
 * marked InternalResourceApi, and the compiler flags their use without it. The lazy delegate
 * defers building until the first read. Kotlin's default lazy mode is synchronized, so concurrent
 * first reads still end up sharing one instance. This entry reads 41 bytes from offset 1079,
 * ending at 1120 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1526340140)
private val about_event_title: StringResource by lazy {
  // The id is the key with a string: prefix. The item's qualifier set is empty, so this is an
  // unqualified default, and it is the only candidate because the set holds just one item. The
  // ResourceItem arguments are, in order: qualifiers, file path, starting byte offset and byte
  // count.
  StringResource(
    id = "string:about_event_title",
    key = "about_event_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1079,
        41,
      ),
    ),
  )
}

/**
 * Starts at 1121, one past the 1120 where about_event_title's range ends, and spans 34 bytes to
 * 1155 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1567724178)
private val about_screen_title: StringResource by lazy {
  // Only the id, key and item numbers differ from the entry above. This constructor call runs
  // once, inside the lazy block, the first time the property is read.
  StringResource(
    id = "string:about_screen_title",
    key = "about_screen_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1121,
        34,
      ),
    ),
  )
}

/**
 * Range 1156 + 50 = 1206 exclusive. The next entry begins at 1207, keeping the one-byte spacing
 * found between all neighbouring ranges in this file.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(743810483)
private val about_text_field_label: StringResource by lazy {
  StringResource(
    id = "string:about_text_field_label",
    key = "about_text_field_label", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1156,
        50,
      ),
    ),
  )
}

/**
 * Covers 1207 through 1261 inclusive, which is 55 bytes. If the text at this key changes length in
 * the .cvr file, every later offset shifts, so these numbers must stay in step with that file.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2045295143)
private val account_about_directions_header: StringResource by lazy {
  StringResource(
    id = "string:account_about_directions_header",
    key = "account_about_directions_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1207,
        55,
      ),
    ),
  )
}

/**
 * Offset 1263 is this entry's predecessor's end, 1262, plus one. The size of 65 carries the range
 * to 1328 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1480070564)
private val account_about_directions_see_on_map_label: StringResource by lazy {
  StringResource(
    id = "string:account_about_directions_see_on_map_label",
    key = "account_about_directions_see_on_map_label", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1263,
        65,
      ),
    ),
  )
}

/**
 * This carries the same ResourceContentHash value as about_event_title. Its id, key and byte range
 * (1329 for 50 bytes) still differ, so the two remain separate resources. The shared annotation
 * value does not make one stand in for the other.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1526340140)
private val account_about_event_header: StringResource by lazy {
  StringResource(
    id = "string:account_about_event_header",
    key = "account_about_event_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1329,
        50,
      ),
    ),
  )
}

/**
 * 1380 + 52 = 1432 exclusive, and the next entry starts at 1433.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-187959252)
private val account_about_sponsor_header: StringResource by lazy {
  StringResource(
    id = "string:account_about_sponsor_header",
    key = "account_about_sponsor_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1380,
        52,
      ),
    ),
  )
}

/**
 * This shares its hash value with account_open_event_update_required_mobile_update_button_text.
 * The two still read different slices: 1433 for 69 bytes here, against 4527 for 84 there.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1651135537)
private val account_about_upgrade_required_button_message: StringResource by lazy {
  StringResource(
    id = "string:account_about_upgrade_required_button_message",
    key = "account_about_upgrade_required_button_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1433,
        69,
      ),
    ),
  )
}

/**
 * 1503 + 122 = 1625 exclusive. This is one of the longer slices in the account group, and the
 * following entry resumes at 1626.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-4105743)
private val account_about_upgrade_required_message: StringResource by lazy {
  StringResource(
    id = "string:account_about_upgrade_required_message",
    key = "account_about_upgrade_required_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1503,
        122,
      ),
    ),
  )
}

/**
 * Begins at 1626 and holds 61 bytes, ending before 1687, so the single-byte gap puts the next
 * entry at 1688.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1718318102)
private val account_add_new_event_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_add_new_event_button_text",
    key = "account_add_new_event_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1626,
        61,
      ),
    ),
  )
}

/**
 * Reads 1688 for 62 bytes. Like every entry here it lists one unqualified item, so this file
 * offers no locale- or theme-specific alternative for it.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-911838113)
private val account_banner_image_empty_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_banner_image_empty_button_text",
    key = "account_banner_image_empty_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1688,
        62,
      ),
    ),
  )
}

/**
 * 1751 + 51 = 1802 exclusive. The first of the two community-event parts picks up at 1803.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2103704605)
private val account_banner_image_header: StringResource by lazy {
  StringResource(
    id = "string:account_banner_image_header",
    key = "account_banner_image_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1751,
        51,
      ),
    ),
  )
}

/**
 * Takes 188 bytes from 1803, ending at 1991 exclusive; part_2 follows at 1992.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2001403480)
private val account_community_event_about_part_1: StringResource by lazy {
  StringResource(
    id = "string:account_community_event_about_part_1",
    key = "account_community_event_about_part_1", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1803,
        188,
      ),
    ),
  )
}

/**
 * Holds 252 bytes, from 1992 to 2244 exclusive. The two parts are independent resources, and
 * nothing in this file joins or orders them.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1442930870)
private val account_community_event_about_part_2: StringResource by lazy {
  StringResource(
    id = "string:account_community_event_about_part_2",
    key = "account_community_event_about_part_2", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        1992,
        252,
      ),
    ),
  )
}

/**
 * Reads 2245 for 49 bytes, ending before 2294, which leaves 2295 for account_edit_details.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-845634112)
private val account_details_title: StringResource by lazy {
  StringResource(
    id = "string:account_details_title",
    key = "account_details_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2245,
        49,
      ),
    ),
  )
}

/**
 * Same hash value as account_screen_edit_account_button_text, but a distinct range: 2295 for 44
 * bytes here, versus 5023 for 63 there.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1467840207)
private val account_edit_details: StringResource by lazy {
  StringResource(
    id = "string:account_edit_details",
    key = "account_edit_details", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2295,
        44,
      ),
    ),
  )
}

/**
 * Bytes 2340 to 2473 exclusive, 133 long. A size that is too small would cut the text short, and
 * one that is too large would run into the next entry at 2474.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(841894775)
private val account_error_loading_permissions: StringResource by lazy {
  StringResource(
    id = "string:account_error_loading_permissions",
    key = "account_error_loading_permissions", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2340,
        133,
      ),
    ),
  )
}

/**
 * At 37 bytes, from 2474 to 2511 exclusive, this is one of the shortest slices in the account
 * group.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1575461358)
private val account_exit_demo: StringResource by lazy {
  StringResource(
    id = "string:account_exit_demo",
    key = "account_exit_demo", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2474,
        37,
      ),
    ),
  )
}

/**
 * Reads 2512 for 56 bytes, ending before 2568, so the icon header starts at 2569.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-526326478)
private val account_icon_image_empty_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_icon_image_empty_button_text",
    key = "account_icon_image_empty_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2512,
        56,
      ),
    ),
  )
}

/**
 * 2569 + 49 = 2618 exclusive. The notification switch texts that follow start at 2619.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2072567921)
private val account_icon_image_header: StringResource by lazy {
  StringResource(
    id = "string:account_icon_image_header",
    key = "account_icon_image_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2569,
        49,
      ),
    ),
  )
}

/**
 * Reads 72 bytes from 2619, up to 2691 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-749763059)
private val account_info_emergency_notifications_switch_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_emergency_notifications_switch_text",
    key = "account_info_emergency_notifications_switch_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2619,
        72,
      ),
    ),
  )
}

/**
 * 2692 + 82 = 2774 exclusive, with the marketing entry resuming at 2775.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1188927550)
private val account_info_general_notifications_switch_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_general_notifications_switch_text",
    key = "account_info_general_notifications_switch_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2692,
        82,
      ),
    ),
  )
}

/**
 * Reads 2775 for 80 bytes, up to 2855 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(621817459)
private val account_info_marketing_notifications_switch_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_marketing_notifications_switch_text",
    key = "account_info_marketing_notifications_switch_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2775,
        80,
      ),
    ),
  )
}

/**
 * 2856 + 73 = 2929 exclusive, then one byte before 2930.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2048742620)
private val account_info_notification_joining_header_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_notification_joining_header_text",
    key = "account_info_notification_joining_header_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2856,
        73,
      ),
    ),
  )
}

/**
 * Reads 2930 for 107 bytes, up to 3037 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1635901018)
private val account_info_notifications_disabled: StringResource by lazy {
  StringResource(
    id = "string:account_info_notifications_disabled",
    key = "account_info_notifications_disabled", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        2930,
        107,
      ),
    ),
  )
}

/**
 * Reads 3038 for 116 bytes, ending before 3154. The shorter push-notification switch text follows
 * at 3155.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1923850914)
private val account_info_push_notification_switch_community_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_push_notification_switch_community_text",
    key = "account_info_push_notification_switch_community_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3038,
        116,
      ),
    ),
  )
}

/**
 * 3155 + 74 = 3229 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1157448184)
private val account_info_push_notification_switch_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_push_notification_switch_text",
    key = "account_info_push_notification_switch_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3155,
        74,
      ),
    ),
  )
}

/**
 * Reads 3230 for 79 bytes, ending before 3309.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1948243783)
private val account_info_schedule_notifications_switch_text: StringResource by lazy {
  StringResource(
    id = "string:account_info_schedule_notifications_switch_text",
    key = "account_info_schedule_notifications_switch_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3230,
        79,
      ),
    ),
  )
}

/**
 * 3310 + 42 = 3352 exclusive, so the links header starts at 3353.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(323987083)
private val account_info_title: StringResource by lazy {
  StringResource(
    id = "string:account_info_title",
    key = "account_info_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3310,
        42,
      ),
    ),
  )
}

/**
 * Reads 3353 for 36 bytes, ending before 3389, one of the smallest slices here.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2136593858)
private val account_links_header: StringResource by lazy {
  StringResource(
    id = "string:account_links_header",
    key = "account_links_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3353,
        36,
      ),
    ),
  )
}

/**
 * 3390 + 68 = 3458 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1574718582)
private val account_list_add_new_account_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_list_add_new_account_button_text",
    key = "account_list_add_new_account_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3390,
        68,
      ),
    ),
  )
}

/**
 * Reads 3459 for 67 bytes, ending before 3526.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1595887122)
private val account_list_add_send_demo_feedback: StringResource by lazy {
  StringResource(
    id = "string:account_list_add_send_demo_feedback",
    key = "account_list_add_send_demo_feedback", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3459,
        67,
      ),
    ),
  )
}

/**
 * 3527 + 48 = 3575 exclusive, then 3576 for the settings text.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(628423018)
private val account_list_multipane_title: StringResource by lazy {
  StringResource(
    id = "string:account_list_multipane_title",
    key = "account_list_multipane_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3527,
        48,
      ),
    ),
  )
}

/**
 * Reads 3576 for 53 bytes, ending before 3629.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2128440428)
private val account_list_settings_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_list_settings_button_text",
    key = "account_list_settings_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3576,
        53,
      ),
    ),
  )
}

/**
 * Same hash value as account_sign_out_button. The ranges differ, 3630 for 53 bytes here and 5313
 * for 43 there, so each resolves to its own slice.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1390523284)
private val account_list_sign_out_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_list_sign_out_button_text",
    key = "account_list_sign_out_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3630,
        53,
      ),
    ),
  )
}

/**
 * 3684 + 53 = 3737 exclusive. This is the same size as the two entries before it, but at a
 * different offset.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-850299371)
private val account_list_singlepane_title: StringResource by lazy {
  StringResource(
    id = "string:account_list_singlepane_title",
    key = "account_list_singlepane_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3684,
        53,
      ),
    ),
  )
}

/**
 * Reads 3738 for 126 bytes, up to 3864 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(213811202)
private val account_no_account_welcome_message: StringResource by lazy {
  StringResource(
    id = "string:account_no_account_welcome_message",
    key = "account_no_account_welcome_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3738,
        126,
      ),
    ),
  )
}

/**
 * 3865 + 52 = 3917 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(802393374)
private val account_no_account_welcome_title: StringResource by lazy {
  StringResource(
    id = "string:account_no_account_welcome_title",
    key = "account_no_account_welcome_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3865,
        52,
      ),
    ),
  )
}

/**
 * Reads 3918 for 48 bytes, ending before 3966.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(30968633)
private val account_open_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_open_button_text",
    key = "account_open_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3918,
        48,
      ),
    ),
  )
}

/**
 * 3967 + 90 = 4057 exclusive. The long desktop message begins right after, at 4058.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-741579366)
private val account_open_event_helper_text: StringResource by lazy {
  StringResource(
    id = "string:account_open_event_helper_text",
    key = "account_open_event_helper_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        3967,
        90,
      ),
    ),
  )
}

/**
 * Holds 278 bytes, from 4058 to 4336 exclusive. The desktop and mobile messages are separate
 * resources, and nothing in this file chooses between them.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(929248095)
private val account_open_event_update_required_desktop_message: StringResource by lazy {
  StringResource(
    id = "string:account_open_event_update_required_desktop_message",
    key = "account_open_event_update_required_desktop_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4058,
        278,
      ),
    ),
  )
}

/**
 * Reads 4337 for 189 bytes, ending before 4526.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1734053706)
private val account_open_event_update_required_mobile_message: StringResource by lazy {
  StringResource(
    id = "string:account_open_event_update_required_mobile_message",
    key = "account_open_event_update_required_mobile_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4337,
        189,
      ),
    ),
  )
}

/**
 * Shares its hash value with account_about_upgrade_required_button_message. Its own range is 4527
 * for 84 bytes, against 1433 for 69 there.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1651135537)
private val account_open_event_update_required_mobile_update_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_open_event_update_required_mobile_update_button_text",
    key = "account_open_event_update_required_mobile_update_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4527,
        84,
      ),
    ),
  )
}

/**
 * 4612 + 76 = 4688 exclusive, with the overview entries starting at 4689.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2090192676)
private val account_open_event_update_required_title: StringResource by lazy {
  StringResource(
    id = "string:account_open_event_update_required_title",
    key = "account_open_event_update_required_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4612,
        76,
      ),
    ),
  )
}

/**
 * Reads 4689 for 58 bytes.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-18047289)
private val account_overview_current_event: StringResource by lazy {
  StringResource(
    id = "string:account_overview_current_event",
    key = "account_overview_current_event", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4689,
        58,
      ),
    ),
  )
}

/**
 * 4748 + 46 = 4794 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-51915706)
private val account_overview_new_event: StringResource by lazy {
  StringResource(
    id = "string:account_overview_new_event",
    key = "account_overview_new_event", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4748,
        46,
      ),
    ),
  )
}

/**
 * Reads 4795 for 51 bytes, ending before 4846.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1889602335)
private val account_overview_past_event: StringResource by lazy {
  StringResource(
    id = "string:account_overview_past_event",
    key = "account_overview_past_event", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4795,
        51,
      ),
    ),
  )
}

/**
 * 4847 + 54 = 4901 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2092022151)
private val account_overview_title: StringResource by lazy {
  StringResource(
    id = "string:account_overview_title",
    key = "account_overview_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4847,
        54,
      ),
    ),
  )
}

/**
 * Reads 4902 for 49 bytes, ending before 4951.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1889605125)
private val account_past_events_title: StringResource by lazy {
  StringResource(
    id = "string:account_past_events_title",
    key = "account_past_events_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4902,
        49,
      ),
    ),
  )
}

/**
 * 4952 + 70 = 5022 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1793492257)
private val account_reload_permissions_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_reload_permissions_button_text",
    key = "account_reload_permissions_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        4952,
        70,
      ),
    ),
  )
}

/**
 * Same hash value as account_edit_details, yet this entry's range, 5023 for 63 bytes, differs from
 * that one's (2295 for 44).
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1467840207)
private val account_screen_edit_account_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_screen_edit_account_button_text",
    key = "account_screen_edit_account_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5023,
        63,
      ),
    ),
  )
}

/**
 * 5087 + 47 = 5134 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-760963424)
private val account_screen_edit_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_screen_edit_button_text",
    key = "account_screen_edit_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5087,
        47,
      ),
    ),
  )
}

/**
 * Reads 5135 for 73 bytes, ending before 5208. The single-pane counterpart follows at 5209.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1103854407)
private val account_screen_manage_users_multipane_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_screen_manage_users_multipane_button_text",
    key = "account_screen_manage_users_multipane_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5135,
        73,
      ),
    ),
  )
}

/**
 * 5209 + 62 = 5271 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1610349733)
private val account_screen_manage_users_single_button_text: StringResource by lazy {
  StringResource(
    id = "string:account_screen_manage_users_single_button_text",
    key = "account_screen_manage_users_single_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5209,
        62,
      ),
    ),
  )
}

/**
 * Reads 5272 for 40 bytes, ending before 5312.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1022005265)
private val account_screen_title: StringResource by lazy {
  StringResource(
    id = "string:account_screen_title",
    key = "account_screen_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5272,
        40,
      ),
    ),
  )
}

/**
 * Shares its hash value with account_list_sign_out_button_text. This entry's range, 5313 for 43
 * bytes, differs from that one's (3630 for 53).
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1390523284)
private val account_sign_out_button: StringResource by lazy {
  StringResource(
    id = "string:account_sign_out_button",
    key = "account_sign_out_button", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5313,
        43,
      ),
    ),
  )
}

/**
 * 5357 + 41 = 5398 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1071492517)
private val account_social_header: StringResource by lazy {
  StringResource(
    id = "string:account_social_header",
    key = "account_social_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5357,
        41,
      ),
    ),
  )
}

/**
 * Reads 5399 for 42 bytes, ending before 5441.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(350194949)
private val account_store_url_text: StringResource by lazy {
  StringResource(
    id = "string:account_store_url_text",
    key = "account_store_url_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5399,
        42,
      ),
    ),
  )
}

/**
 * 5442 + 67 = 5509 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1705832794)
private val account_support_email_label: StringResource by lazy {
  StringResource(
    id = "string:account_support_email_label",
    key = "account_support_email_label", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5442,
        67,
      ),
    ),
  )
}

/**
 * Reads 5510 for 57 bytes, ending before 5567.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1633432236)
private val account_upcoming_events_title: StringResource by lazy {
  StringResource(
    id = "string:account_upcoming_events_title",
    key = "account_upcoming_events_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5510,
        57,
      ),
    ),
  )
}

/**
 * 5568 + 44 = 5612 exclusive. This is the last account entry before the activities ones at 5613.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-952374732)
private val account_website_url_text: StringResource by lazy {
  StringResource(
    id = "string:account_website_url_text",
    key = "account_website_url_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5568,
        44,
      ),
    ),
  )
}

/**
 * Holds 207 bytes, from 5613 to 5820 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(208185086)
private val activities_jump_to_current_time_subtext: StringResource by lazy {
  StringResource(
    id = "string:activities_jump_to_current_time_subtext",
    key = "activities_jump_to_current_time_subtext", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5613,
        207,
      ),
    ),
  )
}

/**
 * Reads 5821 for 77 bytes, ending before 5898.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2102065873)
private val activities_jump_to_current_time_title: StringResource by lazy {
  StringResource(
    id = "string:activities_jump_to_current_time_title",
    key = "activities_jump_to_current_time_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5821,
        77,
      ),
    ),
  )
}

/**
 * 5899 + 65 = 5964 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1900491874)
private val additional_content_add_new_scheduled_item: StringResource by lazy {
  StringResource(
    id = "string:additional_content_add_new_scheduled_item",
    key = "additional_content_add_new_scheduled_item", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5899,
        65,
      ),
    ),
  )
}

/**
 * Reads 5965 for 61 bytes, ending before 6026.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-131236741)
private val additional_content_add_new_screen: StringResource by lazy {
  StringResource(
    id = "string:additional_content_add_new_screen",
    key = "additional_content_add_new_screen", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        5965,
        61,
      ),
    ),
  )
}

/**
 * 6027 + 62 = 6089 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-738718166)
private val additional_content_add_new_section: StringResource by lazy {
  StringResource(
    id = "string:additional_content_add_new_section",
    key = "additional_content_add_new_section", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6027,
        62,
      ),
    ),
  )
}

/**
 * Reads 6090 for 70 bytes, ending before 6160.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(985572942)
private val additional_content_content_type_dropdown_label: StringResource by lazy {
  StringResource(
    id = "string:additional_content_content_type_dropdown_label",
    key = "additional_content_content_type_dropdown_label", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6090,
        70,
      ),
    ),
  )
}

/**
 * 6161 + 81 = 6242 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-415208529)
private val additional_content_delete_screen_dialog_empty_screen_name: StringResource by lazy {
  StringResource(
    id = "string:additional_content_delete_screen_dialog_empty_screen_name",
    key = "additional_content_delete_screen_dialog_empty_screen_name", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6161,
        81,
      ),
    ),
  )
}

/**
 * Reads 6243 for 107 bytes, ending before 6350.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-176179080)
private val additional_content_delete_screen_dialog_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_delete_screen_dialog_message",
    key = "additional_content_delete_screen_dialog_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6243,
        107,
      ),
    ),
  )
}

/**
 * 6351 + 72 = 6423 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1959108374)
private val additional_content_delete_screen_dialog_okay_button_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_delete_screen_dialog_okay_button_text",
    key = "additional_content_delete_screen_dialog_okay_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6351,
        72,
      ),
    ),
  )
}

/**
 * Reads 6424 for 73 bytes, ending before 6497.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1336794104)
private val additional_content_delete_screen_dialog_title: StringResource by lazy {
  StringResource(
    id = "string:additional_content_delete_screen_dialog_title",
    key = "additional_content_delete_screen_dialog_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6424,
        73,
      ),
    ),
  )
}

/**
 * At 585 bytes, from 6498 to 7083 exclusive, this is the longest slice in this file. The lazy
 * delegate still stores only the offset and size, so building it costs no more than for a short
 * entry.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1981537145)
private val additional_content_explainer_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_explainer_text",
    key = "additional_content_explainer_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        6498,
        585,
      ),
    ),
  )
}

/**
 * Reads 7084 for 61 bytes, ending before 7145.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(904794463)
private val additional_content_export_button_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_export_button_text",
    key = "additional_content_export_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7084,
        61,
      ),
    ),
  )
}

/**
 * 7146 + 120 = 7266 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1194027912)
private val additional_content_gallery_count_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_gallery_count_message",
    key = "additional_content_gallery_count_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7146,
        120,
      ),
    ),
  )
}

/**
 * Reads 7267 for 62 bytes, ending before 7329.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(29385271)
private val additional_content_gallery_reorder_images_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_gallery_reorder_images_text",
    key = "additional_content_gallery_reorder_images_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7267,
        62,
      ),
    ),
  )
}

/**
 * 7330 + 69 = 7399 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(376515226)
private val additional_content_header_content_section_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_header_content_section_message",
    key = "additional_content_header_content_section_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7330,
        69,
      ),
    ),
  )
}

/**
 * Reads 7400 for 75 bytes, ending before 7475.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1314176234)
private val additional_content_image_gallery_header_add_new_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_image_gallery_header_add_new_message",
    key = "additional_content_image_gallery_header_add_new_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7400,
        75,
      ),
    ),
  )
}

/**
 * Shares its hash value with additional_content_screen_type_gallery. This entry reads 7476 for 72
 * bytes, that one 9305 for 58.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-66368255)
private val additional_content_image_gallery_header_edit_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_image_gallery_header_edit_message",
    key = "additional_content_image_gallery_header_edit_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7476,
        72,
      ),
    ),
  )
}

/**
 * 7549 + 63 = 7612 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1244737006)
private val additional_content_image_header_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_image_header_message",
    key = "additional_content_image_header_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7549,
        63,
      ),
    ),
  )
}

/**
 * Reads 7613 for 61 bytes, ending before 7674.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(922629076)
private val additional_content_import_button_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_import_button_text",
    key = "additional_content_import_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7613,
        61,
      ),
    ),
  )
}

/**
 * Holds 540 bytes, from 7675 to 8215 exclusive; only the explainer text is longer.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(309779153)
private val additional_content_import_warning_dialog_message: StringResource by lazy {
  StringResource(
    id = "string:additional_content_import_warning_dialog_message",
    key = "additional_content_import_warning_dialog_message", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        7675,
        540,
      ),
    ),
  )
}

/**
 * 8216 + 66 = 8282 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1304245344)
private val additional_content_import_warning_dialog_title: StringResource by lazy {
  StringResource(
    id = "string:additional_content_import_warning_dialog_title",
    key = "additional_content_import_warning_dialog_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8216,
        66,
      ),
    ),
  )
}

/**
 * Reads 8283 for 125 bytes, ending before 8408.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(168076415)
private val additional_content_invalid_date_error: StringResource by lazy {
  StringResource(
    id = "string:additional_content_invalid_date_error",
    key = "additional_content_invalid_date_error", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8283,
        125,
      ),
    ),
  )
}

/**
 * 8409 + 94 = 8503 exclusive. The next range in the file, at 8504, belongs to
 * additional_content_remove_new_screen_empty_name, which is declared one entry later than the
 * property below.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(825981034)
private val additional_content_invalid_title_error: StringResource by lazy {
  StringResource(
    id = "string:additional_content_invalid_title_error",
    key = "additional_content_invalid_title_error", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8409,
        94,
      ),
    ),
  )
}

/**
 * Its offset, 8568, lies after additional_content_remove_new_screen_empty_name's range (8504 to
 * 8567 exclusive), although this property is declared first. Each item is found by its own offset,
 * so declaration order does not have to match file order.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-257371883)
private val additional_content_remove_new_screen: StringResource by lazy {
  StringResource(
    id = "string:additional_content_remove_new_screen",
    key = "additional_content_remove_new_screen", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8568,
        60,
      ),
    ),
  )
}

/**
 * Fills the space between additional_content_invalid_title_error, ending at 8503 exclusive, and
 * additional_content_remove_new_screen, starting at 8568: 8504 + 63 = 8567, one byte short of
 * 8568.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1588121604)
private val additional_content_remove_new_screen_empty_name: StringResource by lazy {
  StringResource(
    id = "string:additional_content_remove_new_screen_empty_name",
    key = "additional_content_remove_new_screen_empty_name", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8504,
        63,
      ),
    ),
  )
}

/**
 * Offset 8629 resumes right after additional_content_remove_new_screen (8568 + 60 = 8628) and
 * reads 62 bytes.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2008914203)
private val additional_content_reorder_button_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_reorder_button_text",
    key = "additional_content_reorder_button_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8629,
        62,
      ),
    ),
  )
}

/**
 * Reads 8692 for 67 bytes, ending before 8759.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2717650)
private val additional_content_reorder_screens_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_reorder_screens_text",
    key = "additional_content_reorder_screens_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8692,
        67,
      ),
    ),
  )
}

/**
 * 8760 + 72 = 8832 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1124054457)
private val additional_content_reorder_sections_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_reorder_sections_text",
    key = "additional_content_reorder_sections_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8760,
        72,
      ),
    ),
  )
}

/**
 * Reads 8833 for 118 bytes, ending before 8951.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1137166533)
private val additional_content_scheduled_activity_note: StringResource by lazy {
  StringResource(
    id = "string:additional_content_scheduled_activity_note",
    key = "additional_content_scheduled_activity_note", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8833,
        118,
      ),
    ),
  )
}

/**
 * 8952 + 51 = 9003 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1285353122)
private val additional_content_scheduled_header: StringResource by lazy {
  StringResource(
    id = "string:additional_content_scheduled_header",
    key = "additional_content_scheduled_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        8952,
        51,
      ),
    ),
  )
}

/**
 * Reads 9004 for 79 bytes, ending before 9083.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2075249725)
private val additional_content_scheduled_import_error_title: StringResource by lazy {
  StringResource(
    id = "string:additional_content_scheduled_import_error_title",
    key = "additional_content_scheduled_import_error_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9004,
        79,
      ),
    ),
  )
}

/**
 * 9084 + 78 = 9162 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1375231273)
private val additional_content_scheduled_item_dialog_title: StringResource by lazy {
  StringResource(
    id = "string:additional_content_scheduled_item_dialog_title",
    key = "additional_content_scheduled_item_dialog_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9084,
        78,
      ),
    ),
  )
}

/**
 * Reads 9163 for 77 bytes, ending before 9240.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-83488570)
private val additional_content_scheduled_item_search_hint: StringResource by lazy {
  StringResource(
    id = "string:additional_content_scheduled_item_search_hint",
    key = "additional_content_scheduled_item_search_hint", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9163,
        77,
      ),
    ),
  )
}

/**
 * 9241 + 63 = 9304 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1380390781)
private val additional_content_screen_title: StringResource by lazy {
  StringResource(
    id = "string:additional_content_screen_title",
    key = "additional_content_screen_title", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9241,
        63,
      ),
    ),
  )
}

/**
 * Same hash value as additional_content_image_gallery_header_edit_message. Its range, 9305 for 58
 * bytes, differs from that one's (7476 for 72).
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-66368255)
private val additional_content_screen_type_gallery: StringResource by lazy {
  StringResource(
    id = "string:additional_content_screen_type_gallery",
    key = "additional_content_screen_type_gallery", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9305,
        58,
      ),
    ),
  )
}

/**
 * Reads 9364 for 75 bytes, ending before 9439.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1285949280)
private val additional_content_screen_type_schedule: StringResource by lazy {
  StringResource(
    id = "string:additional_content_screen_type_schedule",
    key = "additional_content_screen_type_schedule", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9364,
        75,
      ),
    ),
  )
}

/**
 * 9440 + 59 = 9499 exclusive.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-759149005)
private val additional_content_screen_type_text: StringResource by lazy {
  StringResource(
    id = "string:additional_content_screen_type_text",
    key = "additional_content_screen_type_text", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9440,
        59,
      ),
    ),
  )
}

/**
 * Reads 9500 for 54 bytes, ending before 9554.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-525320526)
private val additional_content_screen_type_web: StringResource by lazy {
  StringResource(
    id = "string:additional_content_screen_type_web",
    key = "additional_content_screen_type_web", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9500,
        54,
      ),
    ),
  )
}

/**
 * This is the final range: 9555 + 57 = 9612 exclusive, the highest offset any entry here reaches.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1274572514)
private val additional_content_section_header: StringResource by lazy {
  StringResource(
    id = "string:additional_content_section_header",
    key = "additional_content_section_header", 
    items = setOf(
      ResourceItem(
        emptySet(),
        "${MD}values/strings.commonMain.cvr",
        9555,
        57,
      ),
    ),
  )
}

// Package-qualified so the getters read the file-private properties instead of calling themselves.
public val Res.string.about_event_title: StringResource
  get() = myapplication.shared.generated.resources.about_event_title

/**
 * Each getter delegates to the lazy property on every read. The first read from anywhere builds
 * the StringResource, and every later read returns that same cached object.
 */
public val Res.string.about_screen_title: StringResource
  get() = myapplication.shared.generated.resources.about_screen_title

/**
 * The extension is declared on Res.string, so callers write Res.string.about_text_field_label. The
 * file-private property of the same name stays hidden behind it.
 */
public val Res.string.about_text_field_label: StringResource
  get() = myapplication.shared.generated.resources.about_text_field_label

public val Res.string.account_about_directions_header: StringResource
  get() = myapplication.shared.generated.resources.account_about_directions_header

public val Res.string.account_about_directions_see_on_map_label: StringResource
  get() = myapplication.shared.generated.resources.account_about_directions_see_on_map_label

/**
 * Returns a different instance from Res.string.about_event_title, even though the two share a
 * ResourceContentHash value, because they read different lazy properties.
 */
public val Res.string.account_about_event_header: StringResource
  get() = myapplication.shared.generated.resources.account_about_event_header

public val Res.string.account_about_sponsor_header: StringResource
  get() = myapplication.shared.generated.resources.account_about_sponsor_header

public val Res.string.account_about_upgrade_required_button_message: StringResource
  get() = myapplication.shared.generated.resources.account_about_upgrade_required_button_message

public val Res.string.account_about_upgrade_required_message: StringResource
  get() = myapplication.shared.generated.resources.account_about_upgrade_required_message

public val Res.string.account_add_new_event_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_add_new_event_button_text

public val Res.string.account_banner_image_empty_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_banner_image_empty_button_text

public val Res.string.account_banner_image_header: StringResource
  get() = myapplication.shared.generated.resources.account_banner_image_header

/**
 * This getter and the one below expose two separate resources; a caller needing both texts reads
 * each one on its own.
 */
public val Res.string.account_community_event_about_part_1: StringResource
  get() = myapplication.shared.generated.resources.account_community_event_about_part_1

public val Res.string.account_community_event_about_part_2: StringResource
  get() = myapplication.shared.generated.resources.account_community_event_about_part_2

public val Res.string.account_details_title: StringResource
  get() = myapplication.shared.generated.resources.account_details_title

public val Res.string.account_edit_details: StringResource
  get() = myapplication.shared.generated.resources.account_edit_details

/**
 * Like every getter here, it adds no caching of its own; it relies entirely on the lazy delegate
 * behind the property.
 */
public val Res.string.account_error_loading_permissions: StringResource
  get() = myapplication.shared.generated.resources.account_error_loading_permissions

public val Res.string.account_exit_demo: StringResource
  get() = myapplication.shared.generated.resources.account_exit_demo

public val Res.string.account_icon_image_empty_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_icon_image_empty_button_text

public val Res.string.account_icon_image_header: StringResource
  get() = myapplication.shared.generated.resources.account_icon_image_header

public val Res.string.account_info_emergency_notifications_switch_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_emergency_notifications_switch_text

public val Res.string.account_info_general_notifications_switch_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_general_notifications_switch_text

public val Res.string.account_info_marketing_notifications_switch_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_marketing_notifications_switch_text

public val Res.string.account_info_notification_joining_header_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_notification_joining_header_text

public val Res.string.account_info_notifications_disabled: StringResource
  get() = myapplication.shared.generated.resources.account_info_notifications_disabled

/**
 * The extension's name matches the backing property's name exactly, so renaming one without the
 * other breaks this getter.
 */
public val Res.string.account_info_push_notification_switch_community_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_push_notification_switch_community_text

public val Res.string.account_info_push_notification_switch_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_push_notification_switch_text

public val Res.string.account_info_schedule_notifications_switch_text: StringResource
  get() = myapplication.shared.generated.resources.account_info_schedule_notifications_switch_text

public val Res.string.account_info_title: StringResource
  get() = myapplication.shared.generated.resources.account_info_title

public val Res.string.account_links_header: StringResource
  get() = myapplication.shared.generated.resources.account_links_header

public val Res.string.account_list_add_new_account_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_list_add_new_account_button_text

public val Res.string.account_list_add_send_demo_feedback: StringResource
  get() = myapplication.shared.generated.resources.account_list_add_send_demo_feedback

public val Res.string.account_list_multipane_title: StringResource
  get() = myapplication.shared.generated.resources.account_list_multipane_title

public val Res.string.account_list_settings_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_list_settings_button_text

/**
 * Reading this getter does not build account_sign_out_button, despite the shared hash value,
 * because each getter forces only its own property.
 */
public val Res.string.account_list_sign_out_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_list_sign_out_button_text

public val Res.string.account_list_singlepane_title: StringResource
  get() = myapplication.shared.generated.resources.account_list_singlepane_title

public val Res.string.account_no_account_welcome_message: StringResource
  get() = myapplication.shared.generated.resources.account_no_account_welcome_message

public val Res.string.account_no_account_welcome_title: StringResource
  get() = myapplication.shared.generated.resources.account_no_account_welcome_title

public val Res.string.account_open_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_open_button_text

public val Res.string.account_open_event_helper_text: StringResource
  get() = myapplication.shared.generated.resources.account_open_event_helper_text

/**
 * Reading the getter gives only the resource handle. The 278-byte slice is read later, when the
 * text is actually requested through the library.
 */
public val Res.string.account_open_event_update_required_desktop_message: StringResource
  get() = myapplication.shared.generated.resources.account_open_event_update_required_desktop_message

public val Res.string.account_open_event_update_required_mobile_message: StringResource
  get() = myapplication.shared.generated.resources.account_open_event_update_required_mobile_message

public val Res.string.account_open_event_update_required_mobile_update_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_open_event_update_required_mobile_update_button_text

public val Res.string.account_open_event_update_required_title: StringResource
  get() = myapplication.shared.generated.resources.account_open_event_update_required_title

public val Res.string.account_overview_current_event: StringResource
  get() = myapplication.shared.generated.resources.account_overview_current_event

public val Res.string.account_overview_new_event: StringResource
  get() = myapplication.shared.generated.resources.account_overview_new_event

public val Res.string.account_overview_past_event: StringResource
  get() = myapplication.shared.generated.resources.account_overview_past_event

public val Res.string.account_overview_title: StringResource
  get() = myapplication.shared.generated.resources.account_overview_title

public val Res.string.account_past_events_title: StringResource
  get() = myapplication.shared.generated.resources.account_past_events_title

public val Res.string.account_reload_permissions_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_reload_permissions_button_text

/**
 * Returns the entry at offset 5023. Res.string.account_edit_details, which shares its hash value,
 * returns a separate object.
 */
public val Res.string.account_screen_edit_account_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_screen_edit_account_button_text

public val Res.string.account_screen_edit_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_screen_edit_button_text

public val Res.string.account_screen_manage_users_multipane_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_screen_manage_users_multipane_button_text

public val Res.string.account_screen_manage_users_single_button_text: StringResource
  get() = myapplication.shared.generated.resources.account_screen_manage_users_single_button_text

public val Res.string.account_screen_title: StringResource
  get() = myapplication.shared.generated.resources.account_screen_title

public val Res.string.account_sign_out_button: StringResource
  get() = myapplication.shared.generated.resources.account_sign_out_button

public val Res.string.account_social_header: StringResource
  get() = myapplication.shared.generated.resources.account_social_header

public val Res.string.account_store_url_text: StringResource
  get() = myapplication.shared.generated.resources.account_store_url_text

public val Res.string.account_support_email_label: StringResource
  get() = myapplication.shared.generated.resources.account_support_email_label

public val Res.string.account_upcoming_events_title: StringResource
  get() = myapplication.shared.generated.resources.account_upcoming_events_title

public val Res.string.account_website_url_text: StringResource
  get() = myapplication.shared.generated.resources.account_website_url_text

public val Res.string.activities_jump_to_current_time_subtext: StringResource
  get() = myapplication.shared.generated.resources.activities_jump_to_current_time_subtext

public val Res.string.activities_jump_to_current_time_title: StringResource
  get() = myapplication.shared.generated.resources.activities_jump_to_current_time_title

public val Res.string.additional_content_add_new_scheduled_item: StringResource
  get() = myapplication.shared.generated.resources.additional_content_add_new_scheduled_item

public val Res.string.additional_content_add_new_screen: StringResource
  get() = myapplication.shared.generated.resources.additional_content_add_new_screen

public val Res.string.additional_content_add_new_section: StringResource
  get() = myapplication.shared.generated.resources.additional_content_add_new_section

public val Res.string.additional_content_content_type_dropdown_label: StringResource
  get() = myapplication.shared.generated.resources.additional_content_content_type_dropdown_label

/**
 * The getter's name must match the collector's key below; otherwise a lookup by key and a lookup
 * by property disagree.
 */
public val Res.string.additional_content_delete_screen_dialog_empty_screen_name: StringResource
  get() = myapplication.shared.generated.resources.additional_content_delete_screen_dialog_empty_screen_name

public val Res.string.additional_content_delete_screen_dialog_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_delete_screen_dialog_message

public val Res.string.additional_content_delete_screen_dialog_okay_button_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_delete_screen_dialog_okay_button_text

public val Res.string.additional_content_delete_screen_dialog_title: StringResource
  get() = myapplication.shared.generated.resources.additional_content_delete_screen_dialog_title

/**
 * Even for the largest slice, access costs one lazy lookup, because the property stores only the
 * offset and size.
 */
public val Res.string.additional_content_explainer_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_explainer_text

public val Res.string.additional_content_export_button_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_export_button_text

public val Res.string.additional_content_gallery_count_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_gallery_count_message

public val Res.string.additional_content_gallery_reorder_images_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_gallery_reorder_images_text

public val Res.string.additional_content_header_content_section_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_header_content_section_message

public val Res.string.additional_content_image_gallery_header_add_new_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_image_gallery_header_add_new_message

public val Res.string.additional_content_image_gallery_header_edit_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_image_gallery_header_edit_message

public val Res.string.additional_content_image_header_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_image_header_message

public val Res.string.additional_content_import_button_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_import_button_text

public val Res.string.additional_content_import_warning_dialog_message: StringResource
  get() = myapplication.shared.generated.resources.additional_content_import_warning_dialog_message

public val Res.string.additional_content_import_warning_dialog_title: StringResource
  get() = myapplication.shared.generated.resources.additional_content_import_warning_dialog_title

public val Res.string.additional_content_invalid_date_error: StringResource
  get() = myapplication.shared.generated.resources.additional_content_invalid_date_error

public val Res.string.additional_content_invalid_title_error: StringResource
  get() = myapplication.shared.generated.resources.additional_content_invalid_title_error

/**
 * The getter's order here follows the declarations, not file offsets; this entry's bytes sit after
 * those of the getter below.
 */
public val Res.string.additional_content_remove_new_screen: StringResource
  get() = myapplication.shared.generated.resources.additional_content_remove_new_screen

public val Res.string.additional_content_remove_new_screen_empty_name: StringResource
  get() = myapplication.shared.generated.resources.additional_content_remove_new_screen_empty_name

public val Res.string.additional_content_reorder_button_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_reorder_button_text

public val Res.string.additional_content_reorder_screens_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_reorder_screens_text

public val Res.string.additional_content_reorder_sections_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_reorder_sections_text

public val Res.string.additional_content_scheduled_activity_note: StringResource
  get() = myapplication.shared.generated.resources.additional_content_scheduled_activity_note

public val Res.string.additional_content_scheduled_header: StringResource
  get() = myapplication.shared.generated.resources.additional_content_scheduled_header

public val Res.string.additional_content_scheduled_import_error_title: StringResource
  get() = myapplication.shared.generated.resources.additional_content_scheduled_import_error_title

public val Res.string.additional_content_scheduled_item_dialog_title: StringResource
  get() = myapplication.shared.generated.resources.additional_content_scheduled_item_dialog_title

public val Res.string.additional_content_scheduled_item_search_hint: StringResource
  get() = myapplication.shared.generated.resources.additional_content_scheduled_item_search_hint

public val Res.string.additional_content_screen_title: StringResource
  get() = myapplication.shared.generated.resources.additional_content_screen_title

/**
 * Returns an object distinct from Res.string.additional_content_image_gallery_header_edit_message,
 * even though the two share a hash value.
 */
public val Res.string.additional_content_screen_type_gallery: StringResource
  get() = myapplication.shared.generated.resources.additional_content_screen_type_gallery

public val Res.string.additional_content_screen_type_schedule: StringResource
  get() = myapplication.shared.generated.resources.additional_content_screen_type_schedule

public val Res.string.additional_content_screen_type_text: StringResource
  get() = myapplication.shared.generated.resources.additional_content_screen_type_text

public val Res.string.additional_content_screen_type_web: StringResource
  get() = myapplication.shared.generated.resources.additional_content_screen_type_web

/**
 * This is the last getter, exposing the entry whose range ends at 9612.
 */
public val Res.string.additional_content_section_header: StringResource
  get() = myapplication.shared.generated.resources.additional_content_section_header

/**
 * Callers must themselves opt in to InternalResourceApi. Each map.put reads a Res.string getter,
 * which forces that property's lazy block, so one call builds every StringResource in this file.
 * map.put replaces any value already stored under the same key, so when other collectors fill the
 * same map, the last put for a given key wins.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each key string matches both the property name it reads and that property's key field. A map
  // lookup by key therefore returns the same instance as the direct getter.
  map.put("about_event_title", Res.string.about_event_title)
  map.put("about_screen_title", Res.string.about_screen_title)
  map.put("about_text_field_label", Res.string.about_text_field_label)
  map.put("account_about_directions_header", Res.string.account_about_directions_header)
  // The call is split over two lines only for length; the key and the value still name the same
  // entry.
  map.put("account_about_directions_see_on_map_label",
      Res.string.account_about_directions_see_on_map_label)
  map.put("account_about_event_header", Res.string.account_about_event_header)
  map.put("account_about_sponsor_header", Res.string.account_about_sponsor_header)
  // This key and account_open_event_update_required_mobile_update_button_text land in separate map
  // slots, because the map is keyed by name rather than by hash value.
  map.put("account_about_upgrade_required_button_message",
      Res.string.account_about_upgrade_required_button_message)
  map.put("account_about_upgrade_required_message",
      Res.string.account_about_upgrade_required_message)
  map.put("account_add_new_event_button_text", Res.string.account_add_new_event_button_text)
  map.put("account_banner_image_empty_button_text",
      Res.string.account_banner_image_empty_button_text)
  map.put("account_banner_image_header", Res.string.account_banner_image_header)
  // Part 1 and part 2 are stored under separate keys, and the map keeps no ordering between them
  // beyond insertion.
  map.put("account_community_event_about_part_1", Res.string.account_community_event_about_part_1)
  map.put("account_community_event_about_part_2", Res.string.account_community_event_about_part_2)
  map.put("account_details_title", Res.string.account_details_title)
  map.put("account_edit_details", Res.string.account_edit_details)
  map.put("account_error_loading_permissions", Res.string.account_error_loading_permissions)
  map.put("account_exit_demo", Res.string.account_exit_demo)
  map.put("account_icon_image_empty_button_text", Res.string.account_icon_image_empty_button_text)
  map.put("account_icon_image_header", Res.string.account_icon_image_header)
  map.put("account_info_emergency_notifications_switch_text",
      Res.string.account_info_emergency_notifications_switch_text)
  map.put("account_info_general_notifications_switch_text",
      Res.string.account_info_general_notifications_switch_text)
  map.put("account_info_marketing_notifications_switch_text",
      Res.string.account_info_marketing_notifications_switch_text)
  map.put("account_info_notification_joining_header_text",
      Res.string.account_info_notification_joining_header_text)
  // A key typed differently from the property name would only add an extra entry or leave an entry
  // missing. It would not fail here, because put accepts any string.
  map.put("account_info_notifications_disabled", Res.string.account_info_notifications_disabled)
  map.put("account_info_push_notification_switch_community_text",
      Res.string.account_info_push_notification_switch_community_text)
  map.put("account_info_push_notification_switch_text",
      Res.string.account_info_push_notification_switch_text)
  map.put("account_info_schedule_notifications_switch_text",
      Res.string.account_info_schedule_notifications_switch_text)
  map.put("account_info_title", Res.string.account_info_title)
  map.put("account_links_header", Res.string.account_links_header)
  map.put("account_list_add_new_account_button_text",
      Res.string.account_list_add_new_account_button_text)
  map.put("account_list_add_send_demo_feedback", Res.string.account_list_add_send_demo_feedback)
  map.put("account_list_multipane_title", Res.string.account_list_multipane_title)
  map.put("account_list_settings_button_text", Res.string.account_list_settings_button_text)
  // Stored separately from account_sign_out_button at 2089, though the two share a hash value.
  map.put("account_list_sign_out_button_text", Res.string.account_list_sign_out_button_text)
  map.put("account_list_singlepane_title", Res.string.account_list_singlepane_title)
  map.put("account_no_account_welcome_message", Res.string.account_no_account_welcome_message)
  map.put("account_no_account_welcome_title", Res.string.account_no_account_welcome_title)
  map.put("account_open_button_text", Res.string.account_open_button_text)
  map.put("account_open_event_helper_text", Res.string.account_open_event_helper_text)
  map.put("account_open_event_update_required_desktop_message",
      Res.string.account_open_event_update_required_desktop_message)
  map.put("account_open_event_update_required_mobile_message",
      Res.string.account_open_event_update_required_mobile_message)
  // This is the longest key in the map. It is matched as an exact string, so a caller's lookup
  // must spell it in full.
  map.put("account_open_event_update_required_mobile_update_button_text",
      Res.string.account_open_event_update_required_mobile_update_button_text)
  map.put("account_open_event_update_required_title",
      Res.string.account_open_event_update_required_title)
  map.put("account_overview_current_event", Res.string.account_overview_current_event)
  map.put("account_overview_new_event", Res.string.account_overview_new_event)
  map.put("account_overview_past_event", Res.string.account_overview_past_event)
  map.put("account_overview_title", Res.string.account_overview_title)
  map.put("account_past_events_title", Res.string.account_past_events_title)
  map.put("account_reload_permissions_button_text",
      Res.string.account_reload_permissions_button_text)
  map.put("account_screen_edit_account_button_text",
      Res.string.account_screen_edit_account_button_text)
  // Here the key ends in button_text, while account_screen_edit_account_button_text above adds
  // account_; the two keys are different map entries.
  map.put("account_screen_edit_button_text", Res.string.account_screen_edit_button_text)
  map.put("account_screen_manage_users_multipane_button_text",
      Res.string.account_screen_manage_users_multipane_button_text)
  map.put("account_screen_manage_users_single_button_text",
      Res.string.account_screen_manage_users_single_button_text)
  map.put("account_screen_title", Res.string.account_screen_title)
  map.put("account_sign_out_button", Res.string.account_sign_out_button)
  map.put("account_social_header", Res.string.account_social_header)
  map.put("account_store_url_text", Res.string.account_store_url_text)
  map.put("account_support_email_label", Res.string.account_support_email_label)
  map.put("account_upcoming_events_title", Res.string.account_upcoming_events_title)
  map.put("account_website_url_text", Res.string.account_website_url_text)
  map.put("activities_jump_to_current_time_subtext",
      Res.string.activities_jump_to_current_time_subtext)
  map.put("activities_jump_to_current_time_title",
      Res.string.activities_jump_to_current_time_title)
  map.put("additional_content_add_new_scheduled_item",
      Res.string.additional_content_add_new_scheduled_item)
  map.put("additional_content_add_new_screen", Res.string.additional_content_add_new_screen)
  map.put("additional_content_add_new_section", Res.string.additional_content_add_new_section)
  map.put("additional_content_content_type_dropdown_label",
      Res.string.additional_content_content_type_dropdown_label)
  map.put("additional_content_delete_screen_dialog_empty_screen_name",
      Res.string.additional_content_delete_screen_dialog_empty_screen_name)
  map.put("additional_content_delete_screen_dialog_message",
      Res.string.additional_content_delete_screen_dialog_message)
  map.put("additional_content_delete_screen_dialog_okay_button_text",
      Res.string.additional_content_delete_screen_dialog_okay_button_text)
  map.put("additional_content_delete_screen_dialog_title",
      Res.string.additional_content_delete_screen_dialog_title)
  // Putting this key forces the 585-byte entry's lazy property, but it stores only the handle and
  // does not read the bytes.
  map.put("additional_content_explainer_text", Res.string.additional_content_explainer_text)
  map.put("additional_content_export_button_text", Res.string.additional_content_export_button_text)
  map.put("additional_content_gallery_count_message",
      Res.string.additional_content_gallery_count_message)
  map.put("additional_content_gallery_reorder_images_text",
      Res.string.additional_content_gallery_reorder_images_text)
  map.put("additional_content_header_content_section_message",
      Res.string.additional_content_header_content_section_message)
  map.put("additional_content_image_gallery_header_add_new_message",
      Res.string.additional_content_image_gallery_header_add_new_message)
  map.put("additional_content_image_gallery_header_edit_message",
      Res.string.additional_content_image_gallery_header_edit_message)
  map.put("additional_content_image_header_message",
      Res.string.additional_content_image_header_message)
  map.put("additional_content_import_button_text", Res.string.additional_content_import_button_text)
  map.put("additional_content_import_warning_dialog_message",
      Res.string.additional_content_import_warning_dialog_message)
  map.put("additional_content_import_warning_dialog_title",
      Res.string.additional_content_import_warning_dialog_title)
  map.put("additional_content_invalid_date_error", Res.string.additional_content_invalid_date_error)
  map.put("additional_content_invalid_title_error",
      Res.string.additional_content_invalid_title_error)
  // Inserted before the _empty_name key below, following declaration order even though its bytes
  // come later in the file. A map lookup does not depend on that order.
  map.put("additional_content_remove_new_screen", Res.string.additional_content_remove_new_screen)
  map.put("additional_content_remove_new_screen_empty_name",
      Res.string.additional_content_remove_new_screen_empty_name)
  map.put("additional_content_reorder_button_text",
      Res.string.additional_content_reorder_button_text)
  map.put("additional_content_reorder_screens_text",
      Res.string.additional_content_reorder_screens_text)
  map.put("additional_content_reorder_sections_text",
      Res.string.additional_content_reorder_sections_text)
  map.put("additional_content_scheduled_activity_note",
      Res.string.additional_content_scheduled_activity_note)
  map.put("additional_content_scheduled_header", Res.string.additional_content_scheduled_header)
  map.put("additional_content_scheduled_import_error_title",
      Res.string.additional_content_scheduled_import_error_title)
  map.put("additional_content_scheduled_item_dialog_title",
      Res.string.additional_content_scheduled_item_dialog_title)
  map.put("additional_content_scheduled_item_search_hint",
      Res.string.additional_content_scheduled_item_search_hint)
  map.put("additional_content_screen_title", Res.string.additional_content_screen_title)
  // Stored separately from the image gallery header edit key, even though both properties share a
  // hash value.
  map.put("additional_content_screen_type_gallery",
      Res.string.additional_content_screen_type_gallery)
  map.put("additional_content_screen_type_schedule",
      Res.string.additional_content_screen_type_schedule)
  map.put("additional_content_screen_type_text", Res.string.additional_content_screen_type_text)
  map.put("additional_content_screen_type_web", Res.string.additional_content_screen_type_web)
  // This is the last put; after it returns, every property declared in this file has been built
  // and placed in the map.
  map.put("additional_content_section_header", Res.string.additional_content_section_header)
}
