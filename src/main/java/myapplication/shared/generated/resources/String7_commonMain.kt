/*
 * Declares lazily built string-resource handles as extension properties on Res.string, plus a
 * function that registers them all by name in a map the caller supplies. On first read, each
 * property builds one StringResource. Its id is the key prefixed with "string:", and its single
 * ResourceItem has no qualifiers and gives an offset and size inside values/strings.commonMain.cvr
 * under the MD prefix. No bytes are read here: the entries only record where each string lives,
 * and the library fetches the text later when it resolves a StringResource. The collector reads
 * every property, so calling it builds all 95 lazily and fills the map with the same instances
 * that direct property access returns.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix placed before values/strings.commonMain.cvr in every ResourceItem below, giving
 * composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr. It is
 * private to this file, so changing it affects only these 95 entries. It has to match where the
 * packaged resource file sits, or the recorded paths no longer name that file.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"
/**
 * The property is delegated to lazy, so the StringResource is built on the first read and the same
 * instance comes back on every later read. Kotlin's default lazy mode synchronizes that first
 * build, so concurrent first reads from several threads still share one object. The
 * ResourceContentHash annotation holds an integer next to the property and takes no part in the
 * path, offset or size used for the lookup.
 */
@ResourceContentHash(-128664903)
internal val Res.string.screen_title_updateversion: StringResource by lazy {
      // Arguments are, in order: the id (the key with a "string:" prefix), the bare key, and the
      // set of variants. The only variant has an empty qualifier set, so it is the one picked
      // whatever the environment. Offset 60279 and size 54 select bytes 60279 through 60332 of the
      // .cvr file, and the next entry starts at 60334, leaving byte 60333 between them.
      StringResource("string:screen_title_updateversion", "screen_title_updateversion", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60279, 54)
      ))
}

/**
 * Entries here lie back to back with one spare byte between them: 60279 + 54 = 60333, and one more
 * gives this entry's offset of 60334. That rule lets an edited offset be checked against its
 * neighbour.
 */
@ResourceContentHash(-487693292)
internal val Res.string.search_bar_hint_text: StringResource by lazy {
      // Size 64 makes this range 60334 to 60397, and the following settings_alarm_null_value
      // begins at 60399, again one byte after the end.
      StringResource("string:search_bar_hint_text", "search_bar_hint_text", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60334, 64)
      ))
}

@ResourceContentHash(409173928)
internal val Res.string.settings_alarm_null_value: StringResource by lazy {
      // The three numbers cannot be edited one at a time. Changing this value's text changes its
      // byte length, so this size of 41 and the offset of every entry stored after it in the file
      // would have to move together.
      StringResource("string:settings_alarm_null_value", "settings_alarm_null_value", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60399, 41)
      ))
}

@ResourceContentHash(372854547)
internal val Res.string.settings_disabled: StringResource by lazy {
      // Range 60441 to 60477. The 37-byte length plus the spare byte puts the next entry,
      // settings_enabled, at 60479.
      StringResource("string:settings_disabled", "settings_disabled", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60441, 37)
      ))
}

@ResourceContentHash(1439853063)
internal val Res.string.settings_enabled: StringResource by lazy {
      // The enabled and disabled labels are two separate StringResources with their own ranges
      // (60441 for 37 bytes, 60479 for 36). Code that switches between them must choose the
      // property itself, since nothing here links the pair.
      StringResource("string:settings_enabled", "settings_enabled", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60479, 36)
      ))
}

@ResourceContentHash(398193113)
internal val Res.string.settings_select_alarm_dialog_title: StringResource by lazy {
      // A dialog title stored as its own 66-byte slice, 60516 to 60581. Which screen shows it is
      // decided only by the code that reads Res.string.settings_select_alarm_dialog_title.
      StringResource("string:settings_select_alarm_dialog_title", "settings_select_alarm_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60516, 66)
      ))
}

@ResourceContentHash(-1853513380)
internal val Res.string.settings_silent_alarm_subtext: StringResource by lazy {
      // Bytes 60583 to 60627. The next key alphabetically,
      // show_current_time_line_on_grid_setting_subtext, is also the next slice in the file, at
      // 60629.
      StringResource("string:settings_silent_alarm_subtext", "settings_silent_alarm_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60583, 45)
      ))
}

@ResourceContentHash(-1547798289)
internal val Res.string.show_current_time_line_on_grid_setting_subtext: StringResource by lazy {
      // At 162 bytes, from 60629 through 60790, this is the third longest slice here, behind only
      // the 356-byte and 272-byte entries.
      StringResource("string:show_current_time_line_on_grid_setting_subtext", "show_current_time_line_on_grid_setting_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60629, 162)
      ))
}

@ResourceContentHash(-1527399518)
internal val Res.string.show_current_time_line_on_grid_setting_title: StringResource by lazy {
      // The title and the subtext for the same setting are independent entries. This title at
      // 60792 follows straight after the subtext's range, which ends at 60790, because the file
      // order follows the alphabetical key order here.
      StringResource("string:show_current_time_line_on_grid_setting_title", "show_current_time_line_on_grid_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60792, 84)
      ))
}

