/*
 * Maps string keys to StringResource handles that point at byte ranges inside one
 * strings.commonMain.cvr file, and copies those handles into a map the caller supplies. Each
 * top-level property below is built lazily, has the id "string:" plus its key, and holds one
 * ResourceItem with an empty qualifier set, the file path, a byte offset and a byte length.
 * _collectCommonMainString1Resources reads each property, which runs its lazy initializer if
 * nothing has read it yet, and stores the result under the same key string. No call order is
 * needed, because the first read of a property builds it and every later read returns that object.
 */
@file:OptIn(InternalResourceApi::class)

package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.StringResource

/**
 * Each ResourceItem below joins MD with "values/strings.commonMain.cvr", which gives
 * "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr". The
 * trailing slash keeps the directory and the file name apart. Without it the path would fuse them
 * into "...resourcesvalues/...". The value is private and const, so it is fixed at compile time
 * and visible only in this file.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Reading the property on the right-hand side runs its lazy initializer if nothing has read it
  // before. A single call of this function therefore builds every StringResource it lists, and a
  // later direct read of the same property returns that same object.
  map.put("additional_content_user_content_body", Res.string.additional_content_user_content_body)
  // Each key string passed to put matches three other copies of the name: the property name, the
  // key argument of that property's StringResource, and the id after its "string:" prefix. Here
  // all of them are "additional_content_user_content_header". Renaming one copy without the others
  // would make a map lookup and the resource's own key disagree.
  map.put("additional_content_user_content_header",
      Res.string.additional_content_user_content_header)
  map.put("additional_content_user_screen_title_header",
      Res.string.additional_content_user_screen_title_header)
  map.put("additional_content_where_add_button", Res.string.additional_content_where_add_button)
  map.put("additional_content_where_header", Res.string.additional_content_where_header)
  map.put("additional_content_where_update_button",
      Res.string.additional_content_where_update_button)
  // No key in this list repeats, so starting from an empty map each put adds a new entry. The
  // order of the calls only shows when iterating a map that keeps insertion order, such as
  // LinkedHashMap. It has no bearing on where each string's bytes are read from.
  map.put("address_and_directions_title", Res.string.address_and_directions_title)
  map.put("address_city_hint", Res.string.address_city_hint)
  map.put("address_country_hint", Res.string.address_country_hint)
  map.put("address_directions_hint", Res.string.address_directions_hint)
  map.put("address_header", Res.string.address_header)
  map.put("address_postal_zip_hint", Res.string.address_postal_zip_hint)
  map.put("address_state_or_province_hint", Res.string.address_state_or_province_hint)
  map.put("address_street_hint", Res.string.address_street_hint)
  map.put("alarm_duration_setting_subtext", Res.string.alarm_duration_setting_subtext)
  map.put("alarm_duration_setting_title", Res.string.alarm_duration_setting_title)
  map.put("alarm_notification_body", Res.string.alarm_notification_body)
  map.put("alarm_notification_title", Res.string.alarm_notification_title)
  map.put("alarm_snooze_slide_text", Res.string.alarm_snooze_slide_text)
  map.put("alarm_sound_setting_title", Res.string.alarm_sound_setting_title)
  map.put("alarm_starts_at_text", Res.string.alarm_starts_at_text)
  map.put("alarm_stop_slide_text", Res.string.alarm_stop_slide_text)
  map.put("alarm_time_setting_subtext", Res.string.alarm_time_setting_subtext)
  map.put("alarm_time_setting_title", Res.string.alarm_time_setting_title)
  // The three usage keys, analytics_details_usage_title, analytics_legend_usage_label and
  // analytics_segmented_usage_label, become three separate entries because the map is keyed by
  // name. Their delegates carry the same ResourceContentHash value, which does not merge them.
  map.put("analytics_beta_message", Res.string.analytics_beta_message)
  map.put("analytics_details_joins_title", Res.string.analytics_details_joins_title)
  map.put("analytics_details_usage_title", Res.string.analytics_details_usage_title)
  map.put("analytics_legend_all_label", Res.string.analytics_legend_all_label)
  map.put("analytics_legend_android_label", Res.string.analytics_legend_android_label)
  map.put("analytics_legend_ios_label", Res.string.analytics_legend_ios_label)
  map.put("analytics_legend_total_label", Res.string.analytics_legend_total_label)
  map.put("analytics_legend_usage_label", Res.string.analytics_legend_usage_label)
  map.put("analytics_loading_message", Res.string.analytics_loading_message)
  map.put("analytics_refresh_success_message", Res.string.analytics_refresh_success_message)
  map.put("analytics_segmented_favorites_label", Res.string.analytics_segmented_favorites_label)
  map.put("analytics_segmented_profile_views_label",
      Res.string.analytics_segmented_profile_views_label)
  map.put("analytics_segmented_usage_label", Res.string.analytics_segmented_usage_label)
  map.put("analytics_title", Res.string.analytics_title)
  map.put("analytics_toolbar_download_tooltip", Res.string.analytics_toolbar_download_tooltip)
  map.put("analytics_toolbar_refresh_tooltip", Res.string.analytics_toolbar_refresh_tooltip)
  map.put("analytics_warning_refresh_limit", Res.string.analytics_warning_refresh_limit)
  // The function does not check whether a key already exists before writing it. If the map already
  // held an app_name entry, that entry is overwritten without any notice.
  map.put("app_name", Res.string.app_name)
  map.put("artist_drop_down_all_artist_title", Res.string.artist_drop_down_all_artist_title)
  map.put("artist_list_no_performances_exist", Res.string.artist_list_no_performances_exist)
  map.put("artist_list_no_performances_for_day", Res.string.artist_list_no_performances_for_day)
  // The split across two lines is layout only; the call is the same as the single-line ones.
  map.put("artist_list_no_performances_for_day_and_stage",
      Res.string.artist_list_no_performances_for_day_and_stage)
  map.put("artist_list_no_performances_for_time", Res.string.artist_list_no_performances_for_time)
  map.put("artist_profile_set_toggle", Res.string.artist_profile_set_toggle)
  map.put("artist_row_error_invalid_end_time", Res.string.artist_row_error_invalid_end_time)
  map.put("artist_row_error_invalid_start_time", Res.string.artist_row_error_invalid_start_time)
  map.put("artist_row_error_invalid_times_helper_message",
      Res.string.artist_row_error_invalid_times_helper_message)
  map.put("artist_row_error_missing_invalid_date",
      Res.string.artist_row_error_missing_invalid_date)
  map.put("artist_row_error_name_is_missing", Res.string.artist_row_error_name_is_missing)
  map.put("artist_row_error_stage_name_does_not_match",
      Res.string.artist_row_error_stage_name_does_not_match)
  // The map order puts artist_row_now_playing_text before artist_row_now_playing_text_alt. In the
  // .cvr file the _alt entry sits first, at offset 13311 against 13367. Each resource carries its
  // own offset, so the order of the puts never has to follow the file.
  map.put("artist_row_import_duplicate_warning", Res.string.artist_row_import_duplicate_warning)
  map.put("artist_row_now_playing_text", Res.string.artist_row_now_playing_text)
  map.put("artist_row_now_playing_text_alt", Res.string.artist_row_now_playing_text_alt)
  map.put("artist_row_warning_stage_missing_import",
      Res.string.artist_row_warning_stage_missing_import)
  map.put("artist_row_warning_stage_missing_non_import",
      Res.string.artist_row_warning_stage_missing_non_import)
  map.put("artist_row_web_export_no_artist_description_warning",
      Res.string.artist_row_web_export_no_artist_description_warning)
  map.put("artist_row_web_export_no_artist_image_warning",
      Res.string.artist_row_web_export_no_artist_image_warning)
  map.put("artist_row_web_export_no_artist_socials_warning",
      Res.string.artist_row_web_export_no_artist_socials_warning)
  // The battery_optimization keys include some of the longest entries, up to 579 bytes. They are
  // registered exactly like the short ones: only a reference goes into the map, and no text is
  // read here.
  map.put("battery_optimization_additional_locations_message",
      Res.string.battery_optimization_additional_locations_message)
  map.put("battery_optimization_detected_message",
      Res.string.battery_optimization_detected_message)
  map.put("battery_optimization_drawer_help", Res.string.battery_optimization_drawer_help)
  map.put("battery_optimization_drawer_warning", Res.string.battery_optimization_drawer_warning)
  map.put("battery_optimization_not_optimized_main_message",
      Res.string.battery_optimization_not_optimized_main_message)
  map.put("battery_optimization_not_optimized_sub_message",
      Res.string.battery_optimization_not_optimized_sub_message)
  map.put("battery_optimization_optimization_screen_button",
      Res.string.battery_optimization_optimization_screen_button)
  map.put("battery_optimization_optimized_main_message",
      Res.string.battery_optimization_optimized_main_message)
  map.put("battery_optimization_optimized_sub_message",
      Res.string.battery_optimization_optimized_sub_message)
  map.put("battery_optimization_settings_screen_button",
      Res.string.battery_optimization_settings_screen_button)
  map.put("battery_optimization_title_help", Res.string.battery_optimization_title_help)
  map.put("battery_optimization_title_warning", Res.string.battery_optimization_title_warning)
  map.put("changed_performance_header", Res.string.changed_performance_header)
  map.put("color_dialog_confirm_button", Res.string.color_dialog_confirm_button)
  map.put("color_dialog_confirm_button_error", Res.string.color_dialog_confirm_button_error)
  map.put("color_dialog_default_stage_name", Res.string.color_dialog_default_stage_name)
  map.put("color_dialog_non_favorite_color_box", Res.string.color_dialog_non_favorite_color_box)
  map.put("color_dialog_primary_color_box", Res.string.color_dialog_primary_color_box)
  map.put("content_description_goback", Res.string.content_description_goback)
  // From here to the end of the function the demo keys are put in alphabetical order. That order
  // matches their offsets in the file, which rise steadily from 16510 to 18434.
  map.put("demo_content_acknowledgement", Res.string.demo_content_acknowledgement)
  map.put("demo_welcome_any_size_bold", Res.string.demo_welcome_any_size_bold)
  map.put("demo_welcome_any_size_prefix", Res.string.demo_welcome_any_size_prefix)
  map.put("demo_welcome_any_size_suffix", Res.string.demo_welcome_any_size_suffix)
  map.put("demo_welcome_button", Res.string.demo_welcome_button)
  map.put("demo_welcome_cross_platform", Res.string.demo_welcome_cross_platform)
  map.put("demo_welcome_demo_details", Res.string.demo_welcome_demo_details)
  map.put("demo_welcome_demo_points_prefix", Res.string.demo_welcome_demo_points_prefix)
  map.put("demo_welcome_desktop_bold", Res.string.demo_welcome_desktop_bold)
  map.put("demo_welcome_desktop_suffix", Res.string.demo_welcome_desktop_suffix)
  map.put("demo_welcome_exit_demo", Res.string.demo_welcome_exit_demo)
  map.put("demo_welcome_features_on_all", Res.string.demo_welcome_features_on_all)
  map.put("demo_welcome_fully_featured_bold", Res.string.demo_welcome_fully_featured_bold)
  map.put("demo_welcome_fully_featured_prefix", Res.string.demo_welcome_fully_featured_prefix)
  map.put("demo_welcome_fully_featured_suffix", Res.string.demo_welcome_fully_featured_suffix)
  map.put("demo_welcome_mobile_bold", Res.string.demo_welcome_mobile_bold)
  map.put("demo_welcome_mobile_suffix", Res.string.demo_welcome_mobile_suffix)
  map.put("demo_welcome_title", Res.string.demo_welcome_title)
  // After this last put, the map holds every key of this function. Each key points to the same
  // object that later reads of the matching property return, because the lazy values are cached.
  map.put("demo_welcome_try_experience", Res.string.demo_welcome_try_experience)
}

@delegate:ResourceContentHash(-2068770212)
internal val Res.string.additional_content_user_content_body: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_user_content_body", "additional_content_user_content_body", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9613L, 56L),
      )) }

/**
 * Entries are one byte apart in the file: 9613 + 56 = 9669 is the first byte after the previous
 * entry, and this one starts at 9670. Every pair of neighbours in file order here shows the same
 * one-byte gap. An offset that is off by even one byte would make the read start inside another
 * entry's bytes.
 */
