/*
 * Registers a block of string resources by their plain names and defines each one as a lazily
 * built StringResource extension on Res.string. Every entry points at one byte range of the same
 * strings.commonMain.cvr file under the MD prefix, and each has an empty qualifier set, so each
 * key has exactly one variant. The collector function reads each extension property, which runs
 * that property's lazy initializer, and stores the result in the caller's map under the key
 * without the "string:" prefix. The properties can also be read directly. After the first access,
 * either path yields the same cached instance.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. Each item appends values/strings.commonMain.cvr
 * to it, so changing this one value moves every entry in this file to a new location at once.
 * Because it is private, it is visible only within this file.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"

/**
 * Callers must opt in to InternalResourceApi to use this function. It returns nothing and only
 * mutates the map it is given, so the caller owns the map and decides its lifetime and whether
 * other collectors add entries to the same map.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Each put uses the resource key as the map key and the extension property as the value. Reading
  // Res.string.map_title here runs its lazy block on the first call, so invoking this function
  // builds every StringResource defined below. Calling it again, or meeting a key that is already
  // present, overwrites the entry with the same cached instance, because lazy keeps the value from
  // its first evaluation.
  map.put("map_title", Res.string.map_title)
  map.put("message_additional_character_count_text", Res.string.message_additional_character_count_text)
  map.put("message_character_count_text", Res.string.message_character_count_text)
  map.put("message_edit_button_text", Res.string.message_edit_button_text)
  map.put("message_emergency_dialog_body", Res.string.message_emergency_dialog_body)
  map.put("message_emergency_dialog_title", Res.string.message_emergency_dialog_title)
  map.put("message_guest_delete_dialog_message", Res.string.message_guest_delete_dialog_message)
  map.put("message_guest_delete_dialog_title", Res.string.message_guest_delete_dialog_title)
  map.put("message_guest_message_send_date_label", Res.string.message_guest_message_send_date_label)
  map.put("message_guest_not_published_message", Res.string.message_guest_not_published_message)
  map.put("message_guest_notification_subtext", Res.string.message_guest_notification_subtext)
  map.put("message_guest_send_immediately_toggle_text", Res.string.message_guest_send_immediately_toggle_text)
  map.put("message_guest_send_later_toggle_text", Res.string.message_guest_send_later_toggle_text)
  map.put("message_guests_title", Res.string.message_guests_title)
  map.put("message_message_box_additional_label", Res.string.message_message_box_additional_label)
  map.put("message_message_box_label", Res.string.message_message_box_label)
  map.put("message_message_box_placeholder", Res.string.message_message_box_placeholder)
  map.put("message_message_subject_label", Res.string.message_message_subject_label)
  map.put("message_message_subject_placeholder", Res.string.message_message_subject_placeholder)
  map.put("message_save_button_text", Res.string.message_save_button_text)
  // Wrapping the call across two lines changes nothing. The first argument is the lookup key and
  // must equal the key passed to the matching StringResource below. Otherwise a search by that
  // name in the map misses, even though reading the property directly still works.
  map.put("message_scheduled_successfully_snackbar_message",
      Res.string.message_scheduled_successfully_snackbar_message)
  map.put("message_screen_title", Res.string.message_screen_title)
  map.put("message_send_button_text", Res.string.message_send_button_text)
  map.put("message_sent_successfully_snackbar_message",
      Res.string.message_sent_successfully_snackbar_message)
  // The two error-code entries are separate keys with separate ranges, starting at 44485 and 44605
  // and each 119 bytes long. 44485 + 119 = 44604, so the first range ends at 44603 and a single
  // byte lies before the second begins.
  map.put("message_sent_with_error_snackbar_message_code_1",
      Res.string.message_sent_with_error_snackbar_message_code_1)
  map.put("message_sent_with_error_snackbar_message_code_2",
      Res.string.message_sent_with_error_snackbar_message_code_2)
  map.put("message_type_dropdown_title", Res.string.message_type_dropdown_title)
  map.put("message_type_emergency", Res.string.message_type_emergency)
  map.put("message_type_general", Res.string.message_type_general)
  map.put("message_type_marketing", Res.string.message_type_marketing)
  map.put("message_type_schedule_changes", Res.string.message_type_schedule_changes)
  map.put("minimum_grid_font_setting_subtext", Res.string.minimum_grid_font_setting_subtext)
  map.put("minimum_grid_font_setting_title", Res.string.minimum_grid_font_setting_title)
  // The key is spelled with a double underscore. The map key, the property name and the
  // StringResource key all use that same spelling, so any lookup by name must use it exactly as
  // written here.
  map.put("minimum_grid_size__setting_subtext", Res.string.minimum_grid_size__setting_subtext)
  map.put("minimum_grid_size_setting_title", Res.string.minimum_grid_size_setting_title)
  map.put("more_activity_all_days_dropdown", Res.string.more_activity_all_days_dropdown)
  map.put("more_activity_happening_now_button_text",
      Res.string.more_activity_happening_now_button_text)
  map.put("more_activity_happening_now_tag", Res.string.more_activity_happening_now_tag)
  map.put("more_activity_happening_now_title", Res.string.more_activity_happening_now_title)
  map.put("more_activity_nothing_happening_null_error",
      Res.string.more_activity_nothing_happening_null_error)
  map.put("more_activity_nothing_happening_on_day", Res.string.more_activity_nothing_happening_on_day)
  map.put("more_activity_nothing_happening_right_now",
      Res.string.more_activity_nothing_happening_right_now)
  map.put("more_activity_search_description_label", Res.string.more_activity_search_description_label)
  map.put("more_activity_search_hint", Res.string.more_activity_search_hint)
  map.put("more_activity_search_location_label", Res.string.more_activity_search_location_label)
  map.put("more_activity_search_name_label", Res.string.more_activity_search_name_label)
  map.put("more_activity_search_no_results", Res.string.more_activity_search_no_results)
  // This key is registered after more_activity_search_no_results, but its bytes come first in the
  // file: 46246 against 46354. Map insertion order, source order and file offsets are independent.
  // Only the offset and size inside each ResourceItem decide which bytes belong to a key.
  map.put("more_activity_search_no_results_nothing_checked",
      Res.string.more_activity_search_no_results_nothing_checked)
  map.put("more_error_loading_image", Res.string.more_error_loading_image)
  map.put("more_screen_activity_title", Res.string.more_screen_activity_title)
  map.put("more_screen_title", Res.string.more_screen_title)
  map.put("my_events_current_event_title", Res.string.my_events_current_event_title)
  map.put("my_events_dialog_delete__title", Res.string.my_events_dialog_delete__title)
  map.put("my_events_dialog_delete_message", Res.string.my_events_dialog_delete_message)
  map.put("my_events_dialog_remove_button", Res.string.my_events_dialog_remove_button)
  map.put("my_events_error_removing_event", Res.string.my_events_error_removing_event)
  map.put("my_events_error_unsubscribing_message", Res.string.my_events_error_unsubscribing_message)
  map.put("my_events_no_events_message", Res.string.my_events_no_events_message)
  map.put("my_events_past_event_title", Res.string.my_events_past_event_title)
  map.put("my_events_screen_title", Res.string.my_events_screen_title)
  map.put("my_events_search_events_button_text", Res.string.my_events_search_events_button_text)
  map.put("myschedule_no_favorites_tap_end", Res.string.myschedule_no_favorites_tap_end)
  map.put("myschedule_no_favorites_tap_start", Res.string.myschedule_no_favorites_tap_start)
  map.put("myschedule_no_favorites_title", Res.string.myschedule_no_favorites_title)
  map.put("new_performance_header", Res.string.new_performance_header)
  map.put("notification_time_setting_subtext", Res.string.notification_time_setting_subtext)
  map.put("notification_time_setting_title", Res.string.notification_time_setting_title)
  map.put("notifications_disabled_message", Res.string.notifications_disabled_message)
  map.put("notifications_enable_message", Res.string.notifications_enable_message)
  // Both the plain key and the _ios key are put unconditionally. Nothing in this function chooses
  // between them by platform, so both are always present in the map, and choosing one is left to
  // whoever reads the map.
  map.put("notifications_enable_message_ios", Res.string.notifications_enable_message_ios)
  map.put("notifications_goto_settings", Res.string.notifications_goto_settings)
  map.put("on_open_setting_subtext", Res.string.on_open_setting_subtext)
  map.put("on_open_setting_subtext_disabled", Res.string.on_open_setting_subtext_disabled)
  map.put("on_open_setting_title", Res.string.on_open_setting_title)
  map.put("open_new_event_dialog_cancel_button", Res.string.open_new_event_dialog_cancel_button)
  map.put("open_new_event_dialog_ok_button", Res.string.open_new_event_dialog_ok_button)
  map.put("open_new_event_dialog_title", Res.string.open_new_event_dialog_title)
  map.put("open_new_event_multi_day_message_1", Res.string.open_new_event_multi_day_message_1)
  map.put("open_new_event_remaining_message_2", Res.string.open_new_event_remaining_message_2)
  map.put("open_new_event_single_day_message_1", Res.string.open_new_event_single_day_message_1)
  map.put("overview_title", Res.string.overview_title)
  map.put("payment_review_url_too_long_dialog_message",
      Res.string.payment_review_url_too_long_dialog_message)
  map.put("payment_review_url_too_long_dialog_title",
      Res.string.payment_review_url_too_long_dialog_title)
  map.put("payments_review_dialog_cancel_button", Res.string.payments_review_dialog_cancel_button)
  map.put("payments_review_dialog_early_entry_price",
      Res.string.payments_review_dialog_early_entry_price)
  map.put("payments_review_dialog_pending_button", Res.string.payments_review_dialog_pending_button)
  map.put("payments_review_dialog_regular_price", Res.string.payments_review_dialog_regular_price)
  map.put("payments_review_dialog_submit_action_message",
      Res.string.payments_review_dialog_submit_action_message)
  map.put("payments_review_dialog_submit_button", Res.string.payments_review_dialog_submit_button)
  map.put("payments_review_dialog_submit_pressed_message",
      Res.string.payments_review_dialog_submit_pressed_message)
  map.put("payments_review_dialog_terms_accepted", Res.string.payments_review_dialog_terms_accepted)
  map.put("payments_review_dialog_terms_not_accepted",
      Res.string.payments_review_dialog_terms_not_accepted)
  map.put("payments_review_dialog_ticket_site", Res.string.payments_review_dialog_ticket_site)
  map.put("payments_review_dialog_title", Res.string.payments_review_dialog_title)
  map.put("payments_review_dialog_total_price", Res.string.payments_review_dialog_total_price)
  map.put("payments_screen_agreement_50k_users_message",
      Res.string.payments_screen_agreement_50k_users_message)
  map.put("payments_screen_agreement_header", Res.string.payments_screen_agreement_header)
  map.put("payments_screen_agreement_i_agree_to_payment_card_terms",
      Res.string.payments_screen_agreement_i_agree_to_payment_card_terms)
  map.put("payments_screen_agreement_i_agree_to_publishing_terms",
      Res.string.payments_screen_agreement_i_agree_to_publishing_terms)
  // This is the last registration here. Every key put in this function is distinct, so each call
  // adds or replaces exactly this set of entries and leaves any other keys already in the map
  // untouched.
  map.put("payments_screen_agreement_terms_and_conditions_pattern",
      Res.string.payments_screen_agreement_terms_and_conditions_pattern)
}

@delegate:ResourceContentHash(-1468164362)
public val Res.string.map_title: StringResource by lazy {
      // StringResource takes an id, a key and a set of items. The id is the key prefixed with
      // "string:", and the key matches the one used in the collector. ResourceItem takes a
      // qualifier set, a file path, a byte offset and a byte size. Here that is 33 bytes from
      // 42149, covering 42149 through 42181; the next entry starts at 42183.
      StringResource("string:map_title", "map_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42149, 33),
      ))
    }

/**
 * Whether it is reached through the collector or read directly, the lazy block below runs at most
 * once. With the default synchronized mode, concurrent first reads still produce a single
 * instance.
 */