@ResourceContentHash(248465425)
internal val Res.string.show_empty_stages_setting_subtext: StringResource by lazy {
      // The subtext starts at 60877 and runs 141 bytes, so it ends at 61017 and its title follows
      // at 61019. Each setting's subtext and title are two reads, two lazy builds and two map
      // entries.
      StringResource("string:show_empty_stages_setting_subtext", "show_empty_stages_setting_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 60877, 141)
      ))
}

@ResourceContentHash(-352959231)
internal val Res.string.show_empty_stages_setting_title: StringResource by lazy {
      StringResource("string:show_empty_stages_setting_title", "show_empty_stages_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61019, 63)
      ))
}

@ResourceContentHash(1727541684)
internal val Res.string.show_time_on_grid_setting_subtext: StringResource by lazy {
      // Offset 61083 is 61019 + 63 + 1: the previous setting's title plus its spare byte.
      StringResource("string:show_time_on_grid_setting_subtext", "show_time_on_grid_setting_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61083, 93)
      ))
}

@ResourceContentHash(1562614152)
internal val Res.string.show_time_on_grid_setting_title: StringResource by lazy {
      // Ends at 61231, leaving 61232 as the gap before sign_out_screen_message at 61233.
      StringResource("string:show_time_on_grid_setting_title", "show_time_on_grid_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61177, 55)
      ))
}

@ResourceContentHash(-566753648)
internal val Res.string.sign_out_screen_message: StringResource by lazy {
      StringResource("string:sign_out_screen_message", "sign_out_screen_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61233, 47)
      ))
}

@ResourceContentHash(1248942061)
internal val Res.string.signin_credential_error: StringResource by lazy {
      // An error text is handled like any other label here: one default variant of 67 bytes from
      // 61281, with nothing beyond its key to mark it as an error.
      StringResource("string:signin_credential_error", "signin_credential_error", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61281, 67)
      ))
}

@ResourceContentHash(-499980684)
internal val Res.string.signin_forgot_password_button: StringResource by lazy {
      StringResource("string:signin_forgot_password_button", "signin_forgot_password_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61349, 57)
      ))
}

@ResourceContentHash(855582765)
internal val Res.string.signin_login: StringResource by lazy {
      // Range 61407 to 61450 for a 44-byte entry. The property name and the key string are
      // identical, which keeps Res.string.signin_login and the map name signin_login in step.
      StringResource("string:signin_login", "signin_login", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61407, 44)
      ))
}

@ResourceContentHash(1439925312)
internal val Res.string.signin_network_error: StringResource by lazy {
      // 124 bytes from 61452 reach 61575, and signin_open_as_account_demo starts at 61577.
      StringResource("string:signin_network_error", "signin_network_error", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61452, 124)
      ))
}

@ResourceContentHash(726484112)
internal val Res.string.signin_open_as_account_demo: StringResource by lazy {
      StringResource("string:signin_open_as_account_demo", "signin_open_as_account_demo", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61577, 75)
      ))
}

@ResourceContentHash(-1115787869)
internal val Res.string.signin_open_as_attendee: StringResource by lazy {
      StringResource("string:signin_open_as_attendee", "signin_open_as_attendee", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61653, 51)
      ))
}

@ResourceContentHash(30968633)
internal val Res.string.signin_open_event: StringResource by lazy {
      StringResource("string:signin_open_event", "signin_open_event", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61705, 41)
      ))
}

@ResourceContentHash(-440755134)
internal val Res.string.signin_return_to_event: StringResource by lazy {
      // Bytes 61747 to 61796. This is the last of the signin_ keys, and
      // single_stage_map_screen_null_error follows it in the file at 61798.
      StringResource("string:signin_return_to_event", "signin_return_to_event", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61747, 50)
      ))
}

@ResourceContentHash(1388564861)
internal val Res.string.single_stage_map_screen_null_error: StringResource by lazy {
      // Range 61798 to 61851. The slice that follows in the file at 61853 is snackbar_add_alarm,
      // not the next declared property snackbar_add.
      StringResource("string:single_stage_map_screen_null_error", "single_stage_map_screen_null_error", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61798, 54)
      ))
}

@ResourceContentHash(2499327)
internal val Res.string.snackbar_add: StringResource by lazy {
      // Declared before snackbar_add_alarm but stored after it: 61853 + 42 + 1 = 61896.
      // Declaration order need not follow file order, because only the offset ties a property to
      // its bytes.
      StringResource("string:snackbar_add", "snackbar_add", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61896, 24)
      ))
}

@ResourceContentHash(2111971032)
internal val Res.string.snackbar_add_alarm: StringResource by lazy {
      // Starts at 61853, right after single_stage_map_screen_null_error ends at 61851. Its 42
      // bytes end at 61894, and the gap byte 61895 comes before snackbar_add.
      StringResource("string:snackbar_add_alarm", "snackbar_add_alarm", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61853, 42)
      ))
}