@delegate:ResourceContentHash(877157495)
internal val Res.string.additional_content_user_content_header: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_user_content_header", "additional_content_user_content_header", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9670L, 70L),
      )) }

/**
 * As a top-level extension, the property has a single delegate shared by all receivers. Whatever
 * receiver it is read on, the initializer runs once and the same StringResource comes back.
 */
@delegate:ResourceContentHash(-900020906)
internal val Res.string.additional_content_user_screen_title_header: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_user_screen_title_header", "additional_content_user_screen_title_header", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9741L, 67L),
      )) }

/**
 * The ResourceContentHash values are plain Int constants stored as annotations, and nothing in
 * this file reads them. They play no part in the key, the id, the path, the offset or the length.
 * Like every property here, this one is internal, so code outside this module cannot read it.
 */
@delegate:ResourceContentHash(2499327)
internal val Res.string.additional_content_where_add_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_where_add_button", "additional_content_where_add_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9809L, 47L),
      )) }

/**
 * Because MD is const, the string template "${MD}values/..." produces the same path on every first
 * read. Under Kotlin's default lazy mode the block runs at most once, even if several threads read
 * the property at the same moment; the others wait and receive the first result.
 */
@delegate:ResourceContentHash(2031742682)
internal val Res.string.additional_content_where_header: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_where_header", "additional_content_where_header", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9857L, 51L),
      )) }