@delegate:ResourceContentHash(1947639340)
public val Res.string.message_additional_character_count_text: StringResource by lazy {
      // The key is long enough that the arguments wrap, but the id still equals "string:" plus the
      // key. The range covers 59 bytes, 42183 through 42241, and message_character_count_text
      // begins at 42243.
      StringResource("string:message_additional_character_count_text",
      "message_additional_character_count_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42183, 59),
      ))
    }

@delegate:ResourceContentHash(-57762460)
public val Res.string.message_character_count_text: StringResource by lazy {
      StringResource("string:message_character_count_text", "message_character_count_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42243, 72),
      ))
    }

@delegate:ResourceContentHash(-760963424)
public val Res.string.message_edit_button_text: StringResource by lazy {
      StringResource("string:message_edit_button_text", "message_edit_button_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42316, 40),
      ))
    }

@delegate:ResourceContentHash(716019901)
public val Res.string.message_emergency_dialog_body: StringResource by lazy {
      // The body has the longest range of all the message_ entries: 721 bytes from 42357 through
      // 43077. The dialog title that follows starts at 43079. Only this range is read for the
      // body, so its size does not shift any other entry.
      StringResource("string:message_emergency_dialog_body", "message_emergency_dialog_body", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42357, 721),
      ))
    }

@delegate:ResourceContentHash(-1486696411)
public val Res.string.message_emergency_dialog_title: StringResource by lazy {
      // The setOf( placed on its own line is only wrapping. The set still holds a single
      // ResourceItem, so this key has one variant like every other entry here.
      StringResource("string:message_emergency_dialog_title", "message_emergency_dialog_title",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43079, 62),
      ))
    }

