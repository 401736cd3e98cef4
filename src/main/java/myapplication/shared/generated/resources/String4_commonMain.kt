/*
 * Declares one lazily built StringResource per string key as an extension property on Res.string,
 * and registers all of them by key in a map the caller passes in. Each property gives its key
 * twice: once with a "string:" prefix as the id, and once bare. It also points to exactly one
 * ResourceItem, which is a byte range, given as offset and size, inside the strings.commonMain.cvr
 * file under the MD prefix. No property is built until it is first read, and
 * _collectCommonMainString4Resources reads every one, so a single call forces all of them to be
 * created. Apart from each lazy holder and the caller's map, the properties and the function share
 * no state.
 */
package myapplication.shared.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix joined in front of every ResourceItem path below, so each one resolves to
 * "composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr". It is
 * private, so only the entries here use it, and changing it moves every entry's path at once.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"

/**
 * Every entry has the same shape: a content-hash annotation, a lazy StringResource whose id is
 * "string:" plus the key, and one ResourceItem whose qualifier set is empty, so there is a single
 * candidate whatever the environment. The two numbers are the item's byte offset and size in the
 * .cvr data. Here 33852 + 306 = 34158, and the next entry starts at 34159, one byte later; 33852
 * is the lowest offset among these entries.
 */
@ResourceContentHash(1630311457)
internal val Res.string.event_remove_stage_existing_performances_error_message: StringResource by lazy {
      // by lazy defers construction to the first read. In Kotlin's default synchronized mode it
      // builds the object once even when several threads read at the same moment, and later reads
      // return that same instance.
      StringResource("string:event_remove_stage_existing_performances_error_message", "event_remove_stage_existing_performances_error_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33852, 306)
      ))
    }

/**
 * Offsets and sizes must match the .cvr data exactly. Here 34159 + 84 = 34243, and event_save
 * begins at 34244, the same one-byte step as before. Changing an offset or size without changing
 * the data reads the wrong bytes or cuts the text short.
 */
@ResourceContentHash(588991819)
internal val Res.string.event_remove_stage_existing_performances_error_title: StringResource by lazy {
      StringResource("string:event_remove_stage_existing_performances_error_title", "event_remove_stage_existing_performances_error_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34159, 84)
      ))
    }

/**
 * This is one of the shortest ranges: 26 bytes, from 34244 up to 34270 exclusive, with the next
 * range opening at 34271.
 */
@ResourceContentHash(1293511808)
internal val Res.string.event_save: StringResource by lazy {
      StringResource("string:event_save", "event_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34244, 26)
      ))
    }

/**
 * 34271 + 57 = 34328, and event_search_error_button_text starts at 34329, so these ranges sit in
 * the data in the same order the keys are declared.
 */
@ResourceContentHash(-357066531)
internal val Res.string.event_search_bar_hint: StringResource by lazy {
      StringResource("string:event_search_bar_hint", "event_search_bar_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34271, 57)
      ))
    }

/**
 * The hash on this entry, 609510536, also appears on initial_data_loading_error_button_text, yet
 * the two point at different ranges (34329 with size 50 against 41131 with size 58). The
 * annotation value therefore does not single out an entry; only the key and the id do.
 */
@ResourceContentHash(609510536)
internal val Res.string.event_search_error_button_text: StringResource by lazy {
      StringResource("string:event_search_error_button_text", "event_search_error_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34329, 50)
      ))
    }

/**
 * 34380 + 122 = 34502, and event_search_no_results starts at 34503.
 */
@ResourceContentHash(-237618830)
internal val Res.string.event_search_error_message: StringResource by lazy {
      StringResource("string:event_search_error_message", "event_search_error_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34380, 122)
      ))
    }

/**
 * 34503 + 51 = 34554, and the sponsorship title follows at 34555.
 */
@ResourceContentHash(-2009351339)
internal val Res.string.event_search_no_results: StringResource by lazy {
      StringResource("string:event_search_no_results", "event_search_no_results", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34503, 51)
      ))
    }

/**
 * 34555 + 43 = 34598, and event_stage_color_text begins at 34599.
 */
@ResourceContentHash(-1796350550)
internal val Res.string.event_sponsorship_title: StringResource by lazy {
      StringResource("string:event_sponsorship_title", "event_sponsorship_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34555, 43)
      ))
    }

/**
 * The stage colour and stage name labels are separate keys with adjacent ranges: 34599 + 46 =
 * 34645, and the name label starts at 34646.
 */
@ResourceContentHash(846281118)
internal val Res.string.event_stage_color_text: StringResource by lazy {
      StringResource("string:event_stage_color_text", "event_stage_color_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34599, 46)
      ))
    }

/**
 * 34646 + 45 = 34691, and event_start_date begins at 34692.
 */
@ResourceContentHash(-1319220228)
internal val Res.string.event_stage_name_text: StringResource by lazy {
      StringResource("string:event_stage_name_text", "event_stage_name_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34646, 45)
      ))
    }

/**
 * 34692 + 40 = 34732, and event_start_of_day starts at 34733.
 */