/**
 * setOf with one element gives a one-item set. The trailing comma after the ResourceItem is
 * allowed by Kotlin syntax and changes nothing.
 */
@delegate:ResourceContentHash(-1955141916)
internal val Res.string.additional_content_where_update_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:additional_content_where_update_button", "additional_content_where_update_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9909L, 54L),
      )) }

/**
 * Worked range: offset 9964 plus length 64 gives 10028, the first byte past this entry, which is
 * the gap byte. address_city_hint then starts at 10029.
 */
@delegate:ResourceContentHash(-595996464)
internal val Res.string.address_and_directions_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_and_directions_title", "address_and_directions_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9964L, 64L),
      )) }

/**
 * At 33 bytes this is the shortest range in the file. Offset and length are both Long literals,
 * and 10029 + 33 = 10062 is the first byte past this entry.
 */
@delegate:ResourceContentHash(-296373839)
internal val Res.string.address_city_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_city_hint", "address_city_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10029L, 33L),
      )) }

@delegate:ResourceContentHash(1530523448)
internal val Res.string.address_country_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_country_hint", "address_country_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10063L, 40L),
      )) }

/**
 * If the lazy block threw, the exception would reach the code reading the property. The Lazy would
 * stay uninitialized, so the next read would run the block again.
 */
@delegate:ResourceContentHash(673036981)
internal val Res.string.address_directions_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_directions_hint", "address_directions_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10104L, 47L),
      )) }