@ResourceContentHash(-2072350595)
internal val Res.string.snackbar_removed: StringResource by lazy {
      // Offset 61921 = 61896 + 24 + 1, so in the file this follows snackbar_add and the usual
      // order resumes.
      StringResource("string:snackbar_removed", "snackbar_removed", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61921, 40)
      ))
}

@ResourceContentHash(1080439948)
internal val Res.string.snackbar_undo: StringResource by lazy {
      // 29 bytes at 61962. Only snackbar_add, at 24 bytes, is shorter among the entries here.
      StringResource("string:snackbar_undo", "snackbar_undo", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61962, 29)
      ))
}

@ResourceContentHash(1613223335)
internal val Res.string.snooze_time_setting_subtext: StringResource by lazy {
      StringResource("string:snooze_time_setting_subtext", "snooze_time_setting_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 61992, 91)
      ))
}

@ResourceContentHash(-694555101)
internal val Res.string.snooze_time_setting_title: StringResource by lazy {
      // Offset 62084 = 61992 + 91 + 1, placed directly after the snooze subtext's range.
      StringResource("string:snooze_time_setting_title", "snooze_time_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62084, 49)
      ))
}

@ResourceContentHash(-1392197829)
internal val Res.string.sponsor_screen_about_message: StringResource by lazy {
      // The longest slice here: 356 bytes covering 62134 through 62489. Its length is stored only
      // as this literal, so the text behind it and this number must agree.
      StringResource("string:sponsor_screen_about_message", "sponsor_screen_about_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62134, 356)
      ))
}

@ResourceContentHash(-1793354051)
internal val Res.string.sponsor_screen_about_title: StringResource by lazy {
      // Offset 62491 = 62134 + 356 + 1. Each offset is a literal, not computed from its neighbour,
      // so a changed size above does not move this entry by itself.
      StringResource("string:sponsor_screen_about_title", "sponsor_screen_about_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62491, 58)
      ))
}

@ResourceContentHash(1991195932)
internal val Res.string.sponsor_screen_free_message: StringResource by lazy {
      StringResource("string:sponsor_screen_free_message", "sponsor_screen_free_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62550, 87)
      ))
}

@ResourceContentHash(-1114816391)
internal val Res.string.sponsor_screen_preview_header: StringResource by lazy {
      StringResource("string:sponsor_screen_preview_header", "sponsor_screen_preview_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62638, 97)
      ))
}

@ResourceContentHash(-707885447)
internal val Res.string.sponsor_screen_preview_subtitle: StringResource by lazy {
      // 143 bytes from 62736 end at 62878, and sponsor_screen_title follows at 62880.
      StringResource("string:sponsor_screen_preview_subtitle", "sponsor_screen_preview_subtitle", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62736, 143)
      ))
}

@ResourceContentHash(-1796343327)
internal val Res.string.sponsor_screen_title: StringResource by lazy {
      StringResource("string:sponsor_screen_title", "sponsor_screen_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62880, 40)
      ))
}

@ResourceContentHash(2016807808)
internal val Res.string.sponsor_screen_website_label: StringResource by lazy {
      // Range 62921 to 62976, the last of the sponsor_screen_ group, which together covers 62134
      // through 62976.
      StringResource("string:sponsor_screen_website_label", "sponsor_screen_website_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62921, 56)
      ))
}

@ResourceContentHash(-250260112)
internal val Res.string.stage_list_no_shows_today_message: StringResource by lazy {
      // Range 62978 to 63038. This single stage_list_ entry sits between the sponsor_screen_ and
      // swap_ groups in both key order and file order.
      StringResource("string:stage_list_no_shows_today_message", "stage_list_no_shows_today_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 62978, 61)
      ))
}

@ResourceContentHash(-934601375)
internal val Res.string.swap_confirm_dialog_title: StringResource by lazy {
      // The ten swap_ entries take up 63040 through 63545 in the file. Each has its own slice, so
      // editing one label's length shifts the offsets of those stored after it.
      StringResource("string:swap_confirm_dialog_title", "swap_confirm_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63040, 53)
      ))
}

@ResourceContentHash(-2057948045)
internal val Res.string.swap_confirm_save_button: StringResource by lazy {
      StringResource("string:swap_confirm_save_button", "swap_confirm_save_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63094, 44)
      ))
}

@ResourceContentHash(-1204954400)
internal val Res.string.swap_confirm_swap_header: StringResource by lazy {
      StringResource("string:swap_confirm_swap_header", "swap_confirm_swap_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63139, 40)
      ))
}

@ResourceContentHash(-172391296)
internal val Res.string.swap_confirm_with_header: StringResource by lazy {
      StringResource("string:swap_confirm_with_header", "swap_confirm_with_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63180, 40)
      ))
}