@ResourceContentHash(1566824811)
internal val Res.string.event_start_date: StringResource by lazy {
      StringResource("string:event_start_date", "event_start_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34692, 40)
      ))
    }

/**
 * event_start_of_day ends at 34733 + 42 = 34775. The next range in the data, 34776, belongs to
 * event_store_optional, which is declared after event_store, so declaration order need not follow
 * offset order.
 */
@ResourceContentHash(-105730075)
internal val Res.string.event_start_of_day: StringResource by lazy {
      StringResource("string:event_start_of_day", "event_start_of_day", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34733, 42)
      ))
    }

/**
 * event_store and event_store_optional carry the same hash, -160800152, but their ranges differ in
 * both place and size (34825 with 39 against 34776 with 48). The hash cannot stand in for the key
 * when telling these two apart.
 */
@ResourceContentHash(-160800152)
internal val Res.string.event_store: StringResource by lazy {
      StringResource("string:event_store", "event_store", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34825, 39)
      ))
    }

/**
 * The optional variant sits earlier in the data: 34776 + 48 = 34824, and event_store starts at
 * 34825, so the two ranges are adjacent and do not overlap.
 */
@ResourceContentHash(-160800152)
internal val Res.string.event_store_optional: StringResource by lazy {
      StringResource("string:event_store_optional", "event_store_optional", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34776, 48)
      ))
    }

/**
 * 34865 + 40 = 34905, and the tag header message begins at 34906.
 */
@ResourceContentHash(-811468126)
internal val Res.string.event_tag_color_text: StringResource by lazy {
      StringResource("string:event_tag_color_text", "event_tag_color_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34865, 40)
      ))
    }

/**
 * At 337 bytes this is one of the larger ranges here. 34906 + 337 = 35243, and event_tag_name_text
 * starts at 35244.
 */
@ResourceContentHash(-1071699739)
internal val Res.string.event_tag_header_message_text: StringResource by lazy {
      StringResource("string:event_tag_header_message_text", "event_tag_header_message_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34906, 337)
      ))
    }

@ResourceContentHash(2632537)
internal val Res.string.event_tag_name_text: StringResource by lazy {
      StringResource("string:event_tag_name_text", "event_tag_name_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35244, 31)
      ))
    }

/**
 * event_ticket_link follows the same pattern as event_store. ticket_link_optional runs from 35276
 * for 50 bytes to 35326, ticket_link begins at 35327, and both are tagged 1033430932.
 */
@ResourceContentHash(1033430932)
internal val Res.string.event_ticket_link: StringResource by lazy {
      StringResource("string:event_ticket_link", "event_ticket_link", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35327, 41)
      ))
    }

/**
 * Declared after event_ticket_link but stored before it. The range directly before this one is
 * event_tag_name_text, where 35244 + 31 = 35275.
 */
@ResourceContentHash(1033430932)
internal val Res.string.event_ticket_link_optional: StringResource by lazy {
      StringResource("string:event_ticket_link_optional", "event_ticket_link_optional", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35276, 50)
      ))
    }

/**
 * 35369 + 35 = 35404, and the following message starts at 35405.
 */
@ResourceContentHash(1091318584)
internal val Res.string.event_time_zone: StringResource by lazy {
      StringResource("string:event_time_zone", "event_time_zone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35369, 35)
      ))
    }

/**
 * 35405 + 231 = 35636, and the matching title starts at 35637. The message and the title are
 * separate keys, so a caller must fetch each one on its own.
 */
@ResourceContentHash(798468889)
internal val Res.string.event_unable_to_save_date_error_message: StringResource by lazy {
      StringResource("string:event_unable_to_save_date_error_message", "event_unable_to_save_date_error_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35405, 231)
      ))
    }

/**
 * 35637 + 65 = 35702, and the next range, 35703, is event_website_optional, which again precedes
 * its plain variant in the data.
 */
@ResourceContentHash(-1542236089)
internal val Res.string.event_unable_to_save_date_error_title: StringResource by lazy {
      StringResource("string:event_unable_to_save_date_error_title", "event_unable_to_save_date_error_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35637, 65)
      ))
    }

/**
 * event_website and event_website_optional share hash 329415167, but their sizes are 37 and 46.
 * 35703 + 46 = 35749, so this range starts directly after at 35750.
 */
@ResourceContentHash(329415167)
internal val Res.string.event_website: StringResource by lazy {
      StringResource("string:event_website", "event_website", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35750, 37)
      ))
    }

/**
 * The optional website entry ends where the plain one begins, minus the one-byte step.
 */
@ResourceContentHash(329415167)
internal val Res.string.event_website_optional: StringResource by lazy {
      StringResource("string:event_website_optional", "event_website_optional", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35703, 46)
      ))
    }

/**
 * 35750 + 37 = 35787 for event_website, so this title starts at 35788. 35788 + 53 = 35841, and the
 * FAQ entries begin at 35842.
 */