@delegate:ResourceContentHash(-1932457759)
internal val Res.string.address_header: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_header", "address_header", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10152L, 34L),
      )) }

/**
 * The empty setOf() passed as the first ResourceItem argument gives this item no qualifiers. Since
 * the set holds only this one item, it is the only variant the resource offers.
 */
@delegate:ResourceContentHash(479949936)
internal val Res.string.address_postal_zip_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_postal_zip_hint", "address_postal_zip_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10187L, 55L),
      )) }

@delegate:ResourceContentHash(-1021698934)
internal val Res.string.address_state_or_province_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_state_or_province_hint", "address_state_or_province_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10243L, 62L),
      )) }

/**
 * The address keys form one unbroken run. Their offsets step 10029, 10063, 10104, 10152, 10187,
 * 10243, 10306, each being the previous offset plus its length plus one. The run ends with this
 * entry's last byte at 10340.
 */
@delegate:ResourceContentHash(-1704825476)
internal val Res.string.address_street_hint: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:address_street_hint", "address_street_hint", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10306L, 35L),
      )) }

/**
 * This 98-byte range covers 10342 through 10439. The gap byte 10440 follows, and
 * alarm_duration_setting_title starts at 10441.
 */
@delegate:ResourceContentHash(631318535)
internal val Res.string.alarm_duration_setting_subtext: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_duration_setting_subtext", "alarm_duration_setting_subtext", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10342L, 98L),
      )) }

@delegate:ResourceContentHash(1100110502)
internal val Res.string.alarm_duration_setting_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_duration_setting_title", "alarm_duration_setting_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10441L, 56L),
      )) }

/**
 * The body entry comes before the title entry both here and in the file: 10498 + 67 + 1 = 10566,
 * the title's offset.
 */
@delegate:ResourceContentHash(-1168159539)
internal val Res.string.alarm_notification_body: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_notification_body", "alarm_notification_body", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10498L, 67L),
      )) }

@delegate:ResourceContentHash(-1100283731)
internal val Res.string.alarm_notification_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_notification_title", "alarm_notification_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10566L, 48L),
      )) }

@delegate:ResourceContentHash(869826795)
internal val Res.string.alarm_snooze_slide_text: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_snooze_slide_text", "alarm_snooze_slide_text", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10615L, 39L),
      )) }

@delegate:ResourceContentHash(-1188378333)
internal val Res.string.alarm_sound_setting_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_sound_setting_title", "alarm_sound_setting_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10655L, 49L),
      )) }

/**
 * A 40-byte range, 10705 through 10744. With the gap byte that makes 10746, the offset of
 * alarm_stop_slide_text.
 */
@delegate:ResourceContentHash(703254312)
internal val Res.string.alarm_starts_at_text: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_starts_at_text", "alarm_starts_at_text", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10705L, 40L),
      )) }

@delegate:ResourceContentHash(-1707349824)
internal val Res.string.alarm_stop_slide_text: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_stop_slide_text", "alarm_stop_slide_text", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10746L, 37L),
      )) }

/**
 * This 102-byte range, 10784 through 10885, is longer than the 48-byte title entry that follows at
 * 10887.
 */
@delegate:ResourceContentHash(2117625284)
internal val Res.string.alarm_time_setting_subtext: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_time_setting_subtext", "alarm_time_setting_subtext", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10784L, 102L),
      )) }

@delegate:ResourceContentHash(-761130425)
internal val Res.string.alarm_time_setting_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:alarm_time_setting_title", "alarm_time_setting_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10887L, 48L),
      )) }

/**
 * A 206-byte range from 10936 through 11141. The gap byte at 11142 puts
 * analytics_details_joins_title at 11143.
 */
@delegate:ResourceContentHash(-88895602)
internal val Res.string.analytics_beta_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_beta_message", "analytics_beta_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10936L, 206L),
      )) }