@delegate:ResourceContentHash(-1511370437)
public val Res.string.message_guest_delete_dialog_message: StringResource by lazy {
      // Range of 103 bytes: 42142 is not involved; 43142 + 103 = 43245, so the bytes run from
      // 43142 through 43244, and message_guest_delete_dialog_title starts at 43246.
      StringResource("string:message_guest_delete_dialog_message",
      "message_guest_delete_dialog_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43142, 103),
      ))
    }

@delegate:ResourceContentHash(-1919449077)
public val Res.string.message_guest_delete_dialog_title: StringResource by lazy {
      StringResource("string:message_guest_delete_dialog_title",
      "message_guest_delete_dialog_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43246, 61),
      ))
    }

@delegate:ResourceContentHash(1218105089)
public val Res.string.message_guest_message_send_date_label: StringResource by lazy {
      StringResource("string:message_guest_message_send_date_label",
      "message_guest_message_send_date_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43308, 57),
      ))
    }

@delegate:ResourceContentHash(772260177)
public val Res.string.message_guest_not_published_message: StringResource by lazy {
      StringResource("string:message_guest_not_published_message",
      "message_guest_not_published_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43366, 111),
      ))
    }

/**
 * The subtext spans 202 bytes, 43478 through 43679. The send-immediately toggle text that follows
 * starts at 43681.
 */
@delegate:ResourceContentHash(512618320)
public val Res.string.message_guest_notification_subtext: StringResource by lazy {
      StringResource("string:message_guest_notification_subtext",
      "message_guest_notification_subtext", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43478, 202),
      ))
    }

@delegate:ResourceContentHash(1227573341)
public val Res.string.message_guest_send_immediately_toggle_text: StringResource by lazy {
      StringResource("string:message_guest_send_immediately_toggle_text",
      "message_guest_send_immediately_toggle_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43681, 62),
      ))
    }

@delegate:ResourceContentHash(1929079181)
public val Res.string.message_guest_send_later_toggle_text: StringResource by lazy {
      StringResource("string:message_guest_send_later_toggle_text",
      "message_guest_send_later_toggle_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43744, 60),
      ))
    }