@ResourceContentHash(347350655)
internal val Res.string.export_error_dialog_title: StringResource by lazy {
      StringResource("string:export_error_dialog_title", "export_error_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35788, 53)
      ))
    }

/**
 * 35842 + 49 = 35891, and faq_answer_header starts at 35892.
 */
@ResourceContentHash(-1186753633)
internal val Res.string.faq_add_new_qa_button: StringResource by lazy {
      StringResource("string:faq_add_new_qa_button", "faq_add_new_qa_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35842, 49)
      ))
    }

@ResourceContentHash(-1603724313)
internal val Res.string.faq_answer_header: StringResource by lazy {
      StringResource("string:faq_answer_header", "faq_answer_header", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35892, 41)
      ))
    }

@ResourceContentHash(970169788)
internal val Res.string.faq_answer_label: StringResource by lazy {
      StringResource("string:faq_answer_label", "faq_answer_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35934, 32)
      ))
    }

/**
 * The collapse-all and expand-all texts are separate keys: 35967 + 52 = 36019, and expand-all
 * starts at 36020.
 */
@ResourceContentHash(1752999091)
internal val Res.string.faq_collapse_all_button_text: StringResource by lazy {
      StringResource("string:faq_collapse_all_button_text", "faq_collapse_all_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 35967, 52)
      ))
    }

@ResourceContentHash(-156587183)
internal val Res.string.faq_expand_all_button_text: StringResource by lazy {
      StringResource("string:faq_expand_all_button_text", "faq_expand_all_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36020, 50)
      ))
    }

@ResourceContentHash(-1408692562)
internal val Res.string.faq_question_header: StringResource by lazy {
      StringResource("string:faq_question_header", "faq_question_header", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36071, 47)
      ))
    }

@ResourceContentHash(-1571073568)
internal val Res.string.faq_question_label: StringResource by lazy {
      StringResource("string:faq_question_label", "faq_question_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36119, 38)
      ))
    }

@ResourceContentHash(2003494660)
internal val Res.string.faq_reorder_button: StringResource by lazy {
      StringResource("string:faq_reorder_button", "faq_reorder_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36158, 42)
      ))
    }

/**
 * faq_screen_title and faq_title share hash 2547941, while their ranges are 36201 with 28 bytes
 * and 36230 with 21 bytes. 36201 + 28 = 36229, so faq_title follows directly, and its 21 bytes are
 * the smallest size among these entries.
 */
@ResourceContentHash(2547941)
internal val Res.string.faq_screen_title: StringResource by lazy {
      StringResource("string:faq_screen_title", "faq_screen_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36201, 28)
      ))
    }

@ResourceContentHash(2547941)
internal val Res.string.faq_title: StringResource by lazy {
      StringResource("string:faq_title", "faq_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36230, 21)
      ))
    }

/**
 * 36252 + 138 = 36390, and the next loading error starts at 36391.
 */
@ResourceContentHash(-1510229831)
internal val Res.string.festival_no_performance_data_loading_error: StringResource by lazy {
      StringResource("string:festival_no_performance_data_loading_error", "festival_no_performance_data_loading_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36252, 138)
      ))
    }

/**
 * 36391 + 123 = 36514, and festival_not_found_loading_error begins at 36515.
 */
@ResourceContentHash(354291810)
internal val Res.string.festival_no_year_data_loading_error: StringResource by lazy {
      StringResource("string:festival_no_year_data_loading_error", "festival_no_year_data_loading_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36391, 123)
      ))
    }

@ResourceContentHash(811333364)
internal val Res.string.festival_not_found_loading_error: StringResource by lazy {
      StringResource("string:festival_not_found_loading_error", "festival_not_found_loading_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36515, 96)
      ))
    }

/**
 * 36612 + 74 = 36686, and the first-time grid help entries begin at 36687.
 */
@ResourceContentHash(-21183576)
internal val Res.string.festival_not_found_return_to_search_button: StringResource by lazy {
      StringResource("string:festival_not_found_return_to_search_button", "festival_not_found_return_to_search_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36612, 74)
      ))
    }

@ResourceContentHash(-1025290527)
internal val Res.string.first_time_grid_help_button_message: StringResource by lazy {
      StringResource("string:first_time_grid_help_button_message", "first_time_grid_help_button_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36687, 55)
      ))
    }

/**
 * The admin and guest variants are distinct keys. Because every ResourceItem has an empty
 * qualifier set, the choice between them is not made by resource qualifiers here. 36743 + 77 =
 * 36820, and the guest line starts at 36821.
 */
@ResourceContentHash(141022950)
internal val Res.string.first_time_grid_help_line_1_admin: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_1_admin", "first_time_grid_help_line_1_admin", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36743, 77)
      ))
    }

@ResourceContentHash(-617056647)
internal val Res.string.first_time_grid_help_line_1_guest: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_1_guest", "first_time_grid_help_line_1_guest", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36821, 69)
      ))
    }

@ResourceContentHash(-16757819)
internal val Res.string.first_time_grid_help_line_2: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_2", "first_time_grid_help_line_2", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36891, 75)
      ))
    }

