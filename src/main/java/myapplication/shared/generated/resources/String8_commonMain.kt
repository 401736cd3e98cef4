/*
 * Registers a batch of string resources for the shared module's common code. Each extension
 * property on Res.string builds a StringResource the first time it is read. That StringResource
 * has the id "string:" plus its key, and a single ResourceItem pointing at a byte range of
 * values/strings.commonMain.cvr. Because the properties are lazy, nothing is built until a screen
 * reads one or until _collectCommonMainString8Resources runs, which reads all 26 and so builds
 * them all. That function only fills the map it is handed, keyed by the same key each
 * StringResource carries as its second argument.
 */
@file:OptIn(InternalResourceApi::class)

package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix that every ResourceItem path below joins with values/strings.commonMain.cvr, so all 26
 * items read the same file and a change here moves every lookup at once.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"

/**
 * The annotation value is only carried along; nothing in this file reads it, and lookups go by key
 * and byte range instead.
 */
@ResourceContentHash(-1971020938)
internal val Res.string.about_screen_text_hint: StringResource by lazy {
      // The arguments are the id, the key and the set of items. The empty qualifier set makes this
      // item the only, unqualified variant. 67200 and 70 give where in the file the text starts
      // and how many bytes it spans, so it ends at 67270.
      StringResource("string:about_screen_text_hint", "about_screen_text_hint", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67200, 70)
      ))
}

@ResourceContentHash(-1256185544)
internal val Res.string.about_screen_text_label: StringResource by lazy {
      // Starts at 67271, one byte after the previous range ends (67200 + 70 = 67270), and every
      // later item keeps that pattern, e.g. 67271 + 51 = 67322 and the next starts at 67323.
      StringResource("string:about_screen_text_label", "about_screen_text_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67271, 51)
      ))
}

@ResourceContentHash(65665)
internal val Res.string.additional_content_scheduled_add_button: StringResource by lazy {
      StringResource("string:additional_content_scheduled_add_button", "additional_content_scheduled_add_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67323, 51)
      ))
}

/**
 * This item and the next three all span 58 bytes, yet they sit at distinct offsets, so each key
 * still reads its own bytes.
 */
@ResourceContentHash(2011110042)
internal val Res.string.additional_content_scheduled_cancel_button: StringResource by lazy {
      StringResource("string:additional_content_scheduled_cancel_button", "additional_content_scheduled_cancel_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67375, 58)
      ))
}

@ResourceContentHash(2043376075)
internal val Res.string.additional_content_scheduled_delete_button: StringResource by lazy {
      StringResource("string:additional_content_scheduled_delete_button", "additional_content_scheduled_delete_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67434, 58)
      ))
}

@ResourceContentHash(2089680852)
internal val Res.string.additional_content_scheduled_export_button: StringResource by lazy {
      StringResource("string:additional_content_scheduled_export_button", "additional_content_scheduled_export_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67493, 58)
      ))
}

/**
 * Carries the same hash value as editing_import further down, yet its range (67552, 58) differs
 * from that one's (67910, 30); the two stay apart by key and offset.
 */
@ResourceContentHash(-2100928571)
internal val Res.string.additional_content_scheduled_import_button: StringResource by lazy {
      StringResource("string:additional_content_scheduled_import_button", "additional_content_scheduled_import_button", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67552, 58)
      ))
}

@ResourceContentHash(-1185556632)
internal val Res.string.additional_content_scheduled_search_placeholder: StringResource by lazy {
      StringResource("string:additional_content_scheduled_search_placeholder", "additional_content_scheduled_search_placeholder", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67611, 71)
      ))
}

@ResourceContentHash(-853311331)
internal val Res.string.are_you_sure: StringResource by lazy {
      StringResource("string:are_you_sure", "are_you_sure", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67683, 40)
      ))
}

/**
 * Shares its hash value with additional_content_scheduled_cancel_button but has its own key, so
 * the map below keeps both; its 22-byte range at 67724 is the shortest in the file.
 */
@ResourceContentHash(2011110042)
internal val Res.string.cancel: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67724, 22)
      ))
}

@ResourceContentHash(65203672)
internal val Res.string.cd_close: StringResource by lazy {
      StringResource("string:cd_close", "cd_close", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67747, 24)
      ))
}

@ResourceContentHash(1783016233)
internal val Res.string.discard_and_exit: StringResource by lazy {
      StringResource("string:discard_and_exit", "discard_and_exit", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67772, 48)
      ))
}

@ResourceContentHash(1670901876)
internal val Res.string.draft_explorer_user_edit_exit_warning_header: StringResource by lazy {
      StringResource("string:draft_explorer_user_edit_exit_warning_header", "draft_explorer_user_edit_exit_warning_header", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67821, 88)
      ))
}

@ResourceContentHash(-2100928571)
internal val Res.string.editing_import: StringResource by lazy {
      StringResource("string:editing_import", "editing_import", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67910, 30)
      ))
}

/**
 * Spans 107 bytes from 67941 to 68048, and event_tag_name_label's range begins one byte later at
 * 68049.
 */
@ResourceContentHash(1461588085)
internal val Res.string.editor_exit_message: StringResource by lazy {
      StringResource("string:editor_exit_message", "editor_exit_message", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 67941, 107)
      ))
}