@delegate:ResourceContentHash(-1508490037)
internal val Res.string.analytics_details_joins_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_details_joins_title", "analytics_details_joins_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11143L, 53L),
      )) }

/**
 * The hash -1614369348 appears here and on analytics_legend_usage_label and
 * analytics_segmented_usage_label. Their offsets and lengths differ (11197/45, 11417/44,
 * 11706/47), so the three properties point at three distinct byte ranges.
 */
@delegate:ResourceContentHash(-1614369348)
internal val Res.string.analytics_details_usage_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_details_usage_title", "analytics_details_usage_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11197L, 45L),
      )) }

@delegate:ResourceContentHash(2500513)
internal val Res.string.analytics_legend_all_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_legend_all_label", "analytics_legend_all_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11243L, 38L),
      )) }

/**
 * The legend entries run back to back: 11243 + 38 + 1 = 11282 here, then 11282 + 50 + 1 = 11333
 * for the ios label.
 */
@delegate:ResourceContentHash(-1368334012)
internal val Res.string.analytics_legend_android_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_legend_android_label", "analytics_legend_android_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11282L, 50L),
      )) }

@delegate:ResourceContentHash(2973263)
internal val Res.string.analytics_legend_ios_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_legend_ios_label", "analytics_legend_ios_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11333L, 38L),
      )) }

@delegate:ResourceContentHash(-174985268)
internal val Res.string.analytics_legend_total_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_legend_total_label", "analytics_legend_total_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11372L, 44L),
      )) }

/**
 * This property repeats the hash of analytics_details_usage_title, but its range, 11417 through
 * 11460, does not overlap that one's, 11197 through 11241.
 */
@delegate:ResourceContentHash(-1614369348)
internal val Res.string.analytics_legend_usage_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_legend_usage_label", "analytics_legend_usage_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11417L, 44L),
      )) }

@delegate:ResourceContentHash(-1796860662)
internal val Res.string.analytics_loading_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_loading_message", "analytics_loading_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11462L, 57L),
      )) }

@delegate:ResourceContentHash(-1117939826)
internal val Res.string.analytics_refresh_success_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_refresh_success_message", "analytics_refresh_success_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11520L, 61L),
      )) }

@delegate:ResourceContentHash(1886002565)
internal val Res.string.analytics_segmented_favorites_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_segmented_favorites_label", "analytics_segmented_favorites_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11582L, 55L),
      )) }

@delegate:ResourceContentHash(73003118)
internal val Res.string.analytics_segmented_profile_views_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_segmented_profile_views_label", "analytics_segmented_profile_views_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11638L, 67L),
      )) }

/**
 * This is the third property with the shared hash value; its own range is 11706 through 11752.
 */
@delegate:ResourceContentHash(-1614369348)
internal val Res.string.analytics_segmented_usage_label: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_segmented_usage_label", "analytics_segmented_usage_label", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11706L, 47L),
      )) }

@delegate:ResourceContentHash(1973831796)
internal val Res.string.analytics_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_title", "analytics_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11754L, 47L),
      )) }

@delegate:ResourceContentHash(-304412975)
internal val Res.string.analytics_toolbar_download_tooltip: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_toolbar_download_tooltip", "analytics_toolbar_download_tooltip", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11802L, 66L),
      )) }

@delegate:ResourceContentHash(480951423)
internal val Res.string.analytics_toolbar_refresh_tooltip: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_toolbar_refresh_tooltip", "analytics_toolbar_refresh_tooltip", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11869L, 65L),
      )) }

/**
 * A 111-byte range, 11935 through 12045. app_name then starts two bytes past that last byte, at
 * 12047.
 */
@delegate:ResourceContentHash(-891604901)
internal val Res.string.analytics_warning_refresh_limit: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:analytics_warning_refresh_limit", "analytics_warning_refresh_limit", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11935L, 111L),
      )) }

/**
 * As with every property here, the id differs from the key only by the "string:" prefix. For
 * app_name the 40 bytes run from 12047 through 12086.
 */
@delegate:ResourceContentHash(1979763084)
internal val Res.string.app_name: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:app_name", "app_name", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12047L, 40L),
      )) }

@delegate:ResourceContentHash(541430741)
internal val Res.string.artist_drop_down_all_artist_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_drop_down_all_artist_title", "artist_drop_down_all_artist_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12088L, 57L),
      )) }

@delegate:ResourceContentHash(-2041564881)
internal val Res.string.artist_list_no_performances_exist: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_list_no_performances_exist", "artist_list_no_performances_exist", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12146L, 85L),
      )) }

/**
 * This entry is declared before artist_list_no_performances_for_day_and_stage but stored after it
 * in the file: 12232 + 97 = 12329, and this offset is 12330.
 */