/**
 * This hash, 936343496, is the same value carried by message_screen_title, and both ranges are 48
 * bytes long. Their offsets differ (43805 here, 44308 there), so each key still reads its own
 * bytes.
 */
@delegate:ResourceContentHash(936343496)
public val Res.string.message_guests_title: StringResource by lazy {
      StringResource("string:message_guests_title", "message_guests_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43805, 48),
      ))
    }

/**
 * An empty qualifier set means the item is not bound to any locale, theme or density qualifier.
 * Because it is the only item, every environment resolves to the range 43854 through 43933.
 */
@delegate:ResourceContentHash(-1027815298)
public val Res.string.message_message_box_additional_label: StringResource by lazy {
      StringResource("string:message_message_box_additional_label",
      "message_message_box_additional_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43854, 80),
      ))
    }

@delegate:ResourceContentHash(-670872427)
public val Res.string.message_message_box_label: StringResource by lazy {
      StringResource("string:message_message_box_label", "message_message_box_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43935, 45),
      ))
    }

@delegate:ResourceContentHash(-478605358)
public val Res.string.message_message_box_placeholder: StringResource by lazy {
      StringResource("string:message_message_box_placeholder", "message_message_box_placeholder",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 43981, 67),
      ))
    }

@delegate:ResourceContentHash(-1821951602)
public val Res.string.message_message_subject_label: StringResource by lazy {
      StringResource("string:message_message_subject_label", "message_message_subject_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44049, 49),
      ))
    }

@delegate:ResourceContentHash(545545191)
public val Res.string.message_message_subject_placeholder: StringResource by lazy {
      StringResource("string:message_message_subject_placeholder",
      "message_message_subject_placeholder", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44099, 71),
      ))
    }

@delegate:ResourceContentHash(1293511808)
public val Res.string.message_save_button_text: StringResource by lazy {
      StringResource("string:message_save_button_text", "message_save_button_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44171, 40),
      ))
    }

/**
 * 44212 + 95 = 44307, so this range ends at 44306. message_screen_title, registered right after it
 * in the collector, starts at 44308.
 */
@delegate:ResourceContentHash(-319790373)
public val Res.string.message_scheduled_successfully_snackbar_message: StringResource by lazy {
      StringResource("string:message_scheduled_successfully_snackbar_message",
      "message_scheduled_successfully_snackbar_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44212, 95),
      ))
    }

/**
 * This entry shares its hash and its 48-byte size with message_guests_title, but it points at
 * 44308 rather than 43805. Editing one range therefore leaves the other unchanged.
 */
@delegate:ResourceContentHash(936343496)
public val Res.string.message_screen_title: StringResource by lazy {
      StringResource("string:message_screen_title", "message_screen_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44308, 48),
      ))
    }

@delegate:ResourceContentHash(1813438755)
public val Res.string.message_send_button_text: StringResource by lazy {
      StringResource("string:message_send_button_text", "message_send_button_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44357, 40),
      ))
    }

/**
 * The range covers 86 bytes, 44398 through 44483. The first error-code message begins at 44485.
 */
@delegate:ResourceContentHash(73024481)
public val Res.string.message_sent_successfully_snackbar_message: StringResource by lazy {
      StringResource("string:message_sent_successfully_snackbar_message",
      "message_sent_successfully_snackbar_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44398, 86),
      ))
    }

@delegate:ResourceContentHash(-690365512)
public val Res.string.message_sent_with_error_snackbar_message_code_1: StringResource by lazy {
      StringResource("string:message_sent_with_error_snackbar_message_code_1",
      "message_sent_with_error_snackbar_message_code_1", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44485, 119),
      ))
    }

@delegate:ResourceContentHash(-689441991)
public val Res.string.message_sent_with_error_snackbar_message_code_2: StringResource by lazy {
      StringResource("string:message_sent_with_error_snackbar_message_code_2",
      "message_sent_with_error_snackbar_message_code_2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44605, 119),
      ))
    }

@delegate:ResourceContentHash(1804251133)
public val Res.string.message_type_dropdown_title: StringResource by lazy {
      StringResource("string:message_type_dropdown_title", "message_type_dropdown_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44725, 59),
      ))
    }

/**
 * The four message_type_ entries are distinct keys whose ranges follow one another: 44785 (42
 * bytes), 44828 (40), 44869 (42) and 44912 (61). Each ends one byte before the gap that precedes
 * the next.
 */
@delegate:ResourceContentHash(-1033011196)
public val Res.string.message_type_emergency: StringResource by lazy {
      StringResource("string:message_type_emergency", "message_type_emergency", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44785, 42),
      ))
    }

@delegate:ResourceContentHash(-1744800486)
public val Res.string.message_type_general: StringResource by lazy {
      StringResource("string:message_type_general", "message_type_general", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44828, 40),
      ))
    }

@delegate:ResourceContentHash(1196199664)
public val Res.string.message_type_marketing: StringResource by lazy {
      StringResource("string:message_type_marketing", "message_type_marketing", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44869, 42),
      ))
    }

/**
 * The last of the message_type_ ranges runs from 44912 through 44972.
 * minimum_grid_font_setting_subtext begins at 44974.
 */