@ResourceContentHash(-1582322386)
internal val Res.string.swap_dialog_title: StringResource by lazy {
      // Bytes 63221 to 63269, followed by swap_disabled_button at 63271.
      StringResource("string:swap_dialog_title", "swap_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63221, 49)
      ))
}

@ResourceContentHash(1061586465)
internal val Res.string.swap_disabled_button: StringResource by lazy {
      StringResource("string:swap_disabled_button", "swap_disabled_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63271, 60)
      ))
}

@ResourceContentHash(1277364874)
internal val Res.string.swap_drag_confirm_dialog_cancel_button: StringResource by lazy {
      StringResource("string:swap_drag_confirm_dialog_cancel_button", "swap_drag_confirm_dialog_cancel_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63332, 58)
      ))
}

@ResourceContentHash(1106001215)
internal val Res.string.swap_drag_confirm_dialog_title: StringResource by lazy {
      // 66 bytes from 63391 end at 63456, and swap_enabled_button takes up the slice from 63458.
      StringResource("string:swap_drag_confirm_dialog_title", "swap_drag_confirm_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63391, 66)
      ))
}

@ResourceContentHash(-1204954400)
internal val Res.string.swap_enabled_button: StringResource by lazy {
      StringResource("string:swap_enabled_button", "swap_enabled_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63458, 35)
      ))
}

@ResourceContentHash(-383494074)
internal val Res.string.swap_search_hint: StringResource by lazy {
      // Ends at 63545, the end of the swap_ group, and theme_dark_with_system_setting_title starts
      // at 63547.
      StringResource("string:swap_search_hint", "swap_search_hint", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63494, 52)
      ))
}

@ResourceContentHash(2142065497)
internal val Res.string.theme_dark_with_system_setting_title: StringResource by lazy {
      // 144 bytes covering 63547 through 63690. The "with" key sorts before "without" because '_'
      // comes before 'o', and the file keeps that order.
      StringResource("string:theme_dark_with_system_setting_title", "theme_dark_with_system_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63547, 144)
      ))
}

@ResourceContentHash(-239919412)
internal val Res.string.theme_dark_without_system_setting_title: StringResource by lazy {
      StringResource("string:theme_dark_without_system_setting_title", "theme_dark_without_system_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63692, 99)
      ))
}

@ResourceContentHash(1226263154)
internal val Res.string.theme_setting_title: StringResource by lazy {
      // A 35-byte slice, 63792 to 63826, holding the theme setting's title apart from its variant
      // labels above.
      StringResource("string:theme_setting_title", "theme_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63792, 35)
      ))
}

@ResourceContentHash(1825495164)
internal val Res.string.time_format_setting_subtext: StringResource by lazy {
      StringResource("string:time_format_setting_subtext", "time_format_setting_subtext", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63828, 63)
      ))
}

@ResourceContentHash(-147646755)
internal val Res.string.time_format_setting_title: StringResource by lazy {
      // Offset 63892 = 63828 + 63 + 1, which places the time format title right after its subtext.
      StringResource("string:time_format_setting_title", "time_format_setting_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63892, 49)
      ))
}

@ResourceContentHash(-1824075086)
internal val Res.string.time_screen_active_jump_title: StringResource by lazy {
      // Range 63942 to 64006. It is followed by the tooltip_ group at 64008.
      StringResource("string:time_screen_active_jump_title", "time_screen_active_jump_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 63942, 65)
      ))
}

@ResourceContentHash(528620195)
internal val Res.string.tooltip_add_performance: StringResource by lazy {
      // The five tooltip_ entries take up 64008 to 64218 back to back. This one covers 64008 to
      // 64050.
      StringResource("string:tooltip_add_performance", "tooltip_add_performance", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64008, 43)
      ))
}

@ResourceContentHash(1657528537)
internal val Res.string.tooltip_grid_expand: StringResource by lazy {
      StringResource("string:tooltip_grid_expand", "tooltip_grid_expand", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64052, 47)
      ))
}

@ResourceContentHash(-975259183)
internal val Res.string.tooltip_grid_shrink: StringResource by lazy {
      // Same 47-byte size as tooltip_grid_expand but a different offset, 64100. Equal sizes say
      // nothing about equal text, and each property reads only its own range.
      StringResource("string:tooltip_grid_shrink", "tooltip_grid_shrink", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64100, 47)
      ))
}

@ResourceContentHash(-1481500685)
internal val Res.string.tooltip_save: StringResource by lazy {
      StringResource("string:tooltip_save", "tooltip_save", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64148, 32)
      ))
}

@ResourceContentHash(764992254)
internal val Res.string.tooltip_search: StringResource by lazy {
      StringResource("string:tooltip_search", "tooltip_search", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64181, 38)
      ))
}

@ResourceContentHash(609510536)
internal val Res.string.try_again_button_text: StringResource by lazy {
      // Bytes 64220 to 64260, a single entry between the tooltip_ and time-format label groups.
      StringResource("string:try_again_button_text", "try_again_button_text", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64220, 41)
      ))
}