@delegate:ResourceContentHash(-1536772204)
internal val Res.string.artist_list_no_performances_for_day: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_list_no_performances_for_day", "artist_list_no_performances_for_day", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12330L, 75L),
      )) }

/**
 * Its offset follows directly from artist_list_no_performances_exist, since 12146 + 85 + 1 =
 * 12232. That places this entry between that one and the for_day entry, not where the declaration
 * order puts it.
 */
@delegate:ResourceContentHash(545977021)
internal val Res.string.artist_list_no_performances_for_day_and_stage: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_list_no_performances_for_day_and_stage", "artist_list_no_performances_for_day_and_stage", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12232L, 97L),
      )) }

/**
 * A 104-byte range, 12406 through 12509, which starts right after the for_day entry's 75 bytes and
 * gap byte (12330 + 75 + 1).
 */
@delegate:ResourceContentHash(-1703927154)
internal val Res.string.artist_list_no_performances_for_time: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_list_no_performances_for_time", "artist_list_no_performances_for_time", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12406L, 104L),
      )) }

@delegate:ResourceContentHash(-1888969470)
internal val Res.string.artist_profile_set_toggle: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_profile_set_toggle", "artist_profile_set_toggle", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12511L, 45L),
      )) }

@delegate:ResourceContentHash(-1061250246)
internal val Res.string.artist_row_error_invalid_end_time: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_invalid_end_time", "artist_row_error_invalid_end_time", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12557L, 69L),
      )) }

@delegate:ResourceContentHash(-464930389)
internal val Res.string.artist_row_error_invalid_start_time: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_invalid_start_time", "artist_row_error_invalid_start_time", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12627L, 71L),
      )) }

/**
 * A 201-byte range from 12699 through 12899. The next entry,
 * artist_row_error_missing_invalid_date, starts at 12901.
 */
@delegate:ResourceContentHash(873202322)
internal val Res.string.artist_row_error_invalid_times_helper_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_invalid_times_helper_message", "artist_row_error_invalid_times_helper_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12699L, 201L),
      )) }

@delegate:ResourceContentHash(949238492)
internal val Res.string.artist_row_error_missing_invalid_date: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_missing_invalid_date", "artist_row_error_missing_invalid_date", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12901L, 93L),
      )) }

@delegate:ResourceContentHash(352655484)
internal val Res.string.artist_row_error_name_is_missing: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_name_is_missing", "artist_row_error_name_is_missing", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12995L, 60L),
      )) }

@delegate:ResourceContentHash(1646991969)
internal val Res.string.artist_row_error_stage_name_does_not_match: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_error_stage_name_does_not_match", "artist_row_error_stage_name_does_not_match", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13056L, 94L),
      )) }

/**
 * The 159 bytes here end at 13309. The next entry in file order is artist_row_now_playing_text_alt
 * at 13311, not artist_row_now_playing_text.
 */
@delegate:ResourceContentHash(14480826)
internal val Res.string.artist_row_import_duplicate_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_import_duplicate_warning", "artist_row_import_duplicate_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13151L, 159L),
      )) }

/**
 * This offset comes after the _alt entry's bytes: 13311 + 55 + 1 = 13367. Swapping the two offsets
 * would make each property return the other's text.
 */
@delegate:ResourceContentHash(-520480861)
internal val Res.string.artist_row_now_playing_text: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_now_playing_text", "artist_row_now_playing_text", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13367L, 55L),
      )) }

/**
 * Declared after artist_row_now_playing_text, yet stored before it. Both entries are 55 bytes
 * long, so their lengths alone cannot tell them apart; only the offsets can.
 */
@delegate:ResourceContentHash(-1649139607)
internal val Res.string.artist_row_now_playing_text_alt: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_now_playing_text_alt", "artist_row_now_playing_text_alt", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13311L, 55L),
      )) }

@delegate:ResourceContentHash(-148159079)
internal val Res.string.artist_row_warning_stage_missing_import: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_warning_stage_missing_import", "artist_row_warning_stage_missing_import", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13423L, 91L),
      )) }

@delegate:ResourceContentHash(1442943413)
internal val Res.string.artist_row_warning_stage_missing_non_import: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_warning_stage_missing_non_import", "artist_row_warning_stage_missing_non_import", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13515L, 75L),
      )) }

/**
 * The three web-export warnings sit in file order 13591, 13679 and 13753, each one the previous
 * offset plus its length plus one.
 */
@delegate:ResourceContentHash(1952250285)
internal val Res.string.artist_row_web_export_no_artist_description_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_web_export_no_artist_description_warning", "artist_row_web_export_no_artist_description_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13591L, 87L),
      )) }

@delegate:ResourceContentHash(1080488536)
internal val Res.string.artist_row_web_export_no_artist_image_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_web_export_no_artist_image_warning", "artist_row_web_export_no_artist_image_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13679L, 73L),
      )) }