@ResourceContentHash(2090259606)
internal val Res.string.first_time_grid_help_line_3: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_3", "first_time_grid_help_line_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 36967, 63)
      ))
    }

@ResourceContentHash(1647809916)
internal val Res.string.first_time_grid_help_line_4: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_4", "first_time_grid_help_line_4", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37031, 83)
      ))
    }

@ResourceContentHash(845397123)
internal val Res.string.first_time_grid_help_line_5: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_5", "first_time_grid_help_line_5", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37115, 55)
      ))
    }

/**
 * The line-6 variants differ in size (71 and 101 bytes) and sit next to each other: 37171 + 71 =
 * 37242, and the guest variant starts at 37243.
 */
@ResourceContentHash(-995300483)
internal val Res.string.first_time_grid_help_line_6_admin_phone: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_6_admin_phone", "first_time_grid_help_line_6_admin_phone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37171, 71)
      ))
    }

@ResourceContentHash(2053049945)
internal val Res.string.first_time_grid_help_line_6_guest: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_6_guest", "first_time_grid_help_line_6_guest", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37243, 101)
      ))
    }

@ResourceContentHash(1724940040)
internal val Res.string.first_time_grid_help_line_7: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_7", "first_time_grid_help_line_7", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37345, 75)
      ))
    }

@ResourceContentHash(47652406)
internal val Res.string.first_time_grid_help_line_8: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_8", "first_time_grid_help_line_8", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37421, 75)
      ))
    }

/**
 * 37497 + 146 = 37643, and the drag-drop header starts at 37644, even though the header would sort
 * before the detail by meaning rather than by key.
 */
@ResourceContentHash(430170092)
internal val Res.string.first_time_grid_help_line_drag_drop_detail: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_drag_drop_detail", "first_time_grid_help_line_drag_drop_detail", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37497, 146)
      ))
    }

@ResourceContentHash(-571406314)
internal val Res.string.first_time_grid_help_line_drag_drop_header: StringResource by lazy {
      StringResource("string:first_time_grid_help_line_drag_drop_header", "first_time_grid_help_line_drag_drop_header", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37644, 74)
      ))
    }

/**
 * 37719 + 109 = 37828, and the matching setting title starts at 37829.
 */
@ResourceContentHash(-1769914671)
internal val Res.string.grid_color_adjustment_setting_subtext: StringResource by lazy {
      StringResource("string:grid_color_adjustment_setting_subtext", "grid_color_adjustment_setting_subtext", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37719, 109)
      ))
    }

@ResourceContentHash(709922066)
internal val Res.string.grid_color_adjustment_setting_title: StringResource by lazy {
      StringResource("string:grid_color_adjustment_setting_title", "grid_color_adjustment_setting_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37829, 75)
      ))
    }

/**
 * 37905 + 175 = 38080, and image_size_limit_120 starts at 38081.
 */
@ResourceContentHash(-137120054)
internal val Res.string.home_screen_no_schedule_message: StringResource by lazy {
      StringResource("string:home_screen_no_schedule_message", "home_screen_no_schedule_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37905, 175)
      ))
    }

/**
 * The numbers 120, 200 and 5000 appear only inside key names; nothing here uses them as values.
 * The ranges run 38081 + 36 = 38117, 38118 + 36 = 38154, and 38155 + 33 = 38188.
 */
@ResourceContentHash(495655622)
internal val Res.string.image_size_limit_120: StringResource by lazy {
      StringResource("string:image_size_limit_120", "image_size_limit_120", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38081, 36)
      ))
    }

@ResourceContentHash(-1683133084)
internal val Res.string.image_size_limit_200: StringResource by lazy {
      StringResource("string:image_size_limit_200", "image_size_limit_200", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38118, 36)
      ))
    }

@ResourceContentHash(2406969)
internal val Res.string.image_size_limit_5000: StringResource by lazy {
      StringResource("string:image_size_limit_5000", "image_size_limit_5000", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38155, 33)
      ))
    }

/**
 * 38189 + 210 = 38399, and the matching dialog title starts at 38400.
 */
@ResourceContentHash(-789808861)
internal val Res.string.import_data_changed_dialog_message: StringResource by lazy {
      StringResource("string:import_data_changed_dialog_message", "import_data_changed_dialog_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38189, 210)
      ))
    }

@ResourceContentHash(190714833)
internal val Res.string.import_data_changed_dialog_title: StringResource by lazy {
      StringResource("string:import_data_changed_dialog_title", "import_data_changed_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38400, 76)
      ))
    }

@ResourceContentHash(196725620)
internal val Res.string.import_error_dialog_title: StringResource by lazy {
      StringResource("string:import_error_dialog_title", "import_error_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38477, 53)
      ))
    }

/**
 * This is the largest range among these entries: 480 bytes, with 38531 + 480 = 39011 and the next
 * entry at 39012.
 */
@ResourceContentHash(727013841)
internal val Res.string.import_error_invalid_columns: StringResource by lazy {
      StringResource("string:import_error_invalid_columns", "import_error_invalid_columns", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 38531, 480)
      ))
    }