@delegate:ResourceContentHash(-1948243783)
public val Res.string.message_type_schedule_changes: StringResource by lazy {
      StringResource("string:message_type_schedule_changes", "message_type_schedule_changes",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44912, 61),
      ))
    }

@delegate:ResourceContentHash(810867728)
public val Res.string.minimum_grid_font_setting_subtext: StringResource by lazy {
      // A 209-byte range, 44974 through 45182. The matching title starts at 45184 and is 75 bytes
      // long.
      StringResource("string:minimum_grid_font_setting_subtext",
      "minimum_grid_font_setting_subtext", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44974, 209),
      ))
    }

@delegate:ResourceContentHash(927558513)
public val Res.string.minimum_grid_font_setting_title: StringResource by lazy {
      StringResource("string:minimum_grid_font_setting_title", "minimum_grid_font_setting_title",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45184, 75),
      ))
    }

/**
 * The double underscore in this key appears identically in the property name, the id and the key.
 * The range is 210 bytes, 45260 through 45469, and minimum_grid_size_setting_title starts at
 * 45471.
 */
@delegate:ResourceContentHash(-1589102088)
public val Res.string.minimum_grid_size__setting_subtext: StringResource by lazy {
      StringResource("string:minimum_grid_size__setting_subtext",
      "minimum_grid_size__setting_subtext", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45260, 210),
      ))
    }

@delegate:ResourceContentHash(-1086251052)
public val Res.string.minimum_grid_size_setting_title: StringResource by lazy {
      StringResource("string:minimum_grid_size_setting_title", "minimum_grid_size_setting_title",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45471, 71),
      ))
    }

/**
 * 45543 + 51 = 45594, so the range ends at 45593. more_activity_happening_now_button_text begins
 * at 45595.
 */
@delegate:ResourceContentHash(-1724717194)
public val Res.string.more_activity_all_days_dropdown: StringResource by lazy {
      StringResource("string:more_activity_all_days_dropdown",
      "more_activity_all_days_dropdown", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45543, 51),
      ))
    }

@delegate:ResourceContentHash(2609011)
public val Res.string.more_activity_happening_now_button_text: StringResource by lazy {
      StringResource("string:more_activity_happening_now_button_text",
      "more_activity_happening_now_button_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45595, 51),
      ))
    }

@delegate:ResourceContentHash(2067911239)
public val Res.string.more_activity_happening_now_tag: StringResource by lazy {
      StringResource("string:more_activity_happening_now_tag",
      "more_activity_happening_now_tag", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45647, 59),
      ))
    }

@delegate:ResourceContentHash(1447952143)
public val Res.string.more_activity_happening_now_title: StringResource by lazy {
      StringResource("string:more_activity_happening_now_title",
      "more_activity_happening_now_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45707, 65),
      ))
    }

/**
 * The property is a non-null StringResource; the lazy block always returns an object, whatever the
 * key says. Its 78 bytes run from 45773 through 45850, and the next range starts at 45852.
 */
@delegate:ResourceContentHash(-906046624)
public val Res.string.more_activity_nothing_happening_null_error: StringResource by lazy {
      StringResource("string:more_activity_nothing_happening_null_error",
      "more_activity_nothing_happening_null_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45773, 78),
      ))
    }

@delegate:ResourceContentHash(2039420657)
public val Res.string.more_activity_nothing_happening_on_day: StringResource by lazy {
      StringResource("string:more_activity_nothing_happening_on_day",
      "more_activity_nothing_happening_on_day", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45852, 86),
      ))
    }

@delegate:ResourceContentHash(1050093208)
public val Res.string.more_activity_nothing_happening_right_now: StringResource by lazy {
      StringResource("string:more_activity_nothing_happening_right_now",
      "more_activity_nothing_happening_right_now", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45939, 89),
      ))
    }

@delegate:ResourceContentHash(673036981)
public val Res.string.more_activity_search_description_label: StringResource by lazy {
      StringResource("string:more_activity_search_description_label",
      "more_activity_search_description_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46029, 62),
      ))
    }

@delegate:ResourceContentHash(462112705)
public val Res.string.more_activity_search_hint: StringResource by lazy {
      StringResource("string:more_activity_search_hint", "more_activity_search_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46092, 49),
      ))
    }

@delegate:ResourceContentHash(2031742682)
public val Res.string.more_activity_search_location_label: StringResource by lazy {
      StringResource("string:more_activity_search_location_label",
      "more_activity_search_location_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46142, 55),
      ))
    }

@delegate:ResourceContentHash(434763486)
public val Res.string.more_activity_search_name_label: StringResource by lazy {
      StringResource("string:more_activity_search_name_label",
      "more_activity_search_name_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46198, 47),
      ))
    }

/**
 * Although it is declared before the nothing_checked entry, this range sits after it in the file:
 * 46354 through 46424. more_error_loading_image follows at 46426.
 */
@delegate:ResourceContentHash(-751434346)
public val Res.string.more_activity_search_no_results: StringResource by lazy {
      StringResource("string:more_activity_search_no_results", "more_activity_search_no_results",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46354, 71),
      ))
    }

@delegate:ResourceContentHash(1497367513)
public val Res.string.more_activity_search_no_results_nothing_checked: StringResource by lazy {
      // This range runs from 46246 through 46352, directly after more_activity_search_name_label
      // (46198 through 46244) and before more_activity_search_no_results at 46354. Only the
      // offsets, not the declaration order, decide which bytes are read.
      StringResource("string:more_activity_search_no_results_nothing_checked",
      "more_activity_search_no_results_nothing_checked", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46246, 107),
      ))
    }