@delegate:ResourceContentHash(2040385598)
internal val Res.string.artist_row_web_export_no_artist_socials_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:artist_row_web_export_no_artist_socials_warning", "artist_row_web_export_no_artist_socials_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13753L, 79L),
      )) }

/**
 * A 133-byte range from 13833 through 13965.
 */
@delegate:ResourceContentHash(1064606483)
internal val Res.string.battery_optimization_additional_locations_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_additional_locations_message", "battery_optimization_additional_locations_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13833L, 133L),
      )) }

@delegate:ResourceContentHash(-2011595519)
internal val Res.string.battery_optimization_detected_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_detected_message", "battery_optimization_detected_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13967L, 85L),
      )) }

@delegate:ResourceContentHash(1969861062)
internal val Res.string.battery_optimization_drawer_help: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_drawer_help", "battery_optimization_drawer_help", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14053L, 56L),
      )) }

@delegate:ResourceContentHash(1967317381)
internal val Res.string.battery_optimization_drawer_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_drawer_warning", "battery_optimization_drawer_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14110L, 115L),
      )) }

/**
 * At 579 bytes this is the longest range in the file, covering 14226 through 14804. The sub
 * message that follows starts at 14806.
 */
@delegate:ResourceContentHash(-1632768216)
internal val Res.string.battery_optimization_not_optimized_main_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_not_optimized_main_message", "battery_optimization_not_optimized_main_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14226L, 579L),
      )) }

@delegate:ResourceContentHash(1773639676)
internal val Res.string.battery_optimization_not_optimized_sub_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_not_optimized_sub_message", "battery_optimization_not_optimized_sub_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14806L, 234L),
      )) }

@delegate:ResourceContentHash(195329412)
internal val Res.string.battery_optimization_optimization_screen_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_optimization_screen_button", "battery_optimization_optimization_screen_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15041L, 87L),
      )) }

/**
 * The second-longest range, 563 bytes, covers 15129 through 15691.
 */
@delegate:ResourceContentHash(-1199032851)
internal val Res.string.battery_optimization_optimized_main_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_optimized_main_message", "battery_optimization_optimized_main_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15129L, 563L),
      )) }

@delegate:ResourceContentHash(-341380545)
internal val Res.string.battery_optimization_optimized_sub_message: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_optimized_sub_message", "battery_optimization_optimized_sub_message", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15693L, 218L),
      )) }

@delegate:ResourceContentHash(1202173063)
internal val Res.string.battery_optimization_settings_screen_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_settings_screen_button", "battery_optimization_settings_screen_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15912L, 75L),
      )) }

@delegate:ResourceContentHash(-1486517518)
internal val Res.string.battery_optimization_title_help: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_title_help", "battery_optimization_title_help", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15988L, 75L),
      )) }

/**
 * This range ends at 16117, and changed_performance_header follows at 16119.
 */
@delegate:ResourceContentHash(-1813572000)
internal val Res.string.battery_optimization_title_warning: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:battery_optimization_title_warning", "battery_optimization_title_warning", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16064L, 54L),
      )) }

/**
 * 16119 + 62 = 16181 is the gap byte, and the next entry in file order is
 * color_dialog_confirm_button_error at 16182.
 */
@delegate:ResourceContentHash(580230057)
internal val Res.string.changed_performance_header: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:changed_performance_header", "changed_performance_header", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16119L, 62L),
      )) }

/**
 * Declared first but stored second: 16182 + 65 + 1 = 16248, so this entry's bytes follow those of
 * color_dialog_confirm_button_error.
 */
@delegate:ResourceContentHash(2554120)
internal val Res.string.color_dialog_confirm_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:color_dialog_confirm_button", "color_dialog_confirm_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16248L, 39L),
      )) }

@delegate:ResourceContentHash(-1892330308)
internal val Res.string.color_dialog_confirm_button_error: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:color_dialog_confirm_button_error", "color_dialog_confirm_button_error", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16182L, 65L),
      )) }

@delegate:ResourceContentHash(-1319220228)
internal val Res.string.color_dialog_default_stage_name: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:color_dialog_default_stage_name", "color_dialog_default_stage_name", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16288L, 55L),
      )) }

@delegate:ResourceContentHash(100735734)
internal val Res.string.color_dialog_non_favorite_color_box: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:color_dialog_non_favorite_color_box", "color_dialog_non_favorite_color_box", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16344L, 67L),
      )) }

/**
 * The color dialog entries end here, with 16412 + 50 giving 16462 as the gap byte before
 * content_description_goback at 16463.
 */
@delegate:ResourceContentHash(641088333)
internal val Res.string.color_dialog_primary_color_box: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:color_dialog_primary_color_box", "color_dialog_primary_color_box", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16412L, 50L),
      )) }