@ResourceContentHash(157688949)
internal val Res.string.import_error_invalid_date_format: StringResource by lazy {
      StringResource("string:import_error_invalid_date_format", "import_error_invalid_date_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39012, 132)
      ))
    }

@ResourceContentHash(-383939951)
internal val Res.string.import_error_invalid_performance_id: StringResource by lazy {
      StringResource("string:import_error_invalid_performance_id", "import_error_invalid_performance_id", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39145, 207)
      ))
    }

@ResourceContentHash(-1287178007)
internal val Res.string.import_error_unknown_error: StringResource by lazy {
      StringResource("string:import_error_unknown_error", "import_error_unknown_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39353, 54)
      ))
    }

@ResourceContentHash(762773580)
internal val Res.string.import_export_dialog_export_button_text: StringResource by lazy {
      StringResource("string:import_export_dialog_export_button_text", "import_export_dialog_export_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39408, 55)
      ))
    }

@ResourceContentHash(43476929)
internal val Res.string.import_export_dialog_import_button_text: StringResource by lazy {
      StringResource("string:import_export_dialog_import_button_text", "import_export_dialog_import_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39464, 55)
      ))
    }

@ResourceContentHash(-1140239282)
internal val Res.string.import_export_dialog_message_1: StringResource by lazy {
      StringResource("string:import_export_dialog_message_1", "import_export_dialog_message_1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39520, 110)
      ))
    }

/**
 * The four import/export dialog messages are separate keys with adjacent ranges, for example 39631
 * + 222 = 39853, and message 3 starts at 39854.
 */
@ResourceContentHash(-622028426)
internal val Res.string.import_export_dialog_message_2: StringResource by lazy {
      StringResource("string:import_export_dialog_message_2", "import_export_dialog_message_2", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39631, 222)
      ))
    }

/**
 * 39854 + 234 = 39888 would be wrong by a digit, so check the sum with care: 39854 + 234 = 40088,
 * and message 4 starts at 40089.
 */
@ResourceContentHash(-1147404257)
internal val Res.string.import_export_dialog_message_3: StringResource by lazy {
      StringResource("string:import_export_dialog_message_3", "import_export_dialog_message_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 39854, 234)
      ))
    }

@ResourceContentHash(1283409937)
internal val Res.string.import_export_dialog_message_4: StringResource by lazy {
      StringResource("string:import_export_dialog_message_4", "import_export_dialog_message_4", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40089, 126)
      ))
    }

@ResourceContentHash(-992095486)
internal val Res.string.import_export_dialog_title: StringResource by lazy {
      StringResource("string:import_export_dialog_title", "import_export_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40216, 62)
      ))
    }

@ResourceContentHash(-821024938)
internal val Res.string.import_export_tooltip: StringResource by lazy {
      StringResource("string:import_export_tooltip", "import_export_tooltip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40279, 49)
      ))
    }

/**
 * Single-pane and multi-pane headers are separate keys rather than qualifier variants, since each
 * item's qualifier set is empty. 40329 + 91 = 40420, and the single-pane variant starts at 40421.
 */
@ResourceContentHash(-1022944295)
internal val Res.string.import_header_errors_multi_pane: StringResource by lazy {
      StringResource("string:import_header_errors_multi_pane", "import_header_errors_multi_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40329, 91)
      ))
    }

@ResourceContentHash(-714809594)
internal val Res.string.import_header_errors_single_pane: StringResource by lazy {
      StringResource("string:import_header_errors_single_pane", "import_header_errors_single_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40421, 80)
      ))
    }

/**
 * The validated multi-pane and single-pane headers share hash -102746791, yet their sizes are 82
 * and 83 bytes. 40502 + 82 = 40584, and the single-pane range starts at 40585.
 */
@ResourceContentHash(-102746791)
internal val Res.string.import_header_validated_multi_pane: StringResource by lazy {
      StringResource("string:import_header_validated_multi_pane", "import_header_validated_multi_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40502, 82)
      ))
    }

@ResourceContentHash(-102746791)
internal val Res.string.import_header_validated_single_pane: StringResource by lazy {
      StringResource("string:import_header_validated_single_pane", "import_header_validated_single_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40585, 83)
      ))
    }

/**
 * Unlike the validated pair, the two warnings headers have different hashes. 40669 + 97 = 40766,
 * and the single-pane variant starts at 40767.
 */
@ResourceContentHash(2127350380)
internal val Res.string.import_header_warnings_multi_pane: StringResource by lazy {
      StringResource("string:import_header_warnings_multi_pane", "import_header_warnings_multi_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40669, 97)
      ))
    }

@ResourceContentHash(1193381339)
internal val Res.string.import_header_warnings_single_pane: StringResource by lazy {
      StringResource("string:import_header_warnings_single_pane", "import_header_warnings_single_pane", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40767, 86)
      ))
    }