@ResourceContentHash(2376955)
internal val Res.string.twelve_hour_format_setting: StringResource by lazy {
      StringResource("string:twelve_hour_format_setting", "twelve_hour_format_setting", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64262, 38)
      ))
}

@ResourceContentHash(2398345)
internal val Res.string.twenty_four_hour_format_setting: StringResource by lazy {
      // The twelve-hour and twenty-four-hour labels are separate entries, at 64262 for 38 bytes
      // and at 64301 for 43 bytes. Choosing between formats happens in the calling code, not here.
      StringResource("string:twenty_four_hour_format_setting", "twenty_four_hour_format_setting", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64301, 43)
      ))
}

@ResourceContentHash(-1614369348)
internal val Res.string.usage_analytics_screen_title: StringResource by lazy {
      StringResource("string:usage_analytics_screen_title", "usage_analytics_screen_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64345, 44)
      ))
}

@ResourceContentHash(-1438195616)
internal val Res.string.user_management_active_user_header: StringResource by lazy {
      // The 31 user_management_ entries run from 64390 to 67002. This header is the first of them,
      // covering 64390 to 64447.
      StringResource("string:user_management_active_user_header", "user_management_active_user_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64390, 58)
      ))
}

@ResourceContentHash(1882669293)
internal val Res.string.user_management_add_new_user_button_text: StringResource by lazy {
      StringResource("string:user_management_add_new_user_button_text", "user_management_add_new_user_button_text", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64449, 64)
      ))
}

@ResourceContentHash(-254088942)
internal val Res.string.user_management_add_user_dialog_title: StringResource by lazy {
      StringResource("string:user_management_add_user_dialog_title", "user_management_add_user_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64514, 57)
      ))
}

@ResourceContentHash(1794819111)
internal val Res.string.user_management_admin_permission: StringResource by lazy {
      // A different slice (64572, 48 bytes) from user_management_user_permission_level_admin
      // (66548, 59 bytes). The two keys resolve to separate text even though both names mention
      // admin.
      StringResource("string:user_management_admin_permission", "user_management_admin_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64572, 48)
      ))
}

@ResourceContentHash(939565541)
internal val Res.string.user_management_analytics_permission: StringResource by lazy {
      StringResource("string:user_management_analytics_permission", "user_management_analytics_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64621, 56)
      ))
}

@ResourceContentHash(351863664)
internal val Res.string.user_management_event_permission: StringResource by lazy {
      StringResource("string:user_management_event_permission", "user_management_event_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64678, 48)
      ))
}

@ResourceContentHash(-670658323)
internal val Res.string.user_management_messaging_permission: StringResource by lazy {
      StringResource("string:user_management_messaging_permission", "user_management_messaging_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64727, 56)
      ))
}

@ResourceContentHash(2090347088)
internal val Res.string.user_management_mobile_seat_limit_message: StringResource by lazy {
      // 109 bytes from 64784 end at 64892, and user_management_no_active_user_header starts at
      // 64894.
      StringResource("string:user_management_mobile_seat_limit_message", "user_management_mobile_seat_limit_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64784, 109)
      ))
}

@ResourceContentHash(-1322344472)
internal val Res.string.user_management_no_active_user_header: StringResource by lazy {
      StringResource("string:user_management_no_active_user_header", "user_management_no_active_user_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64894, 65)
      ))
}

@ResourceContentHash(1358962690)
internal val Res.string.user_management_owner_permission: StringResource by lazy {
      StringResource("string:user_management_owner_permission", "user_management_owner_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 64960, 48)
      ))
}

@ResourceContentHash(1065622293)
internal val Res.string.user_management_purchase_additional_seat_button_text: StringResource by lazy {
      // Range 65009 to 65104, one of the longer labels at 96 bytes.
      StringResource("string:user_management_purchase_additional_seat_button_text", "user_management_purchase_additional_seat_button_text", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65009, 96)
      ))
}

@ResourceContentHash(-825388651)
internal val Res.string.user_management_remove_user_dialog_confirmation_message: StringResource by lazy {
      // 111 bytes, 65106 through 65216. The dialog's title is a separate entry at 65218, so the
      // title and the message are fetched independently.
      StringResource("string:user_management_remove_user_dialog_confirmation_message", "user_management_remove_user_dialog_confirmation_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65106, 111)
      ))
}

@ResourceContentHash(-708227124)
internal val Res.string.user_management_remove_user_dialog_title: StringResource by lazy {
      StringResource("string:user_management_remove_user_dialog_title", "user_management_remove_user_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65218, 64)
      ))
}

@ResourceContentHash(1760090279)
internal val Res.string.user_management_schedule_permission: StringResource by lazy {
      StringResource("string:user_management_schedule_permission", "user_management_schedule_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65283, 55)
      ))
}