@delegate:ResourceContentHash(-915478633)
public val Res.string.more_error_loading_image: StringResource by lazy {
      StringResource("string:more_error_loading_image", "more_error_loading_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46426, 60),
      ))
    }

@delegate:ResourceContentHash(-1375231273)
public val Res.string.more_screen_activity_title: StringResource by lazy {
      StringResource("string:more_screen_activity_title", "more_screen_activity_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46487, 58),
      ))
    }

@delegate:ResourceContentHash(2016957626)
public val Res.string.more_screen_title: StringResource by lazy {
      StringResource("string:more_screen_title", "more_screen_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46546, 33),
      ))
    }

@delegate:ResourceContentHash(-18044499)
public val Res.string.my_events_current_event_title: StringResource by lazy {
      StringResource("string:my_events_current_event_title", "my_events_current_event_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46580, 57),
      ))
    }

@delegate:ResourceContentHash(-1662225911)
public val Res.string.my_events_dialog_delete__title: StringResource by lazy {
      // The key keeps its double underscore in every place it appears. The range is 54 bytes,
      // 46638 through 46691, and the delete message begins at 46693.
      StringResource("string:my_events_dialog_delete__title", "my_events_dialog_delete__title",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46638, 54),
      ))
    }

@delegate:ResourceContentHash(-1775087362)
public val Res.string.my_events_dialog_delete_message: StringResource by lazy {
      // A 291-byte range from 46693 through 46983. The remove button text starts at 46985.
      StringResource("string:my_events_dialog_delete_message", "my_events_dialog_delete_message",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46693, 291),
      ))
    }

@delegate:ResourceContentHash(-1659116615)
public val Res.string.my_events_dialog_remove_button: StringResource by lazy {
      StringResource("string:my_events_dialog_remove_button", "my_events_dialog_remove_button",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46985, 46),
      ))
    }

@delegate:ResourceContentHash(254951247)
public val Res.string.my_events_error_removing_event: StringResource by lazy {
      StringResource("string:my_events_error_removing_event", "my_events_error_removing_event",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47032, 106),
      ))
    }

@delegate:ResourceContentHash(-2107468454)
public val Res.string.my_events_error_unsubscribing_message: StringResource by lazy {
      // 47139 + 129 = 47268, so the range ends at 47267. my_events_no_events_message begins at
      // 47269.
      StringResource("string:my_events_error_unsubscribing_message",
      "my_events_error_unsubscribing_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47139, 129),
      ))
    }

@delegate:ResourceContentHash(2078278452)
public val Res.string.my_events_no_events_message: StringResource by lazy {
      StringResource("string:my_events_no_events_message", "my_events_no_events_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47269, 123),
      ))
    }

@delegate:ResourceContentHash(1889605125)
public val Res.string.my_events_past_event_title: StringResource by lazy {
      StringResource("string:my_events_past_event_title", "my_events_past_event_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47393, 50),
      ))
    }

@delegate:ResourceContentHash(-1944343892)
public val Res.string.my_events_screen_title: StringResource by lazy {
      StringResource("string:my_events_screen_title", "my_events_screen_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47444, 42),
      ))
    }

@delegate:ResourceContentHash(-767447618)
public val Res.string.my_events_search_events_button_text: StringResource by lazy {
      StringResource("string:my_events_search_events_button_text",
      "my_events_search_events_button_text", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47487, 63),
      ))
    }

@delegate:ResourceContentHash(-94104042)
public val Res.string.myschedule_no_favorites_tap_end: StringResource by lazy {
      StringResource("string:myschedule_no_favorites_tap_end", "myschedule_no_favorites_tap_end",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47551, 67),
      ))
    }

@delegate:ResourceContentHash(-1423320013)
public val Res.string.myschedule_no_favorites_tap_start: StringResource by lazy {
      // The _start entry lies earlier in the file than the _end entry declared above it: 47619
      // against 47551 + 67 = 47618, so _end finishes at 47617 and _start follows one byte later.
      StringResource("string:myschedule_no_favorites_tap_start", "myschedule_no_favorites_tap_start",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47619, 53),
      ))
    }

@delegate:ResourceContentHash(1547934108)
public val Res.string.myschedule_no_favorites_title: StringResource by lazy {
      StringResource("string:myschedule_no_favorites_title", "myschedule_no_favorites_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47673, 65),
      ))
    }

@delegate:ResourceContentHash(44065217)
public val Res.string.new_performance_header: StringResource by lazy {
      StringResource("string:new_performance_header", "new_performance_header", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47739, 54),
      ))
    }

@delegate:ResourceContentHash(608600132)
public val Res.string.notification_time_setting_subtext: StringResource by lazy {
      // The range is 117 bytes, 47794 through 47910, and the setting title starts at 47912.
      StringResource("string:notification_time_setting_subtext",
      "notification_time_setting_subtext", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47794, 117),
      ))
    }

@delegate:ResourceContentHash(1858724457)
public val Res.string.notification_time_setting_title: StringResource by lazy {
      StringResource("string:notification_time_setting_title", "notification_time_setting_title",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47912, 63),
      ))
    }