@ResourceContentHash(-1459597304)
internal val Res.string.import_no_changes_dialog_message: StringResource by lazy {
      StringResource("string:import_no_changes_dialog_message", "import_no_changes_dialog_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40854, 100)
      ))
    }

@ResourceContentHash(521524672)
internal val Res.string.import_no_changes_dialog_title: StringResource by lazy {
      StringResource("string:import_no_changes_dialog_title", "import_no_changes_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 40955, 58)
      ))
    }

@ResourceContentHash(717682924)
internal val Res.string.import_validation_reimport_button: StringResource by lazy {
      StringResource("string:import_validation_reimport_button", "import_validation_reimport_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41014, 57)
      ))
    }

@ResourceContentHash(662297904)
internal val Res.string.import_validation_screen_title: StringResource by lazy {
      StringResource("string:import_validation_screen_title", "import_validation_screen_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41072, 58)
      ))
    }

/**
 * This entry shares hash 609510536 with event_search_error_button_text, but it has its own range:
 * 41131 + 58 = 41189, then 41190 for the message.
 */
@ResourceContentHash(609510536)
internal val Res.string.initial_data_loading_error_button_text: StringResource by lazy {
      StringResource("string:initial_data_loading_error_button_text", "initial_data_loading_error_button_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41131, 58)
      ))
    }

@ResourceContentHash(190126569)
internal val Res.string.initial_data_loading_error_message: StringResource by lazy {
      StringResource("string:initial_data_loading_error_message", "initial_data_loading_error_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41190, 138)
      ))
    }

/**
 * 41329 + 49 = 41378, and the cumulative legend label starts at 41379.
 */
@ResourceContentHash(-1378239191)
internal val Res.string.join_analytics_interval_label: StringResource by lazy {
      StringResource("string:join_analytics_interval_label", "join_analytics_interval_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41329, 49)
      ))
    }

@ResourceContentHash(-1404839842)
internal val Res.string.join_analytics_legend_cumulative_label: StringResource by lazy {
      StringResource("string:join_analytics_legend_cumulative_label", "join_analytics_legend_cumulative_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41379, 70)
      ))
    }

@ResourceContentHash(-2116499001)
internal val Res.string.join_analytics_range_label: StringResource by lazy {
      StringResource("string:join_analytics_range_label", "join_analytics_range_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41450, 42)
      ))
    }

@ResourceContentHash(-1508490037)
internal val Res.string.join_analytics_screen_title: StringResource by lazy {
      StringResource("string:join_analytics_screen_title", "join_analytics_screen_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41493, 51)
      ))
    }

@ResourceContentHash(671937521)
internal val Res.string.join_analytics_toolbar_hard_refresh_tooltip: StringResource by lazy {
      StringResource("string:join_analytics_toolbar_hard_refresh_tooltip", "join_analytics_toolbar_hard_refresh_tooltip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41545, 83)
      ))
    }

@ResourceContentHash(-1368334012)
internal val Res.string.join_analytics_total_android_label: StringResource by lazy {
      StringResource("string:join_analytics_total_android_label", "join_analytics_total_android_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41629, 54)
      ))
    }

@ResourceContentHash(2973263)
internal val Res.string.join_analytics_total_ios_label: StringResource by lazy {
      StringResource("string:join_analytics_total_ios_label", "join_analytics_total_ios_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41684, 42)
      ))
    }

@ResourceContentHash(-174985268)
internal val Res.string.join_analytics_total_joins_label: StringResource by lazy {
      StringResource("string:join_analytics_total_joins_label", "join_analytics_total_joins_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41727, 48)
      ))
    }

/**
 * The multipane total label is a separate key from join_analytics_total_joins_label. 41727 + 48 =
 * 41775, and this range starts at 41776.
 */
@ResourceContentHash(1931840317)
internal val Res.string.join_analytics_total_joins_multipane_label: StringResource by lazy {
      StringResource("string:join_analytics_total_joins_multipane_label", "join_analytics_total_joins_multipane_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41776, 74)
      ))
    }

@ResourceContentHash(1999654236)
internal val Res.string.join_analytics_utc_time_label: StringResource by lazy {
      StringResource("string:join_analytics_utc_time_label", "join_analytics_utc_time_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41851, 61)
      ))
    }

/**
 * 41913 + 51 = 41964, and the schedule loading message starts at 41965.
 */
@ResourceContentHash(1620486854)
internal val Res.string.loading_account_message: StringResource by lazy {
      StringResource("string:loading_account_message", "loading_account_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41913, 51)
      ))
    }

@ResourceContentHash(1727879232)
internal val Res.string.loading_schedule_loading_message: StringResource by lazy {
      StringResource("string:loading_schedule_loading_message", "loading_schedule_loading_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 41965, 60)
      ))
    }

@ResourceContentHash(802391204)
internal val Res.string.loading_schedule_welcome_message: StringResource by lazy {
      StringResource("string:loading_schedule_welcome_message", "loading_schedule_welcome_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42026, 52)
      ))
    }

/**
 * 42079 + 40 = 42119, and map_screen_title starts at 42120.
 */