@ResourceContentHash(-757547151)
internal val Res.string.event_tag_name_label: StringResource by lazy {
      StringResource("string:event_tag_name_label", "event_tag_name_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68049, 40)
      ))
}

@ResourceContentHash(1988588663)
internal val Res.string.event_tag_name_placeholder: StringResource by lazy {
      StringResource("string:event_tag_name_placeholder", "event_tag_name_placeholder", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68090, 62)
      ))
}

@ResourceContentHash(-1216702217)
internal val Res.string.import_file: StringResource by lazy {
      StringResource("string:import_file", "import_file", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68153, 35)
      ))
}

@ResourceContentHash(-327637084)
internal val Res.string.label_find_search_placeholder: StringResource by lazy {
      StringResource("string:label_find_search_placeholder", "label_find_search_placeholder", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68189, 53)
      ))
}

@ResourceContentHash(1762100729)
internal val Res.string.ranked_dialog_description: StringResource by lazy {
      StringResource("string:ranked_dialog_description", "ranked_dialog_description", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68243, 113)
      ))
}

/**
 * At 119 bytes this is the longest range here; the last item, at 68702 with 103 bytes, closes the
 * span these items cover at 68805.
 */
@ResourceContentHash(-111533506)
internal val Res.string.ranked_dialog_more_info: StringResource by lazy {
      StringResource("string:ranked_dialog_more_info", "ranked_dialog_more_info", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68357, 119)
      ))
}

@ResourceContentHash(-1389512920)
internal val Res.string.ranked_dialog_subtitle: StringResource by lazy {
      StringResource("string:ranked_dialog_subtitle", "ranked_dialog_subtitle", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68477, 54)
      ))
}

@ResourceContentHash(-477891615)
internal val Res.string.stay_in_editor: StringResource by lazy {
      StringResource("string:stay_in_editor", "stay_in_editor", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68532, 42)
      ))
}

@ResourceContentHash(-1233448760)
internal val Res.string.user_management_user_dialog_email_placeholder: StringResource by lazy {
      StringResource("string:user_management_user_dialog_email_placeholder", "user_management_user_dialog_email_placeholder", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68575, 77)
      ))
}

@ResourceContentHash(67066748)
internal val Res.string.user_management_user_email_label: StringResource by lazy {
      StringResource("string:user_management_user_email_label", "user_management_user_email_label", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68653, 48)
      ))
}

@ResourceContentHash(-336630998)
internal val Res.string.view_only_user_profile_sync_warning: StringResource by lazy {
      StringResource("string:view_only_user_profile_sync_warning", "view_only_user_profile_sync_warning", setOf(
        ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 68702, 103)
      ))
}

/**
 * Fills the caller's map with one entry per property, 26 in all and in key order. Reading each
 * property forces its lazy, so after a call every StringResource here exists. put replaces an
 * entry already held under the same key, and since the lazies hand back the same objects, a second
 * call leaves the map as it was.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  // Each key string matches the second StringResource argument of its property, so the value
  // stored under a key reports that same key.
  map.put("about_screen_text_hint", Res.string.about_screen_text_hint)
  map.put("about_screen_text_label", Res.string.about_screen_text_label)
  map.put("additional_content_scheduled_add_button", Res.string.additional_content_scheduled_add_button)
  map.put("additional_content_scheduled_cancel_button", Res.string.additional_content_scheduled_cancel_button)
  map.put("additional_content_scheduled_delete_button", Res.string.additional_content_scheduled_delete_button)
  map.put("additional_content_scheduled_export_button", Res.string.additional_content_scheduled_export_button)
  map.put("additional_content_scheduled_import_button", Res.string.additional_content_scheduled_import_button)
  map.put("additional_content_scheduled_search_placeholder", Res.string.additional_content_scheduled_search_placeholder)
  map.put("are_you_sure", Res.string.are_you_sure)
  map.put("cancel", Res.string.cancel)
  map.put("cd_close", Res.string.cd_close)
  map.put("discard_and_exit", Res.string.discard_and_exit)
  map.put("draft_explorer_user_edit_exit_warning_header", Res.string.draft_explorer_user_edit_exit_warning_header)
  map.put("editing_import", Res.string.editing_import)
  map.put("editor_exit_message", Res.string.editor_exit_message)
  map.put("event_tag_name_label", Res.string.event_tag_name_label)
  map.put("event_tag_name_placeholder", Res.string.event_tag_name_placeholder)
  map.put("import_file", Res.string.import_file)
  map.put("label_find_search_placeholder", Res.string.label_find_search_placeholder)
  map.put("ranked_dialog_description", Res.string.ranked_dialog_description)
  map.put("ranked_dialog_more_info", Res.string.ranked_dialog_more_info)
  map.put("ranked_dialog_subtitle", Res.string.ranked_dialog_subtitle)
  map.put("stay_in_editor", Res.string.stay_in_editor)
  map.put("user_management_user_dialog_email_placeholder", Res.string.user_management_user_dialog_email_placeholder)
  map.put("user_management_user_email_label", Res.string.user_management_user_email_label)
  // The last put; after it all 26 lazies have run, and the map has grown by 26 minus any of these
  // keys it already held.
  map.put("view_only_user_profile_sync_warning", Res.string.view_only_user_profile_sync_warning)
}