@delegate:ResourceContentHash(-1845328744)
public val Res.string.notifications_disabled_message: StringResource by lazy {
      // A 434-byte range, 47976 through 48409. The _ios variant begins at 48411, before
      // notifications_enable_message in file order.
      StringResource("string:notifications_disabled_message", "notifications_disabled_message",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47976, 434),
      ))
    }

@delegate:ResourceContentHash(-2046379650)
public val Res.string.notifications_enable_message: StringResource by lazy {
      // This range starts at 48556, immediately after the _ios entry (48411 through 48554). It
      // spans 256 bytes, ending at 48811, and notifications_goto_settings begins at 48813.
      StringResource("string:notifications_enable_message", "notifications_enable_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48556, 256),
      ))
    }

@delegate:ResourceContentHash(-564359595)
public val Res.string.notifications_enable_message_ios: StringResource by lazy {
      // Declared after notifications_enable_message but stored before it. 48411 + 144 = 48555, so
      // its last byte is 48554.
      StringResource("string:notifications_enable_message_ios", "notifications_enable_message_ios",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48411, 144),
      ))
    }

@delegate:ResourceContentHash(953515903)
public val Res.string.notifications_goto_settings: StringResource by lazy {
      StringResource("string:notifications_goto_settings", "notifications_goto_settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48813, 55),
      ))
    }

@delegate:ResourceContentHash(-1053743392)
public val Res.string.on_open_setting_subtext: StringResource by lazy {
      // This range follows the _disabled entry declared below it: 48869 + 136 = 49005, so
      // _disabled ends at 49004 and this 67-byte range runs from 49006 through 49072.
      StringResource("string:on_open_setting_subtext", "on_open_setting_subtext", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49006, 67),
      ))
    }

@delegate:ResourceContentHash(-853161883)
public val Res.string.on_open_setting_subtext_disabled: StringResource by lazy {
      // The disabled variant occupies 48869 through 49004. It is a separate key with its own
      // lookup, so callers pick between it and on_open_setting_subtext by name.
      StringResource("string:on_open_setting_subtext_disabled", "on_open_setting_subtext_disabled",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48869, 136),
      ))
    }

@delegate:ResourceContentHash(2121317149)
public val Res.string.on_open_setting_title: StringResource by lazy {
      StringResource("string:on_open_setting_title", "on_open_setting_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49074, 41),
      ))
    }

@delegate:ResourceContentHash(1597771104)
public val Res.string.open_new_event_dialog_cancel_button: StringResource by lazy {
      StringResource("string:open_new_event_dialog_cancel_button",
      "open_new_event_dialog_cancel_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49116, 55),
      ))
    }

@delegate:ResourceContentHash(-1557498225)
public val Res.string.open_new_event_dialog_ok_button: StringResource by lazy {
      StringResource("string:open_new_event_dialog_ok_button", "open_new_event_dialog_ok_button",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49172, 51),
      ))
    }

@delegate:ResourceContentHash(-979574578)
public val Res.string.open_new_event_dialog_title: StringResource by lazy {
      StringResource("string:open_new_event_dialog_title", "open_new_event_dialog_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49224, 63),
      ))
    }

@delegate:ResourceContentHash(-687855436)
public val Res.string.open_new_event_multi_day_message_1: StringResource by lazy {
      // The range covers 110 bytes, 49288 through 49397. The remaining message starts at 49399 and
      // the single-day message at 49634.
      StringResource("string:open_new_event_multi_day_message_1",
      "open_new_event_multi_day_message_1", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49288, 110),
      ))
    }

@delegate:ResourceContentHash(-740031072)
public val Res.string.open_new_event_remaining_message_2: StringResource by lazy {
      // 49399 + 234 = 49633, so this range ends at 49632. open_new_event_single_day_message_1
      // follows at 49634.
      StringResource("string:open_new_event_remaining_message_2",
      "open_new_event_remaining_message_2", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49399, 234),
      ))
    }

@delegate:ResourceContentHash(1880941760)
public val Res.string.open_new_event_single_day_message_1: StringResource by lazy {
      StringResource("string:open_new_event_single_day_message_1",
      "open_new_event_single_day_message_1", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49634, 103),
      ))
    }

@delegate:ResourceContentHash(628423018)
public val Res.string.overview_title: StringResource by lazy {
      // A 34-byte range, 49738 through 49771. payment_review_url_too_long_dialog_message begins at
      // 49773.
      StringResource("string:overview_title", "overview_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49738, 34),
      ))
    }

@delegate:ResourceContentHash(-1782400744)
public val Res.string.payment_review_url_too_long_dialog_message: StringResource by lazy {
      // 186 bytes from 49773 through 49958. The title for the same dialog starts at 49960.
      StringResource("string:payment_review_url_too_long_dialog_message",
      "payment_review_url_too_long_dialog_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49773, 186),
      ))
    }

@delegate:ResourceContentHash(-1913529375)
public val Res.string.payment_review_url_too_long_dialog_title: StringResource by lazy {
      StringResource("string:payment_review_url_too_long_dialog_title",
      "payment_review_url_too_long_dialog_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49960, 76),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
public val Res.string.payments_review_dialog_cancel_button: StringResource by lazy {
      StringResource("string:payments_review_dialog_cancel_button",
      "payments_review_dialog_cancel_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50037, 52),
      ))
    }

@delegate:ResourceContentHash(-1400842348)
public val Res.string.payments_review_dialog_early_entry_price: StringResource by lazy {
      StringResource("string:payments_review_dialog_early_entry_price",
      "payments_review_dialog_early_entry_price", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50090, 72),
      ))
    }