@ResourceContentHash(-921571501)
internal val Res.string.user_management_screen_additional_seat_additional_message: StringResource by lazy {
      StringResource("string:user_management_screen_additional_seat_additional_message", "user_management_screen_additional_seat_additional_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65339, 105)
      ))
}

@ResourceContentHash(-1717794080)
internal val Res.string.user_management_screen_additional_seat_message: StringResource by lazy {
      StringResource("string:user_management_screen_additional_seat_message", "user_management_screen_additional_seat_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65445, 114)
      ))
}

@ResourceContentHash(152889290)
internal val Res.string.user_management_screen_demo_note: StringResource by lazy {
      // 272 bytes covering 65560 through 65831, the second longest slice here after the 356-byte
      // sponsor message.
      StringResource("string:user_management_screen_demo_note", "user_management_screen_demo_note", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65560, 272)
      ))
}

@ResourceContentHash(-176602799)
internal val Res.string.user_management_screen_header: StringResource by lazy {
      StringResource("string:user_management_screen_header", "user_management_screen_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65833, 57)
      ))
}

@ResourceContentHash(-1353767761)
internal val Res.string.user_management_screen_refresh_warning: StringResource by lazy {
      // 138 bytes from 65891 end at 66028, and user_management_toolbar_title follows at 66030.
      StringResource("string:user_management_screen_refresh_warning", "user_management_screen_refresh_warning", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 65891, 138)
      ))
}

@ResourceContentHash(1517815356)
internal val Res.string.user_management_toolbar_title: StringResource by lazy {
      StringResource("string:user_management_toolbar_title", "user_management_toolbar_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66030, 53)
      ))
}

@ResourceContentHash(2005897256)
internal val Res.string.user_management_unknown_permission: StringResource by lazy {
      StringResource("string:user_management_unknown_permission", "user_management_unknown_permission", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66084, 54)
      ))
}

@ResourceContentHash(-303040521)
internal val Res.string.user_management_update_user_dialog_title: StringResource by lazy {
      StringResource("string:user_management_update_user_dialog_title", "user_management_update_user_dialog_title", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66139, 64)
      ))
}

@ResourceContentHash(-1713180008)
internal val Res.string.user_management_user_email_field_label: StringResource by lazy {
      StringResource("string:user_management_user_email_field_label", "user_management_user_email_field_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66204, 54)
      ))
}

@ResourceContentHash(2069156216)
internal val Res.string.user_management_user_must_exist_dialog_message: StringResource by lazy {
      // 150 bytes, 66259 through 66408. The log-in-again message follows at 66410 = 66259 + 150 +
      // 1.
      StringResource("string:user_management_user_must_exist_dialog_message", "user_management_user_must_exist_dialog_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66259, 150)
      ))
}

@ResourceContentHash(1194261084)
internal val Res.string.user_management_user_must_log_in_again_dialog_message: StringResource by lazy {
      StringResource("string:user_management_user_must_log_in_again_dialog_message", "user_management_user_must_log_in_again_dialog_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66410, 137)
      ))
}

@ResourceContentHash(1794819111)
internal val Res.string.user_management_user_permission_level_admin: StringResource by lazy {
      StringResource("string:user_management_user_permission_level_admin", "user_management_user_permission_level_admin", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66548, 59)
      ))
}

@ResourceContentHash(939565541)
internal val Res.string.user_management_user_permission_level_analytics: StringResource by lazy {
      StringResource("string:user_management_user_permission_level_analytics", "user_management_user_permission_level_analytics", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66608, 67)
      ))
}

@ResourceContentHash(-1483845230)
internal val Res.string.user_management_user_permission_level_event_data: StringResource by lazy {
      // 100 bytes from 66676 end at 66775, and the permission-level label starts at 66777.
      StringResource("string:user_management_user_permission_level_event_data", "user_management_user_permission_level_event_data", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66676, 100)
      ))
}

@ResourceContentHash(1114091346)
internal val Res.string.user_management_user_permission_level_label: StringResource by lazy {
      StringResource("string:user_management_user_permission_level_label", "user_management_user_permission_level_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66777, 75)
      ))
}

@ResourceContentHash(936343496)
internal val Res.string.user_management_user_permission_level_messaging: StringResource by lazy {
      StringResource("string:user_management_user_permission_level_messaging", "user_management_user_permission_level_messaging", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66853, 75)
      ))
}

@ResourceContentHash(917214888)
internal val Res.string.user_management_user_permission_level_schedule: StringResource by lazy {
      StringResource("string:user_management_user_permission_level_schedule", "user_management_user_permission_level_schedule", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 66929, 74)
      ))
}

@ResourceContentHash(189674003)
internal val Res.string.warning_generic_not_available_in_demo_message: StringResource by lazy {
      // Range 67004 to 67096. Its key begins with warning_, so it is stored after the whole
      // user_management_ group.
      StringResource("string:warning_generic_not_available_in_demo_message", "warning_generic_not_available_in_demo_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67004, 93)
      ))
}