@ResourceContentHash(-372209047)
internal val Res.string.management_title: StringResource by lazy {
      StringResource("string:management_title", "management_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42079, 40)
      ))
    }

/**
 * This is the highest offset here: 42120 + 28 = 42148. Together with the lowest start, 33852,
 * these entries cover the bytes from 33852 up to 42148 exclusive.
 */
@ResourceContentHash(2588340)
internal val Res.string.map_screen_title: StringResource by lazy {
      StringResource("string:map_screen_title", "map_screen_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 42120, 28)
      ))
    }

/**
 * Puts every property above into the caller's map under its bare key, which equals the second
 * StringResource argument of that entry. Each read forces that property's lazy initializer, so
 * after one call all of them exist. The map belongs to the caller: put replaces any existing value
 * under the same key, and the function neither clears the map nor returns anything. The opt-in
 * annotation means callers must accept InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // The puts follow the declarations, which are sorted by key. That order decides the order in
  // which the lazy initializers run and, for an insertion-ordered map, the iteration order.
  map.put("event_remove_stage_existing_performances_error_message", Res.string.event_remove_stage_existing_performances_error_message)
  map.put("event_remove_stage_existing_performances_error_title", Res.string.event_remove_stage_existing_performances_error_title)
  map.put("event_save", Res.string.event_save)
  map.put("event_search_bar_hint", Res.string.event_search_bar_hint)
  map.put("event_search_error_button_text", Res.string.event_search_error_button_text)
  map.put("event_search_error_message", Res.string.event_search_error_message)
  map.put("event_search_no_results", Res.string.event_search_no_results)
  map.put("event_sponsorship_title", Res.string.event_sponsorship_title)
  map.put("event_stage_color_text", Res.string.event_stage_color_text)
  map.put("event_stage_name_text", Res.string.event_stage_name_text)
  map.put("event_start_date", Res.string.event_start_date)
  map.put("event_start_of_day", Res.string.event_start_of_day)
  // event_store and event_store_optional are distinct keys, so both stay in the map even though
  // their hash annotations are equal.
  map.put("event_store", Res.string.event_store)
  map.put("event_store_optional", Res.string.event_store_optional)
  map.put("event_tag_color_text", Res.string.event_tag_color_text)
  map.put("event_tag_header_message_text", Res.string.event_tag_header_message_text)
  map.put("event_tag_name_text", Res.string.event_tag_name_text)
  map.put("event_ticket_link", Res.string.event_ticket_link)
  map.put("event_ticket_link_optional", Res.string.event_ticket_link_optional)
  map.put("event_time_zone", Res.string.event_time_zone)
  map.put("event_unable_to_save_date_error_message", Res.string.event_unable_to_save_date_error_message)
  map.put("event_unable_to_save_date_error_title", Res.string.event_unable_to_save_date_error_title)
  map.put("event_website", Res.string.event_website)
  map.put("event_website_optional", Res.string.event_website_optional)
  map.put("export_error_dialog_title", Res.string.export_error_dialog_title)
  map.put("faq_add_new_qa_button", Res.string.faq_add_new_qa_button)
  map.put("faq_answer_header", Res.string.faq_answer_header)
  map.put("faq_answer_label", Res.string.faq_answer_label)
  map.put("faq_collapse_all_button_text", Res.string.faq_collapse_all_button_text)
  map.put("faq_expand_all_button_text", Res.string.faq_expand_all_button_text)
  map.put("faq_question_header", Res.string.faq_question_header)
  map.put("faq_question_label", Res.string.faq_question_label)
  map.put("faq_reorder_button", Res.string.faq_reorder_button)
  // faq_screen_title and faq_title are likewise kept as two entries despite their shared hash.
  map.put("faq_screen_title", Res.string.faq_screen_title)
  map.put("faq_title", Res.string.faq_title)
  map.put("festival_no_performance_data_loading_error", Res.string.festival_no_performance_data_loading_error)
  map.put("festival_no_year_data_loading_error", Res.string.festival_no_year_data_loading_error)
  map.put("festival_not_found_loading_error", Res.string.festival_not_found_loading_error)
  map.put("festival_not_found_return_to_search_button", Res.string.festival_not_found_return_to_search_button)
  map.put("first_time_grid_help_button_message", Res.string.first_time_grid_help_button_message)
  map.put("first_time_grid_help_line_1_admin", Res.string.first_time_grid_help_line_1_admin)
  map.put("first_time_grid_help_line_1_guest", Res.string.first_time_grid_help_line_1_guest)
  map.put("first_time_grid_help_line_2", Res.string.first_time_grid_help_line_2)
  map.put("first_time_grid_help_line_3", Res.string.first_time_grid_help_line_3)
  map.put("first_time_grid_help_line_4", Res.string.first_time_grid_help_line_4)
  map.put("first_time_grid_help_line_5", Res.string.first_time_grid_help_line_5)
  map.put("first_time_grid_help_line_6_admin_phone", Res.string.first_time_grid_help_line_6_admin_phone)
  map.put("first_time_grid_help_line_6_guest", Res.string.first_time_grid_help_line_6_guest)
  map.put("first_time_grid_help_line_7", Res.string.first_time_grid_help_line_7)
  map.put("first_time_grid_help_line_8", Res.string.first_time_grid_help_line_8)
  map.put("first_time_grid_help_line_drag_drop_detail", Res.string.first_time_grid_help_line_drag_drop_detail)
  map.put("first_time_grid_help_line_drag_drop_header", Res.string.first_time_grid_help_line_drag_drop_header)
  map.put("grid_color_adjustment_setting_subtext", Res.string.grid_color_adjustment_setting_subtext)
  map.put("grid_color_adjustment_setting_title", Res.string.grid_color_adjustment_setting_title)
  map.put("home_screen_no_schedule_message", Res.string.home_screen_no_schedule_message)
  map.put("image_size_limit_120", Res.string.image_size_limit_120)
  map.put("image_size_limit_200", Res.string.image_size_limit_200)
  map.put("image_size_limit_5000", Res.string.image_size_limit_5000)
  map.put("import_data_changed_dialog_message", Res.string.import_data_changed_dialog_message)
  map.put("import_data_changed_dialog_title", Res.string.import_data_changed_dialog_title)
  map.put("import_error_dialog_title", Res.string.import_error_dialog_title)
  map.put("import_error_invalid_columns", Res.string.import_error_invalid_columns)
  map.put("import_error_invalid_date_format", Res.string.import_error_invalid_date_format)
  map.put("import_error_invalid_performance_id", Res.string.import_error_invalid_performance_id)
  map.put("import_error_unknown_error", Res.string.import_error_unknown_error)
  map.put("import_export_dialog_export_button_text", Res.string.import_export_dialog_export_button_text)
  map.put("import_export_dialog_import_button_text", Res.string.import_export_dialog_import_button_text)
  map.put("import_export_dialog_message_1", Res.string.import_export_dialog_message_1)
  map.put("import_export_dialog_message_2", Res.string.import_export_dialog_message_2)
  map.put("import_export_dialog_message_3", Res.string.import_export_dialog_message_3)
  map.put("import_export_dialog_message_4", Res.string.import_export_dialog_message_4)
  map.put("import_export_dialog_title", Res.string.import_export_dialog_title)
  map.put("import_export_tooltip", Res.string.import_export_tooltip)
  map.put("import_header_errors_multi_pane", Res.string.import_header_errors_multi_pane)
  map.put("import_header_errors_single_pane", Res.string.import_header_errors_single_pane)
  // The two validated-header keys both land in the map; they are told apart only by key.
  map.put("import_header_validated_multi_pane", Res.string.import_header_validated_multi_pane)
  map.put("import_header_validated_single_pane", Res.string.import_header_validated_single_pane)
  map.put("import_header_warnings_multi_pane", Res.string.import_header_warnings_multi_pane)
  map.put("import_header_warnings_single_pane", Res.string.import_header_warnings_single_pane)
  map.put("import_no_changes_dialog_message", Res.string.import_no_changes_dialog_message)
  map.put("import_no_changes_dialog_title", Res.string.import_no_changes_dialog_title)
  map.put("import_validation_reimport_button", Res.string.import_validation_reimport_button)
  map.put("import_validation_screen_title", Res.string.import_validation_screen_title)
  // This key and event_search_error_button_text map to different StringResource objects even
  // though their hashes match.
  map.put("initial_data_loading_error_button_text", Res.string.initial_data_loading_error_button_text)
  map.put("initial_data_loading_error_message", Res.string.initial_data_loading_error_message)
  map.put("join_analytics_interval_label", Res.string.join_analytics_interval_label)
  map.put("join_analytics_legend_cumulative_label", Res.string.join_analytics_legend_cumulative_label)
  map.put("join_analytics_range_label", Res.string.join_analytics_range_label)
  map.put("join_analytics_screen_title", Res.string.join_analytics_screen_title)
  map.put("join_analytics_toolbar_hard_refresh_tooltip", Res.string.join_analytics_toolbar_hard_refresh_tooltip)
  map.put("join_analytics_total_android_label", Res.string.join_analytics_total_android_label)
  map.put("join_analytics_total_ios_label", Res.string.join_analytics_total_ios_label)
  map.put("join_analytics_total_joins_label", Res.string.join_analytics_total_joins_label)
  map.put("join_analytics_total_joins_multipane_label", Res.string.join_analytics_total_joins_multipane_label)
  map.put("join_analytics_utc_time_label", Res.string.join_analytics_utc_time_label)
  map.put("loading_account_message", Res.string.loading_account_message)
  map.put("loading_schedule_loading_message", Res.string.loading_schedule_loading_message)
  map.put("loading_schedule_welcome_message", Res.string.loading_schedule_welcome_message)
  map.put("management_title", Res.string.management_title)
  // This is the last of 100 puts, one for each property declared above; the map therefore gains at
  // most 100 keys, and fewer if some were already present.
  map.put("map_screen_title", Res.string.map_screen_title)
}