@delegate:ResourceContentHash(-1007553603)
internal val Res.string.content_description_goback: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:content_description_goback", "content_description_goback", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16463L, 46L),
      )) }

/**
 * A 204-byte range from 16510 through 16713, and the first offset of the steadily rising demo run.
 */
@delegate:ResourceContentHash(659856974)
internal val Res.string.demo_content_acknowledgement: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_content_acknowledgement", "demo_content_acknowledgement", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16510L, 204L),
      )) }

@delegate:ResourceContentHash(-1757089745)
internal val Res.string.demo_welcome_any_size_bold: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_any_size_bold", "demo_welcome_any_size_bold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16715L, 46L),
      )) }

@delegate:ResourceContentHash(-29826973)
internal val Res.string.demo_welcome_any_size_prefix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_any_size_prefix", "demo_welcome_any_size_prefix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16762L, 68L),
      )) }

@delegate:ResourceContentHash(1277661616)
internal val Res.string.demo_welcome_any_size_suffix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_any_size_suffix", "demo_welcome_any_size_suffix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16831L, 100L),
      )) }

@delegate:ResourceContentHash(1848099630)
internal val Res.string.demo_welcome_button: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_button", "demo_welcome_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16932L, 55L),
      )) }

@delegate:ResourceContentHash(-852955784)
internal val Res.string.demo_welcome_cross_platform: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_cross_platform", "demo_welcome_cross_platform", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16988L, 71L),
      )) }

@delegate:ResourceContentHash(-1441687079)
internal val Res.string.demo_welcome_demo_details: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_demo_details", "demo_welcome_demo_details", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17060L, 49L),
      )) }

/**
 * A 211-byte range, 17110 through 17320.
 */
@delegate:ResourceContentHash(-1656295206)
internal val Res.string.demo_welcome_demo_points_prefix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_demo_points_prefix", "demo_welcome_demo_points_prefix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17110L, 211L),
      )) }

@delegate:ResourceContentHash(1530717648)
internal val Res.string.demo_welcome_desktop_bold: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_desktop_bold", "demo_welcome_desktop_bold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17322L, 49L),
      )) }

/**
 * At 279 bytes this is the third-longest range, covering 17372 through 17650.
 * demo_welcome_exit_demo follows at 17652.
 */
@delegate:ResourceContentHash(2115516490)
internal val Res.string.demo_welcome_desktop_suffix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_desktop_suffix", "demo_welcome_desktop_suffix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17372L, 279L),
      )) }

@delegate:ResourceContentHash(-1575461358)
internal val Res.string.demo_welcome_exit_demo: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_exit_demo", "demo_welcome_exit_demo", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17652L, 42L),
      )) }

@delegate:ResourceContentHash(-294967998)
internal val Res.string.demo_welcome_features_on_all: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_features_on_all", "demo_welcome_features_on_all", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17695L, 92L),
      )) }

@delegate:ResourceContentHash(1772364575)
internal val Res.string.demo_welcome_fully_featured_bold: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_fully_featured_bold", "demo_welcome_fully_featured_bold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17788L, 68L),
      )) }

@delegate:ResourceContentHash(-1537943183)
internal val Res.string.demo_welcome_fully_featured_prefix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_fully_featured_prefix", "demo_welcome_fully_featured_prefix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17857L, 58L),
      )) }

/**
 * A 218-byte range from 17916 through 18133, ending one gap byte before demo_welcome_mobile_bold
 * at 18135.
 */
@delegate:ResourceContentHash(-52776951)
internal val Res.string.demo_welcome_fully_featured_suffix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_fully_featured_suffix", "demo_welcome_fully_featured_suffix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17916L, 218L),
      )) }

@delegate:ResourceContentHash(1489172910)
internal val Res.string.demo_welcome_mobile_bold: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_mobile_bold", "demo_welcome_mobile_bold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18135L, 44L),
      )) }

/**
 * A 182-byte range from 18180 through 18361.
 */
@delegate:ResourceContentHash(801506101)
internal val Res.string.demo_welcome_mobile_suffix: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_mobile_suffix", "demo_welcome_mobile_suffix", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18180L, 182L),
      )) }

@delegate:ResourceContentHash(1043484547)
internal val Res.string.demo_welcome_title: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_title", "demo_welcome_title", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18363L, 70L),
      )) }

/**
 * This is the highest offset in the file. 18434 + 67 = 18501, so the last byte any property here
 * refers to is 18500.
 */
@delegate:ResourceContentHash(-531027556)
internal val Res.string.demo_welcome_try_experience: StringResource by
    lazy { org.jetbrains.compose.resources.StringResource("string:demo_welcome_try_experience", "demo_welcome_try_experience", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18434L, 67L),
      )) }