@ResourceContentHash(-554134383)
internal val Res.string.warning_permission_levels_changed: StringResource by lazy {
      // The last slice in this file: 67098 + 101 ends at 67198. Across all 95 entries the ranges
      // cover 60279 to 67198 without overlap, with a single spare byte between neighbours.
      StringResource("string:warning_permission_levels_changed", "warning_permission_levels_changed", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67098, 101)
      ))
}

/**
 * Opt-in marker from the resources library, so callers must opt in to InternalResourceApi before
 * calling this. The function writes one entry per property, keyed by the bare key, into the map it
 * is given, and returns nothing. map.put replaces any value already stored under the same key.
 * Calling it twice leaves the same contents, because the lazy properties return the same
 * instances.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.screen_title_updateversion here runs its lazy initializer if nothing has
  // yet, so after this function all 95 properties have been built. This literal key is typed
  // separately from the key inside the StringResource, and the two must be kept equal by hand.
  map.put("screen_title_updateversion", Res.string.screen_title_updateversion)
  map.put("search_bar_hint_text", Res.string.search_bar_hint_text)
  map.put("settings_alarm_null_value", Res.string.settings_alarm_null_value)
  map.put("settings_disabled", Res.string.settings_disabled)
  map.put("settings_enabled", Res.string.settings_enabled)
  map.put("settings_select_alarm_dialog_title", Res.string.settings_select_alarm_dialog_title)
  map.put("settings_silent_alarm_subtext", Res.string.settings_silent_alarm_subtext)
  map.put("show_current_time_line_on_grid_setting_subtext", Res.string.show_current_time_line_on_grid_setting_subtext)
  map.put("show_current_time_line_on_grid_setting_title", Res.string.show_current_time_line_on_grid_setting_title)
  map.put("show_empty_stages_setting_subtext", Res.string.show_empty_stages_setting_subtext)
  map.put("show_empty_stages_setting_title", Res.string.show_empty_stages_setting_title)
  map.put("show_time_on_grid_setting_subtext", Res.string.show_time_on_grid_setting_subtext)
  map.put("show_time_on_grid_setting_title", Res.string.show_time_on_grid_setting_title)
  map.put("sign_out_screen_message", Res.string.sign_out_screen_message)
  map.put("signin_credential_error", Res.string.signin_credential_error)
  map.put("signin_forgot_password_button", Res.string.signin_forgot_password_button)
  map.put("signin_login", Res.string.signin_login)
  map.put("signin_network_error", Res.string.signin_network_error)
  map.put("signin_open_as_account_demo", Res.string.signin_open_as_account_demo)
  map.put("signin_open_as_attendee", Res.string.signin_open_as_attendee)
  map.put("signin_open_event", Res.string.signin_open_event)
  map.put("signin_return_to_event", Res.string.signin_return_to_event)
  map.put("single_stage_map_screen_null_error", Res.string.single_stage_map_screen_null_error)
  // snackbar_add is inserted before snackbar_add_alarm even though its bytes come later in the
  // file. Insertion order here follows the key names, which is the order an insertion-ordered map
  // passed in would show when iterated.
  map.put("snackbar_add", Res.string.snackbar_add)
  map.put("snackbar_add_alarm", Res.string.snackbar_add_alarm)
  map.put("snackbar_removed", Res.string.snackbar_removed)
  map.put("snackbar_undo", Res.string.snackbar_undo)
  map.put("snooze_time_setting_subtext", Res.string.snooze_time_setting_subtext)
  map.put("snooze_time_setting_title", Res.string.snooze_time_setting_title)
  map.put("sponsor_screen_about_message", Res.string.sponsor_screen_about_message)
  map.put("sponsor_screen_about_title", Res.string.sponsor_screen_about_title)
  map.put("sponsor_screen_free_message", Res.string.sponsor_screen_free_message)
  map.put("sponsor_screen_preview_header", Res.string.sponsor_screen_preview_header)
  map.put("sponsor_screen_preview_subtitle", Res.string.sponsor_screen_preview_subtitle)
  map.put("sponsor_screen_title", Res.string.sponsor_screen_title)
  map.put("sponsor_screen_website_label", Res.string.sponsor_screen_website_label)
  map.put("stage_list_no_shows_today_message", Res.string.stage_list_no_shows_today_message)
  map.put("swap_confirm_dialog_title", Res.string.swap_confirm_dialog_title)
  map.put("swap_confirm_save_button", Res.string.swap_confirm_save_button)
  map.put("swap_confirm_swap_header", Res.string.swap_confirm_swap_header)
  map.put("swap_confirm_with_header", Res.string.swap_confirm_with_header)
  map.put("swap_dialog_title", Res.string.swap_dialog_title)
  map.put("swap_disabled_button", Res.string.swap_disabled_button)
  map.put("swap_drag_confirm_dialog_cancel_button", Res.string.swap_drag_confirm_dialog_cancel_button)
  map.put("swap_drag_confirm_dialog_title", Res.string.swap_drag_confirm_dialog_title)
  map.put("swap_enabled_button", Res.string.swap_enabled_button)
  map.put("swap_search_hint", Res.string.swap_search_hint)
  map.put("theme_dark_with_system_setting_title", Res.string.theme_dark_with_system_setting_title)
  map.put("theme_dark_without_system_setting_title", Res.string.theme_dark_without_system_setting_title)
  map.put("theme_setting_title", Res.string.theme_setting_title)
  map.put("time_format_setting_subtext", Res.string.time_format_setting_subtext)
  map.put("time_format_setting_title", Res.string.time_format_setting_title)
  map.put("time_screen_active_jump_title", Res.string.time_screen_active_jump_title)
  map.put("tooltip_add_performance", Res.string.tooltip_add_performance)
  map.put("tooltip_grid_expand", Res.string.tooltip_grid_expand)
  map.put("tooltip_grid_shrink", Res.string.tooltip_grid_shrink)
  map.put("tooltip_save", Res.string.tooltip_save)
  map.put("tooltip_search", Res.string.tooltip_search)
  map.put("try_again_button_text", Res.string.try_again_button_text)
  map.put("twelve_hour_format_setting", Res.string.twelve_hour_format_setting)
  map.put("twenty_four_hour_format_setting", Res.string.twenty_four_hour_format_setting)
  map.put("usage_analytics_screen_title", Res.string.usage_analytics_screen_title)
  map.put("user_management_active_user_header", Res.string.user_management_active_user_header)
  map.put("user_management_add_new_user_button_text", Res.string.user_management_add_new_user_button_text)
  map.put("user_management_add_user_dialog_title", Res.string.user_management_add_user_dialog_title)
  map.put("user_management_admin_permission", Res.string.user_management_admin_permission)
  map.put("user_management_analytics_permission", Res.string.user_management_analytics_permission)
  map.put("user_management_event_permission", Res.string.user_management_event_permission)
  map.put("user_management_messaging_permission", Res.string.user_management_messaging_permission)
  map.put("user_management_mobile_seat_limit_message", Res.string.user_management_mobile_seat_limit_message)
  map.put("user_management_no_active_user_header", Res.string.user_management_no_active_user_header)
  map.put("user_management_owner_permission", Res.string.user_management_owner_permission)
  map.put("user_management_purchase_additional_seat_button_text", Res.string.user_management_purchase_additional_seat_button_text)
  map.put("user_management_remove_user_dialog_confirmation_message", Res.string.user_management_remove_user_dialog_confirmation_message)
  map.put("user_management_remove_user_dialog_title", Res.string.user_management_remove_user_dialog_title)
  map.put("user_management_schedule_permission", Res.string.user_management_schedule_permission)
  map.put("user_management_screen_additional_seat_additional_message", Res.string.user_management_screen_additional_seat_additional_message)
  map.put("user_management_screen_additional_seat_message", Res.string.user_management_screen_additional_seat_message)
  map.put("user_management_screen_demo_note", Res.string.user_management_screen_demo_note)
  map.put("user_management_screen_header", Res.string.user_management_screen_header)
  map.put("user_management_screen_refresh_warning", Res.string.user_management_screen_refresh_warning)
  map.put("user_management_toolbar_title", Res.string.user_management_toolbar_title)
  map.put("user_management_unknown_permission", Res.string.user_management_unknown_permission)
  map.put("user_management_update_user_dialog_title", Res.string.user_management_update_user_dialog_title)
  map.put("user_management_user_email_field_label", Res.string.user_management_user_email_field_label)
  map.put("user_management_user_must_exist_dialog_message", Res.string.user_management_user_must_exist_dialog_message)
  map.put("user_management_user_must_log_in_again_dialog_message", Res.string.user_management_user_must_log_in_again_dialog_message)
  // This key and user_management_admin_permission are separate map entries pointing to separate
  // StringResources, so a lookup must use the exact name.
  map.put("user_management_user_permission_level_admin", Res.string.user_management_user_permission_level_admin)
  map.put("user_management_user_permission_level_analytics", Res.string.user_management_user_permission_level_analytics)
  map.put("user_management_user_permission_level_event_data", Res.string.user_management_user_permission_level_event_data)
  map.put("user_management_user_permission_level_label", Res.string.user_management_user_permission_level_label)
  map.put("user_management_user_permission_level_messaging", Res.string.user_management_user_permission_level_messaging)
  map.put("user_management_user_permission_level_schedule", Res.string.user_management_user_permission_level_schedule)
  map.put("warning_generic_not_available_in_demo_message", Res.string.warning_generic_not_available_in_demo_message)
  // No count is checked and nothing is removed. A property added above without a matching put here
  // can still be reached through Res.string but is absent from the name map.
  map.put("warning_permission_levels_changed", Res.string.warning_permission_levels_changed)
}