@delegate:ResourceContentHash(797821006)
public val Res.string.payments_review_dialog_pending_button: StringResource by lazy {
      StringResource("string:payments_review_dialog_pending_button",
      "payments_review_dialog_pending_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50163, 69),
      ))
    }

@delegate:ResourceContentHash(-125728328)
public val Res.string.payments_review_dialog_regular_price: StringResource by lazy {
      StringResource("string:payments_review_dialog_regular_price",
      "payments_review_dialog_regular_price", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50233, 64),
      ))
    }

@delegate:ResourceContentHash(630697478)
public val Res.string.payments_review_dialog_submit_action_message: StringResource by lazy {
      // The range is 248 bytes, 50298 through 50545, and the submit button text starts at 50547.
      StringResource("string:payments_review_dialog_submit_action_message",
      "payments_review_dialog_submit_action_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50298, 248),
      ))
    }

@delegate:ResourceContentHash(-1604846198)
public val Res.string.payments_review_dialog_submit_button: StringResource by lazy {
      StringResource("string:payments_review_dialog_submit_button",
      "payments_review_dialog_submit_button", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50547, 52),
      ))
    }

@delegate:ResourceContentHash(1049892615)
public val Res.string.payments_review_dialog_submit_pressed_message: StringResource by lazy {
      // 50600 + 129 = 50729, so the range ends at 50728. The terms-accepted text begins at 50730.
      StringResource("string:payments_review_dialog_submit_pressed_message",
      "payments_review_dialog_submit_pressed_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50600, 129),
      ))
    }

@delegate:ResourceContentHash(-1031697195)
public val Res.string.payments_review_dialog_terms_accepted: StringResource by lazy {
      StringResource("string:payments_review_dialog_terms_accepted",
      "payments_review_dialog_terms_accepted", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50730, 69),
      ))
    }

@delegate:ResourceContentHash(-369907002)
public val Res.string.payments_review_dialog_terms_not_accepted: StringResource by lazy {
      StringResource("string:payments_review_dialog_terms_not_accepted",
      "payments_review_dialog_terms_not_accepted", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50800, 81),
      ))
    }

@delegate:ResourceContentHash(-479139899)
public val Res.string.payments_review_dialog_ticket_site: StringResource by lazy {
      StringResource("string:payments_review_dialog_ticket_site",
      "payments_review_dialog_ticket_site", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50882, 70),
      ))
    }

@delegate:ResourceContentHash(430508687)
public val Res.string.payments_review_dialog_title: StringResource by lazy {
      StringResource("string:payments_review_dialog_title", "payments_review_dialog_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50953, 56),
      ))
    }

@delegate:ResourceContentHash(-174985275)
public val Res.string.payments_review_dialog_total_price: StringResource by lazy {
      StringResource("string:payments_review_dialog_total_price",
      "payments_review_dialog_total_price", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51010, 50),
      ))
    }

@delegate:ResourceContentHash(180357446)
public val Res.string.payments_screen_agreement_50k_users_message: StringResource by lazy {
      // The 50k in the key is part of the name only; nothing in this file reads it as a number.
      // The range runs from 51061 through 51159, and the header starts at 51161.
      StringResource("string:payments_screen_agreement_50k_users_message",
      "payments_screen_agreement_50k_users_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51061, 99),
      ))
    }

@delegate:ResourceContentHash(1238386242)
public val Res.string.payments_screen_agreement_header: StringResource by lazy {
      StringResource("string:payments_screen_agreement_header",
      "payments_screen_agreement_header", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51161, 56),
      ))
    }

@delegate:ResourceContentHash(167838912)
public val Res.string.payments_screen_agreement_i_agree_to_payment_card_terms: StringResource by
    lazy {
      // At 779 bytes, this is the longest range in this file, covering 51218 through 51996. The
      // publishing-terms entry starts at 51998. The by and lazy split across lines is only layout.
      StringResource("string:payments_screen_agreement_i_agree_to_payment_card_terms",
      "payments_screen_agreement_i_agree_to_payment_card_terms", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51218, 779),
      ))
    }

@delegate:ResourceContentHash(1699060051)
public val Res.string.payments_screen_agreement_i_agree_to_publishing_terms: StringResource by
    lazy {
      // The range is 109 bytes, 51998 through 52106, and the terms-and-conditions pattern starts
      // at 52108.
      StringResource("string:payments_screen_agreement_i_agree_to_publishing_terms",
      "payments_screen_agreement_i_agree_to_publishing_terms", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 51998, 109),
      ))
    }

@delegate:ResourceContentHash(-56163666)
public val Res.string.payments_screen_agreement_terms_and_conditions_pattern: StringResource by
    lazy {
      // 52108 is the highest offset used here. With a size of 90 the range ends at 52197, so no
      // entry in this file reads past that byte of strings.commonMain.cvr.
      StringResource("string:payments_screen_agreement_terms_and_conditions_pattern",
      "payments_screen_agreement_terms_and_conditions_pattern", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52108, 90),
      ))
    }
