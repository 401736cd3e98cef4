/*
 * Declares lazily built StringResource handles for a block of string keys and publishes them as
 * Res.string extension properties, plus a function that copies them into a caller's map by key.
 * Each handle is a lazy-delegated property of the private object CommonMainString7. On the first
 * read it builds a StringResource whose single ResourceItem names a byte range in
 * values/strings.commonMain.cvr under the MD prefix, and later reads return that same instance.
 * The extension properties read the object's properties, and _collectCommonMainString6Resources
 * reads every extension in turn, which forces each lazy build and fills the map.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. With the template in each item it expands to
 * composeResources/myapplication.shared.generated.resources/values/strings.commonMain.cvr. It is
 * private, so no other file can see it, and changing it repoints all the handles in this object at
 * once.
 */
private const val MD: String = "composeResources/myapplication.shared.generated.resources/"

/**
 * Holds one property per string key, each delegated to lazy, so its StringResource is built on the
 * first read and cached for the life of the process. Kotlin's default lazy mode synchronizes that
 * first build, so two threads reading the same property at once still get one shared instance. The
 * object is private, so code outside this file reaches these properties only through the
 * Res.string extensions below. Renaming a property here therefore also means renaming its
 * extension and its map entry.
 */
private object CommonMainString7 {
  @delegate:ResourceContentHash(485066023)
  public val payments_screen_how_pricing_works_header: StringResource by
      lazy {
      // Runs only once, on the first read. id is the key with string: in front, key repeats the
      // property name, and items holds one ResourceItem with an empty qualifier set, so this is
      // the only variant offered for the key. The last two numbers are a byte offset and a length
      // in the .cvr file. Here 52199 + 72 = 52271, so the text covers bytes 52199 through 52270
      // and the next entry starts at 52272. That one-byte gap between ranges holds for every range
      // in this object.
      StringResource(
  		  			  id = "string:payments_screen_how_pricing_works_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52199, 72)
        ), 
  		  			  key = "payments_screen_how_pricing_works_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1895025022)
  public val payments_screen_how_pricing_works_message_1: StringResource by
      lazy {
      // The longest of the how-pricing-works messages at 275 bytes. 52272 + 275 = 52547 is the gap
      // byte, so this text covers 52272 through 52546 and message_2 starts at 52548. A changed
      // length therefore has to be matched by shifted offsets for every later entry.
      StringResource(
  		  			  id = "string:payments_screen_how_pricing_works_message_1", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52272, 275)
        ), 
  		  			  key = "payments_screen_how_pricing_works_message_1", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-416848808)
  public val payments_screen_how_pricing_works_message_2: StringResource by
      lazy {
      // 167 bytes from 52548 put the gap byte at 52715, so this range ends at 52714 and message_3
      // opens at 52716.
      StringResource(
  		  			  id = "string:payments_screen_how_pricing_works_message_2", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52548, 167)
        ), 
  		  			  key = "payments_screen_how_pricing_works_message_2", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1031372995)
  public val payments_screen_how_pricing_works_message_3: StringResource by
      lazy {
      // 255 bytes from 52716 end at 52970, and the example 1 header picks up at 52972.
      StringResource(
  		  			  id = "string:payments_screen_how_pricing_works_message_3", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52716, 255)
        ), 
  		  			  key = "payments_screen_how_pricing_works_message_3", 
  		  			)
      }
    

  /**
   * Example 1 has a header, seven numbered parts, a total header and a total value, each with its
   * own key and byte range. Example 2 below has the same framing with three parts.
   */
  @delegate:ResourceContentHash(-1591354247)
  public val payments_screen_pricing_example_1_header: StringResource by
      lazy {
      // The same 72-byte length as the how-pricing-works header. From 52972 it runs to 53043, and
      // part_1 begins at 53045.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 52972, 72)
        ), 
  		  			  key = "payments_screen_pricing_example_1_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-527328767)
  public val payments_screen_pricing_example_1_part_1: StringResource by
      lazy {
      // 53045 + 72 = 53117 is the gap byte, so part_1 covers 53045 through 53116 and part_2 starts
      // at 53118.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_1", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53045, 72)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_1", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1601223208)
  public val payments_screen_pricing_example_1_part_2: StringResource by
      lazy {
      // 68 bytes from 53118 end at 53185, with part_3 at 53187.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_2", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53118, 68)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_2", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-3813542)
  public val payments_screen_pricing_example_1_part_3: StringResource by
      lazy {
      // The shortest part of example 1 at 60 bytes, covering 53187 through 53246. Part_4 starts at
      // 53248.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_3", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53187, 60)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_3", 
  		  			)
      }
    

  @delegate:ResourceContentHash(277705909)
  public val payments_screen_pricing_example_1_part_4: StringResource by
      lazy {
      // Parts 4, 5 and 6 are each 76 bytes long, so their offsets step by 77: 53248, 53325 and
      // 53402.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_4", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53248, 76)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_4", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1143078124)
  public val payments_screen_pricing_example_1_part_5: StringResource by
      lazy {
      // 53325 through 53400, which leaves 53401 as the gap byte before part_6.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_5", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53325, 76)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_5", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1542600625)
  public val payments_screen_pricing_example_1_part_6: StringResource by
      lazy {
      // Ends at 53477, and part_7 at 53479 keeps the one-byte gap.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_6", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53402, 76)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_6", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-528290413)
  public val payments_screen_pricing_example_1_part_7: StringResource by
      lazy {
      // 72 bytes from 53479 reach 53550. The total header for example 1 begins at 53552.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_part_7", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53479, 72)
        ), 
  		  			  key = "payments_screen_pricing_example_1_part_7", 
  		  			)
      }
    

  /**
   * Carries the same ResourceContentHash value, -484527629, as
   * payments_screen_pricing_example_2_total_header. Yet the two name different 62-byte ranges, at
   * 53552 and 53957, and each lazy builds its own StringResource, so equal annotation values do
   * not make the properties share anything.
   */
  @delegate:ResourceContentHash(-484527629)
  public val payments_screen_pricing_example_1_total_header: StringResource by
      lazy {
      // 53552 + 62 = 53614 is the gap byte, so the total value starts at 53615.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_total_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53552, 62)
        ), 
  		  			  key = "payments_screen_pricing_example_1_total_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1703257742)
  public val payments_screen_pricing_example_1_total_value: StringResource by
      lazy {
      // 61 bytes from 53615 end at 53675. Example 2's header starts at 53677.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_1_total_value", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53615, 61)
        ), 
  		  			  key = "payments_screen_pricing_example_1_total_value", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1591354123)
  public val payments_screen_pricing_example_2_header: StringResource by
      lazy {
      // Header for example 2, covering 53677 through 53748, followed by part_1 at 53750.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53677, 72)
        ), 
  		  			  key = "payments_screen_pricing_example_2_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(872843675)
  public val payments_screen_pricing_example_2_part_1: StringResource by
      lazy {
      // Example 2's parts are 68, 64 and 72 bytes long. Part_1 covers 53750 through 53817.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_part_1", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53750, 68)
        ), 
  		  			  key = "payments_screen_pricing_example_2_part_1", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1653128080)
  public val payments_screen_pricing_example_2_part_2: StringResource by
      lazy {
      // 53819 + 64 = 53883, the gap byte before part_3 at 53884.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_part_2", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53819, 64)
        ), 
  		  			  key = "payments_screen_pricing_example_2_part_2", 
  		  			)
      }
    

  @delegate:ResourceContentHash(712763396)
  public val payments_screen_pricing_example_2_part_3: StringResource by
      lazy {
      // The last numbered part of example 2, covering 53884 through 53955. Its total header starts
      // at 53957.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_part_3", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53884, 72)
        ), 
  		  			  key = "payments_screen_pricing_example_2_part_3", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-484527629)
  public val payments_screen_pricing_example_2_total_header: StringResource by
      lazy {
      // The same 62-byte length as example 1's total header, covering 53957 through 54018. The
      // total value follows at 54020.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_total_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53957, 62)
        ), 
  		  			  key = "payments_screen_pricing_example_2_total_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1701365533)
  public val payments_screen_pricing_example_2_total_value: StringResource by
      lazy {
      // The final pricing-example entry, 61 bytes like example 1's total value, covering 54020
      // through 54080.
      StringResource(
  		  			  id = "string:payments_screen_pricing_example_2_total_value", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54020, 61)
        ), 
  		  			  key = "payments_screen_pricing_example_2_total_value", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1979377827)
  public val payments_screen_review_and_pay_button_text: StringResource by
      lazy {
      // 54082 + 70 = 54152, so the button text covers 54082 through 54151 and the screen title
      // starts at 54153.
      StringResource(
  		  			  id = "string:payments_screen_review_and_pay_button_text", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54082, 70)
        ), 
  		  			  key = "payments_screen_review_and_pay_button_text", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-933837155)
  public val payments_screen_title: StringResource by
      lazy {
      // 65 bytes covering 54153 through 54217, with the your_event header next at 54219.
      StringResource(
  		  			  id = "string:payments_screen_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54153, 65)
        ), 
  		  			  key = "payments_screen_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1434763992)
  public val payments_screen_your_event_header: StringResource by
      lazy {
      // 65 bytes like the screen title, covering 54219 through 54283. The currency label follows
      // at 54285.
      StringResource(
  		  			  id = "string:payments_screen_your_event_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54219, 65)
        ), 
  		  			  key = "payments_screen_your_event_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1992310438)
  public val payments_screen_your_event_ticket_currency_label: StringResource by
      lazy {
      // The four your_event ticket labels run back to back from 54285 to 54587. Their lengths are
      // 68, 75, 80 and 77, with one gap byte between each.
      StringResource(
  		  			  id = "string:payments_screen_your_event_ticket_currency_label", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54285, 68)
        ), 
  		  			  key = "payments_screen_your_event_ticket_currency_label", 
  		  			)
      }
    

  @delegate:ResourceContentHash(2064537207)
  public val payments_screen_your_event_ticket_early_entry_label: StringResource by
      lazy {
      // 54354 + 75 = 54429 is the gap byte, so this label ends at 54428.
      StringResource(
  		  			  id = "string:payments_screen_your_event_ticket_early_entry_label", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54354, 75)
        ), 
  		  			  key = "payments_screen_your_event_ticket_early_entry_label", 
  		  			)
      }
    

  @delegate:ResourceContentHash(722040266)
  public val payments_screen_your_event_ticket_page_label: StringResource by
      lazy {
      // The longest ticket label at 80 bytes, covering 54430 through 54509.
      StringResource(
  		  			  id = "string:payments_screen_your_event_ticket_page_label", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54430, 80)
        ), 
  		  			  key = "payments_screen_your_event_ticket_page_label", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-663897008)
  public val payments_screen_your_event_ticket_price_label: StringResource by
      lazy {
      // 77 bytes from 54511 end at 54587, the last payments range.
      StringResource(
  		  			  id = "string:payments_screen_your_event_ticket_price_label", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54511, 77)
        ), 
  		  			  key = "payments_screen_your_event_ticket_price_label", 
  		  			)
      }
    

  /**
   * The key prefix changes here from payments_screen to preview, but the byte ranges keep going:
   * 54589 follows the price label's gap byte at 54588.
   */
  @delegate:ResourceContentHash(543055632)
  public val preview_apps_title: StringResource by
      lazy {
      // 42 bytes covering 54589 through 54630.
      StringResource(
  		  			  id = "string:preview_apps_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54589, 42)
        ), 
  		  			  key = "preview_apps_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(784521275)
  public val preview_draft_limited_abilities_text: StringResource by
      lazy {
      // 136 bytes from 54632 run through 54767. The draft mobile app title starts at 54769.
      StringResource(
  		  			  id = "string:preview_draft_limited_abilities_text", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54632, 136)
        ), 
  		  			  key = "preview_draft_limited_abilities_text", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1765066895)
  public val preview_draft_mobile_app_title: StringResource by
      lazy {
      // Both draft titles are 58 bytes long: 54769 through 54826 here, and 54828 through 54885 in
      // the next entry.
      StringResource(
  		  			  id = "string:preview_draft_mobile_app_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54769, 58)
        ), 
  		  			  key = "preview_draft_mobile_app_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1439797850)
  public val preview_draft_mobile_title: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:preview_draft_mobile_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54828, 58)
        ), 
  		  			  key = "preview_draft_mobile_title", 
  		  			)
      }
    

  /**
   * The key has a double underscore. The property name, id, key, extension and map key all spell
   * it the same way, so a lookup by name needs that exact spelling.
   */
  @delegate:ResourceContentHash(-170240646)
  public val preview_live_mobile__app_title: StringResource by
      lazy {
      // 54 bytes from 54887 end at 54940, one gap byte before the live mobile title's 53-byte
      // range at 54942.
      StringResource(
  		  			  id = "string:preview_live_mobile__app_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54887, 54)
        ), 
  		  			  key = "preview_live_mobile__app_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1722008281)
  public val preview_live_mobile_title: StringResource by
      lazy {
      // 54942 + 53 = 54995 is the gap byte, so the pinch-zoom text starts at 54996.
      StringResource(
  		  			  id = "string:preview_live_mobile_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54942, 53)
        ), 
  		  			  key = "preview_live_mobile_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(2084264801)
  public val preview_pinch_zoom_text: StringResource by
      lazy {
      // 123 bytes from 54996 end at 55118, so the published website message begins at 55120.
      StringResource(
  		  			  id = "string:preview_pinch_zoom_text", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 54996, 123)
        ), 
  		  			  key = "preview_pinch_zoom_text", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1580873198)
  public val published_website_message: StringResource by
      lazy {
      // 53 bytes covering 55120 through 55172, then the pattern entry at 55174.
      StringResource(
  		  			  id = "string:published_website_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55120, 53)
        ), 
  		  			  key = "published_website_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(377512238)
  public val published_website_pattern: StringResource by
      lazy {
      // 41 bytes covering 55174 through 55214. The publishing entries start at 55216.
      StringResource(
  		  			  id = "string:published_website_pattern", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55174, 41)
        ), 
  		  			  key = "published_website_pattern", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1173250333)
  public val publishing_changes_resolve_conflicts: StringResource by
      lazy {
      // 55216 + 84 = 55300, the gap byte before the upload message at 55301.
      StringResource(
  		  			  id = "string:publishing_changes_resolve_conflicts", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55216, 84)
        ), 
  		  			  key = "publishing_changes_resolve_conflicts", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-134825872)
  public val publishing_changes_upload_message: StringResource by
      lazy {
      // 65 bytes covering 55301 through 55365. The confirm title is next at 55367.
      StringResource(
  		  			  id = "string:publishing_changes_upload_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55301, 65)
        ), 
  		  			  key = "publishing_changes_upload_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1582926946)
  public val publishing_confirm_title: StringResource by
      lazy {
      // 56 bytes from 55367 end at 55422.
      StringResource(
  		  			  id = "string:publishing_confirm_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55367, 56)
        ), 
  		  			  key = "publishing_confirm_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-275480602)
  public val publishing_draft_lineup_artist_count_message: StringResource by
      lazy {
      // The three draft lineup artist messages sit together from 55424. They are 96, 126 and 105
      // bytes long and end at 55519, 55646 and 55752.
      StringResource(
  		  			  id = "string:publishing_draft_lineup_artist_count_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55424, 96)
        ), 
  		  			  key = "publishing_draft_lineup_artist_count_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1829156150)
  public val publishing_draft_lineup_artist_duplicate_count_message: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:publishing_draft_lineup_artist_duplicate_count_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55521, 126)
        ), 
  		  			  key = "publishing_draft_lineup_artist_duplicate_count_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-954143135)
  public val publishing_draft_lineup_artist_no_description_message: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:publishing_draft_lineup_artist_no_description_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55648, 105)
        ), 
  		  			  key = "publishing_draft_lineup_artist_no_description_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-852926004)
  public val publishing_draft_lineup_button_text: StringResource by
      lazy {
      // 87 bytes covering 55754 through 55840.
      StringResource(
  		  			  id = "string:publishing_draft_lineup_button_text", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55754, 87)
        ), 
  		  			  key = "publishing_draft_lineup_button_text", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1226560447)
  public val publishing_draft_lineup_confirm_title: StringResource by
      lazy {
      // 97 bytes covering 55842 through 55938. The upload message is next at 55940.
      StringResource(
  		  			  id = "string:publishing_draft_lineup_confirm_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55842, 97)
        ), 
  		  			  key = "publishing_draft_lineup_confirm_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-2102159354)
  public val publishing_draft_lineup_upload_message: StringResource by
      lazy {
      // Ends at 56029, and 56031 starts the publish_changes group.
      StringResource(
  		  			  id = "string:publishing_draft_lineup_upload_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 55940, 90)
        ), 
  		  			  key = "publishing_draft_lineup_upload_message", 
  		  			)
      }
    

  /**
   * From here the declaration order and the byte order differ. In the file,
   * publishing_publish_changes_info_only at 56143 sits between both and info at 56232, but in this
   * object info is declared first. To check an offset, compare it with the entry whose range ends
   * one gap byte earlier, not with the entry declared just above.
   */
  @delegate:ResourceContentHash(-1022676156)
  public val publishing_publish_changes_both: StringResource by
      lazy {
      // 111 bytes from 56031 reach 56141. 56142 is the gap byte, and 56143 belongs to info_only,
      // not to the info property declared next.
      StringResource(
  		  			  id = "string:publishing_publish_changes_both", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56031, 111)
        ), 
  		  			  key = "publishing_publish_changes_both", 
  		  			)
      }
    

  @delegate:ResourceContentHash(310656007)
  public val publishing_publish_changes_info: StringResource by
      lazy {
      // 56232 is one past info_only's gap byte (56143 + 88 = 56231). This range runs to 56302, and
      // schedule_only follows at 56304.
      StringResource(
  		  			  id = "string:publishing_publish_changes_info", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56232, 71)
        ), 
  		  			  key = "publishing_publish_changes_info", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1400464332)
  public val publishing_publish_changes_info_only: StringResource by
      lazy {
      // Declared after info but stored before it, covering 56143 through 56230.
      StringResource(
  		  			  id = "string:publishing_publish_changes_info_only", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56143, 88)
        ), 
  		  			  key = "publishing_publish_changes_info_only", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1735078159)
  public val publishing_publish_changes_schedule_only: StringResource by
      lazy {
      // 84 bytes from 56304 run through 56387, which puts the purchase_seats group at 56389.
      StringResource(
  		  			  id = "string:publishing_publish_changes_schedule_only", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56304, 84)
        ), 
  		  			  key = "publishing_publish_changes_schedule_only", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1216368055)
  public val purchase_seats_currency_selector: StringResource by
      lazy {
      // 60 bytes covering 56389 through 56448.
      StringResource(
  		  			  id = "string:purchase_seats_currency_selector", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56389, 60)
        ), 
  		  			  key = "purchase_seats_currency_selector", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1393601308)
  public val purchase_seats_dialog_submit_action_message: StringResource by
      lazy {
      // One of the longer texts at 235 bytes, covering 56450 through 56684. The dialog title
      // follows at 56686.
      StringResource(
  		  			  id = "string:purchase_seats_dialog_submit_action_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56450, 235)
        ), 
  		  			  key = "purchase_seats_dialog_submit_action_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-947491181)
  public val purchase_seats_dialog_title: StringResource by
      lazy {
      // 56686 + 55 = 56741, the gap byte before the seat cost message at 56742.
      StringResource(
  		  			  id = "string:purchase_seats_dialog_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56686, 55)
        ), 
  		  			  key = "purchase_seats_dialog_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1733086177)
  public val purchase_seats_seat_cost_message: StringResource by
      lazy {
      // 88 bytes ending at 56829.
      StringResource(
  		  			  id = "string:purchase_seats_seat_cost_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56742, 88)
        ), 
  		  			  key = "purchase_seats_seat_cost_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1801738115)
  public val purchase_seats_seat_label: StringResource by
      lazy {
      // 41 bytes from 56831 run through 56871.
      StringResource(
  		  			  id = "string:purchase_seats_seat_label", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56831, 41)
        ), 
  		  			  key = "purchase_seats_seat_label", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-2111653080)
  public val purchase_seats_tied_to_account_message: StringResource by
      lazy {
      // 126 bytes from 56873 end at 56998. The next range, at 57000, is the disclaimer link
      // pattern, which is declared after the disclaimer itself.
      StringResource(
  		  			  id = "string:purchase_seats_tied_to_account_message", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 56873, 126)
        ), 
  		  			  key = "purchase_seats_tied_to_account_message", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-2133089557)
  public val purchase_seats_usd_disclaimer: StringResource by
      lazy {
      // Stored after its link pattern, whose gap byte is 57000 + 70 = 57070. So this 201-byte text
      // starts at 57071 and runs to 57271, and quick_search's subtext opens at 57273.
      StringResource(
  		  			  id = "string:purchase_seats_usd_disclaimer", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57071, 201)
        ), 
  		  			  key = "purchase_seats_usd_disclaimer", 
  		  			)
      }
    

  @delegate:ResourceContentHash(822950942)
  public val purchase_seats_usd_disclaimer_link_pattern: StringResource by
      lazy {
      // 70 bytes covering 57000 through 57069, stored before the disclaimer even though declared
      // after it.
      StringResource(
  		  			  id = "string:purchase_seats_usd_disclaimer_link_pattern", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57000, 70)
        ), 
  		  			  key = "purchase_seats_usd_disclaimer_link_pattern", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1811589365)
  public val quick_search_setting_subtext: StringResource by
      lazy {
      // 252 bytes from 57273 run through 57524.
      StringResource(
  		  			  id = "string:quick_search_setting_subtext", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57273, 252)
        ), 
  		  			  key = "quick_search_setting_subtext", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1811409500)
  public val quick_search_setting_title: StringResource by
      lazy {
      // 50 bytes covering 57526 through 57575. The ranked dialog entries start at 57577.
      StringResource(
  		  			  id = "string:quick_search_setting_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57526, 50)
        ), 
  		  			  key = "quick_search_setting_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1494669407)
  public val ranked_dialog_button_confirm: StringResource by
      lazy {
      // 48 bytes covering 57577 through 57624.
      StringResource(
  		  			  id = "string:ranked_dialog_button_confirm", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57577, 48)
        ), 
  		  			  key = "ranked_dialog_button_confirm", 
  		  			)
      }
    

  @delegate:ResourceContentHash(173275130)
  public val ranked_dialog_full_description: StringResource by
      lazy {
      // At 314 bytes, the second-longest text here; only schedule_change_time_disclaimer's 319 is
      // larger. It covers 57626 through 57939, and the next range, at 57941, belongs to
      // rank_highest_star, not rank_highest.
      StringResource(
  		  			  id = "string:ranked_dialog_full_description", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57626, 314)
        ), 
  		  			  key = "ranked_dialog_full_description", 
  		  			)
      }
    

  /**
   * Declared before rank_highest_star but stored after it. So rank_highest starts at 57997, one
   * past the star variant's gap byte at 57996.
   */
  @delegate:ResourceContentHash(1339125641)
  public val ranked_dialog_rank_highest: StringResource by
      lazy {
      // 46 bytes covering 57997 through 58042. Rank_lowest follows at 58044.
      StringResource(
  		  			  id = "string:ranked_dialog_rank_highest", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57997, 46)
        ), 
  		  			  key = "ranked_dialog_rank_highest", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1435119406)
  public val ranked_dialog_rank_highest_star: StringResource by
      lazy {
      // 55 bytes covering 57941 through 57995, directly after the full description.
      StringResource(
  		  			  id = "string:ranked_dialog_rank_highest_star", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 57941, 55)
        ), 
  		  			  key = "ranked_dialog_rank_highest_star", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1316715947)
  public val ranked_dialog_rank_lowest: StringResource by
      lazy {
      // Declaration order and byte order match again from here. 58044 + 45 = 58089, and
      // rank_medium starts at 58090.
      StringResource(
  		  			  id = "string:ranked_dialog_rank_lowest", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58044, 45)
        ), 
  		  			  key = "ranked_dialog_rank_lowest", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-2118597653)
  public val ranked_dialog_rank_medium: StringResource by
      lazy {
      // 49 bytes covering 58090 through 58138.
      StringResource(
  		  			  id = "string:ranked_dialog_rank_medium", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58090, 49)
        ), 
  		  			  key = "ranked_dialog_rank_medium", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1386366335)
  public val ranked_dialog_title: StringResource by
      lazy {
      // 51 bytes covering 58140 through 58190.
      StringResource(
  		  			  id = "string:ranked_dialog_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58140, 51)
        ), 
  		  			  key = "ranked_dialog_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(470701710)
  public val removed_performance_header: StringResource by
      lazy {
      // 62 bytes from 58192 end at 58253.
      StringResource(
  		  			  id = "string:removed_performance_header", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58192, 62)
        ), 
  		  			  key = "removed_performance_header", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1320945082)
  public val reorder_stages_cancel_button: StringResource by
      lazy {
      // The cancel and save labels are 44 and 42 bytes long: 58255 through 58298, then 58300
      // through 58341.
      StringResource(
  		  			  id = "string:reorder_stages_cancel_button", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58255, 44)
        ), 
  		  			  key = "reorder_stages_cancel_button", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1293511808)
  public val reorder_stages_save_button: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:reorder_stages_save_button", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58300, 42)
        ), 
  		  			  key = "reorder_stages_save_button", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1158713101)
  public val reorder_stages_setting_subtext: StringResource by
      lazy {
      // 158 bytes covering 58343 through 58500.
      StringResource(
  		  			  id = "string:reorder_stages_setting_subtext", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58343, 158)
        ), 
  		  			  key = "reorder_stages_setting_subtext", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1148614160)
  public val reorder_stages_setting_title: StringResource by
      lazy {
      // 58502 + 52 = 58554, the gap byte before reorder_stages_title at 58555.
      StringResource(
  		  			  id = "string:reorder_stages_setting_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58502, 52)
        ), 
  		  			  key = "reorder_stages_setting_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1843668627)
  public val reorder_stages_title: StringResource by
      lazy {
      // 48 bytes covering 58555 through 58602.
      StringResource(
  		  			  id = "string:reorder_stages_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58555, 48)
        ), 
  		  			  key = "reorder_stages_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1603990370)
  public val review_and_publish_title: StringResource by
      lazy {
      // 68 bytes from 58604 end at 58671.
      StringResource(
  		  			  id = "string:review_and_publish_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58604, 68)
        ), 
  		  			  key = "review_and_publish_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-125952165)
  public val schedule_change_logs_changed_title: StringResource by
      lazy {
      // The changed and deleted titles are both 54 bytes long, so their offsets differ by 55:
      // 58673 and 58728.
      StringResource(
  		  			  id = "string:schedule_change_logs_changed_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58673, 54)
        ), 
  		  			  key = "schedule_change_logs_changed_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(550192192)
  public val schedule_change_logs_deleted_title: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:schedule_change_logs_deleted_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58728, 54)
        ), 
  		  			  key = "schedule_change_logs_deleted_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(2609910)
  public val schedule_change_logs_new_title: StringResource by
      lazy {
      // 42 bytes covering 58783 through 58824. The time disclaimer follows at 58826.
      StringResource(
  		  			  id = "string:schedule_change_logs_new_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58783, 42)
        ), 
  		  			  key = "schedule_change_logs_new_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(216252149)
  public val schedule_change_time_disclaimer: StringResource by
      lazy {
      // The longest entry in this object at 319 bytes, covering 58826 through 59144. The changes
      // dialog title follows at 59146.
      StringResource(
  		  			  id = "string:schedule_change_time_disclaimer", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 58826, 319)
        ), 
  		  			  key = "schedule_change_time_disclaimer", 
  		  			)
      }
    

  @delegate:ResourceContentHash(270203574)
  public val schedule_changes_dialog_title: StringResource by
      lazy {
      // 77 bytes from 59146 end at 59222.
      StringResource(
  		  			  id = "string:schedule_changes_dialog_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59146, 77)
        ), 
  		  			  key = "schedule_changes_dialog_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1065839825)
  public val schedule_conflicts_dialog_title: StringResource by
      lazy {
      // 79 bytes covering 59224 through 59302.
      StringResource(
  		  			  id = "string:schedule_conflicts_dialog_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59224, 79)
        ), 
  		  			  key = "schedule_conflicts_dialog_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-282035069)
  public val schedule_performances_title: StringResource by
      lazy {
      // 59 bytes covering 59304 through 59362.
      StringResource(
  		  			  id = "string:schedule_performances_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59304, 59)
        ), 
  		  			  key = "schedule_performances_title", 
  		  			)
      }
    

  /**
   * Shares ResourceContentHash 309346673 with scheduled_messages_title. The two still name
   * different ranges: 62 bytes at 59364 here, 56 bytes at 59427 there.
   */
  @delegate:ResourceContentHash(309346673)
  public val scheduled_message_screen_title: StringResource by
      lazy {
      // 59364 + 62 = 59426, the gap byte before scheduled_messages_title.
      StringResource(
  		  			  id = "string:scheduled_message_screen_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59364, 62)
        ), 
  		  			  key = "scheduled_message_screen_title", 
  		  			)
      }
    

  @delegate:ResourceContentHash(309346673)
  public val scheduled_messages_title: StringResource by
      lazy {
      // 56 bytes covering 59427 through 59482.
      StringResource(
  		  			  id = "string:scheduled_messages_title", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59427, 56)
        ), 
  		  			  key = "scheduled_messages_title", 
  		  			)
      }
    

  /**
   * Has the same ResourceContentHash value as screen_title_addperformance, but the ranges differ
   * in offset and length: 59484 and 54 here, 59888 and 55 there.
   */
  @delegate:ResourceContentHash(1072895798)
  public val screen_icon_addperformance: StringResource by
      lazy {
      // The screen_icon entries fill 59484 through 59886 and keep the one-byte-gap pattern
      // throughout.
      StringResource(
  		  			  id = "string:screen_icon_addperformance", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59484, 54)
        ), 
  		  			  key = "screen_icon_addperformance", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1004510256)
  public val screen_icon_artists: StringResource by
      lazy {
      // 43 bytes covering 59539 through 59581.
      StringResource(
  		  			  id = "string:screen_icon_artists", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59539, 43)
        ), 
  		  			  key = "screen_icon_artists", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1174514108)
  public val screen_icon_favorites: StringResource by
      lazy {
      // 57 bytes from 59583 run through 59639.
      StringResource(
  		  			  id = "string:screen_icon_favorites", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59583, 57)
        ), 
  		  			  key = "screen_icon_favorites", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1173290029)
  public val screen_icon_grid: StringResource by
      lazy {
      // 48 bytes covering 59641 through 59688.
      StringResource(
  		  			  id = "string:screen_icon_grid", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59641, 48)
        ), 
  		  			  key = "screen_icon_grid", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1192631930)
  public val screen_icon_settings: StringResource by
      lazy {
      // 44 bytes ending at 59733.
      StringResource(
  		  			  id = "string:screen_icon_settings", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59690, 44)
        ), 
  		  			  key = "screen_icon_settings", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-983282395)
  public val screen_icon_stage: StringResource by
      lazy {
      // 59735 + 49 = 59784, so this covers 59735 through 59783.
      StringResource(
  		  			  id = "string:screen_icon_stage", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59735, 49)
        ), 
  		  			  key = "screen_icon_stage", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-809392840)
  public val screen_icon_time: StringResource by
      lazy {
      // The same 48-byte length as screen_icon_grid, covering 59785 through 59832.
      StringResource(
  		  			  id = "string:screen_icon_time", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59785, 48)
        ), 
  		  			  key = "screen_icon_time", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-128664903)
  public val screen_icon_updateversion: StringResource by
      lazy {
      // 53 bytes from 59834 end at 59886. The screen_title group begins at 59888.
      StringResource(
  		  			  id = "string:screen_icon_updateversion", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59834, 53)
        ), 
  		  			  key = "screen_icon_updateversion", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1072895798)
  public val screen_title_addperformance: StringResource by
      lazy {
      // 55 bytes covering 59888 through 59942.
      StringResource(
  		  			  id = "string:screen_title_addperformance", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59888, 55)
        ), 
  		  			  key = "screen_title_addperformance", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1904475386)
  public val screen_title_artists: StringResource by
      lazy {
      // 36 bytes covering 59944 through 59979.
      StringResource(
  		  			  id = "string:screen_title_artists", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59944, 36)
        ), 
  		  			  key = "screen_title_artists", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1886002473)
  public val screen_title_favorites: StringResource by
      lazy {
      // 42 bytes covering 59981 through 60022.
      StringResource(
  		  			  id = "string:screen_title_favorites", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 59981, 42)
        ), 
  		  			  key = "screen_title_favorites", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1419311310)
  public val screen_title_grid: StringResource by
      lazy {
      // screen_title_grid and screen_title_info are both 33 bytes long, at 60024 and 60058, so
      // their offsets are 34 apart.
      StringResource(
  		  			  id = "string:screen_title_grid", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60024, 33)
        ), 
  		  			  key = "screen_title_grid", 
  		  			)
      }
    

  @delegate:ResourceContentHash(148823281)
  public val screen_title_info: StringResource by
      lazy {
      StringResource(
  		  			  id = "string:screen_title_info", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60058, 33)
        ), 
  		  			  key = "screen_title_info", 
  		  			)
      }
    

  @delegate:ResourceContentHash(2588340)
  public val screen_title_map: StringResource by
      lazy {
      // The shortest entry in this object at 28 bytes, covering 60092 through 60119.
      StringResource(
  		  			  id = "string:screen_title_map", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60092, 28)
        ), 
  		  			  key = "screen_title_map", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-670865204)
  public val screen_title_notifications: StringResource by
      lazy {
      // 46 bytes covering 60121 through 60166.
      StringResource(
  		  			  id = "string:screen_title_notifications", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60121, 46)
        ), 
  		  			  key = "screen_title_notifications", 
  		  			)
      }
    

  @delegate:ResourceContentHash(2128440428)
  public val screen_title_settings: StringResource by
      lazy {
      // 60168 + 41 = 60209, the gap byte before screen_title_stage at 60210.
      StringResource(
  		  			  id = "string:screen_title_settings", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60168, 41)
        ), 
  		  			  key = "screen_title_settings", 
  		  			)
      }
    

  @delegate:ResourceContentHash(-1720560908)
  public val screen_title_stage: StringResource by
      lazy {
      // 34 bytes covering 60210 through 60243.
      StringResource(
  		  			  id = "string:screen_title_stage", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60210, 34)
        ), 
  		  			  key = "screen_title_stage", 
  		  			)
      }
    

  @delegate:ResourceContentHash(1347923088)
  public val screen_title_time: StringResource by
      lazy {
      // The last range here: 33 bytes from 60245, ending at 60277. Across the whole object the
      // ranges cover 52199 through 60277 without overlap.
      StringResource(
  		  			  id = "string:screen_title_time", 
		    items = setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 60245, 33)
        ), 
  		  			  key = "screen_title_time", 
  		  			)
      }
    
}

/**
 * Public route to the header handle. The extension has no backing field, so each read runs this
 * getter, which reads the object's lazy property. The first read anywhere, here or through the map
 * function below, builds the StringResource, and every later read returns that same instance, so
 * identity comparisons between reads hold.
 */
public val Res.string.payments_screen_how_pricing_works_header: StringResource
  get() = CommonMainString7.payments_screen_how_pricing_works_header

/**
 * Each extension forwards to the object property of the same name. The names resolve statically,
 * so a rename on only one side fails at build time rather than at run time.
 */
public val Res.string.payments_screen_how_pricing_works_message_1: StringResource
  get() = CommonMainString7.payments_screen_how_pricing_works_message_1

public val Res.string.payments_screen_how_pricing_works_message_2: StringResource
  get() = CommonMainString7.payments_screen_how_pricing_works_message_2

public val Res.string.payments_screen_how_pricing_works_message_3: StringResource
  get() = CommonMainString7.payments_screen_how_pricing_works_message_3

public val Res.string.payments_screen_pricing_example_1_header: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_header

public val Res.string.payments_screen_pricing_example_1_part_1: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_1

public val Res.string.payments_screen_pricing_example_1_part_2: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_2

public val Res.string.payments_screen_pricing_example_1_part_3: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_3

public val Res.string.payments_screen_pricing_example_1_part_4: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_4

public val Res.string.payments_screen_pricing_example_1_part_5: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_5

public val Res.string.payments_screen_pricing_example_1_part_6: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_6

public val Res.string.payments_screen_pricing_example_1_part_7: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_part_7

/**
 * Returns example 1's total header handle, which is a distinct instance from example 2's even
 * though both carry the same annotation value.
 */
public val Res.string.payments_screen_pricing_example_1_total_header: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_total_header

public val Res.string.payments_screen_pricing_example_1_total_value: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_1_total_value

public val Res.string.payments_screen_pricing_example_2_header: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_header

public val Res.string.payments_screen_pricing_example_2_part_1: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_part_1

public val Res.string.payments_screen_pricing_example_2_part_2: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_part_2

public val Res.string.payments_screen_pricing_example_2_part_3: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_part_3

/**
 * Forwards to example 2's own total header property, so it returns its own StringResource for the
 * range at 53957.
 */
public val Res.string.payments_screen_pricing_example_2_total_header: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_total_header

public val Res.string.payments_screen_pricing_example_2_total_value: StringResource
  get() = CommonMainString7.payments_screen_pricing_example_2_total_value

public val Res.string.payments_screen_review_and_pay_button_text: StringResource
  get() = CommonMainString7.payments_screen_review_and_pay_button_text

public val Res.string.payments_screen_title: StringResource
  get() = CommonMainString7.payments_screen_title

public val Res.string.payments_screen_your_event_header: StringResource
  get() = CommonMainString7.payments_screen_your_event_header

public val Res.string.payments_screen_your_event_ticket_currency_label: StringResource
  get() = CommonMainString7.payments_screen_your_event_ticket_currency_label

public val Res.string.payments_screen_your_event_ticket_early_entry_label: StringResource
  get() = CommonMainString7.payments_screen_your_event_ticket_early_entry_label

public val Res.string.payments_screen_your_event_ticket_page_label: StringResource
  get() = CommonMainString7.payments_screen_your_event_ticket_page_label

public val Res.string.payments_screen_your_event_ticket_price_label: StringResource
  get() = CommonMainString7.payments_screen_your_event_ticket_price_label

public val Res.string.preview_apps_title: StringResource
  get() = CommonMainString7.preview_apps_title

public val Res.string.preview_draft_limited_abilities_text: StringResource
  get() = CommonMainString7.preview_draft_limited_abilities_text

public val Res.string.preview_draft_mobile_app_title: StringResource
  get() = CommonMainString7.preview_draft_mobile_app_title

public val Res.string.preview_draft_mobile_title: StringResource
  get() = CommonMainString7.preview_draft_mobile_title

/**
 * Keeps the double underscore of the object property. Callers have to write
 * Res.string.preview_live_mobile__app_title with exactly that spelling.
 */
public val Res.string.preview_live_mobile__app_title: StringResource
  get() = CommonMainString7.preview_live_mobile__app_title

public val Res.string.preview_live_mobile_title: StringResource
  get() = CommonMainString7.preview_live_mobile_title

public val Res.string.preview_pinch_zoom_text: StringResource
  get() = CommonMainString7.preview_pinch_zoom_text

public val Res.string.published_website_message: StringResource
  get() = CommonMainString7.published_website_message

public val Res.string.published_website_pattern: StringResource
  get() = CommonMainString7.published_website_pattern

public val Res.string.publishing_changes_resolve_conflicts: StringResource
  get() = CommonMainString7.publishing_changes_resolve_conflicts

public val Res.string.publishing_changes_upload_message: StringResource
  get() = CommonMainString7.publishing_changes_upload_message

public val Res.string.publishing_confirm_title: StringResource
  get() = CommonMainString7.publishing_confirm_title

public val Res.string.publishing_draft_lineup_artist_count_message: StringResource
  get() = CommonMainString7.publishing_draft_lineup_artist_count_message

public val Res.string.publishing_draft_lineup_artist_duplicate_count_message: StringResource
  get() = CommonMainString7.publishing_draft_lineup_artist_duplicate_count_message

public val Res.string.publishing_draft_lineup_artist_no_description_message: StringResource
  get() = CommonMainString7.publishing_draft_lineup_artist_no_description_message

public val Res.string.publishing_draft_lineup_button_text: StringResource
  get() = CommonMainString7.publishing_draft_lineup_button_text

public val Res.string.publishing_draft_lineup_confirm_title: StringResource
  get() = CommonMainString7.publishing_draft_lineup_confirm_title

public val Res.string.publishing_draft_lineup_upload_message: StringResource
  get() = CommonMainString7.publishing_draft_lineup_upload_message

public val Res.string.publishing_publish_changes_both: StringResource
  get() = CommonMainString7.publishing_publish_changes_both

public val Res.string.publishing_publish_changes_info: StringResource
  get() = CommonMainString7.publishing_publish_changes_info

/**
 * These extensions follow the object's declaration order, not the byte order of the .cvr ranges.
 * Their order has no effect on what each one returns.
 */
public val Res.string.publishing_publish_changes_info_only: StringResource
  get() = CommonMainString7.publishing_publish_changes_info_only

public val Res.string.publishing_publish_changes_schedule_only: StringResource
  get() = CommonMainString7.publishing_publish_changes_schedule_only

public val Res.string.purchase_seats_currency_selector: StringResource
  get() = CommonMainString7.purchase_seats_currency_selector

public val Res.string.purchase_seats_dialog_submit_action_message: StringResource
  get() = CommonMainString7.purchase_seats_dialog_submit_action_message

public val Res.string.purchase_seats_dialog_title: StringResource
  get() = CommonMainString7.purchase_seats_dialog_title

public val Res.string.purchase_seats_seat_cost_message: StringResource
  get() = CommonMainString7.purchase_seats_seat_cost_message

public val Res.string.purchase_seats_seat_label: StringResource
  get() = CommonMainString7.purchase_seats_seat_label

public val Res.string.purchase_seats_tied_to_account_message: StringResource
  get() = CommonMainString7.purchase_seats_tied_to_account_message

public val Res.string.purchase_seats_usd_disclaimer: StringResource
  get() = CommonMainString7.purchase_seats_usd_disclaimer

public val Res.string.purchase_seats_usd_disclaimer_link_pattern: StringResource
  get() = CommonMainString7.purchase_seats_usd_disclaimer_link_pattern

public val Res.string.quick_search_setting_subtext: StringResource
  get() = CommonMainString7.quick_search_setting_subtext

public val Res.string.quick_search_setting_title: StringResource
  get() = CommonMainString7.quick_search_setting_title

public val Res.string.ranked_dialog_button_confirm: StringResource
  get() = CommonMainString7.ranked_dialog_button_confirm

public val Res.string.ranked_dialog_full_description: StringResource
  get() = CommonMainString7.ranked_dialog_full_description

public val Res.string.ranked_dialog_rank_highest: StringResource
  get() = CommonMainString7.ranked_dialog_rank_highest

/**
 * Returns the star variant, whose bytes come before rank_highest's in the file although its
 * extension is listed after.
 */
public val Res.string.ranked_dialog_rank_highest_star: StringResource
  get() = CommonMainString7.ranked_dialog_rank_highest_star

public val Res.string.ranked_dialog_rank_lowest: StringResource
  get() = CommonMainString7.ranked_dialog_rank_lowest

public val Res.string.ranked_dialog_rank_medium: StringResource
  get() = CommonMainString7.ranked_dialog_rank_medium

public val Res.string.ranked_dialog_title: StringResource
  get() = CommonMainString7.ranked_dialog_title

public val Res.string.removed_performance_header: StringResource
  get() = CommonMainString7.removed_performance_header

public val Res.string.reorder_stages_cancel_button: StringResource
  get() = CommonMainString7.reorder_stages_cancel_button

public val Res.string.reorder_stages_save_button: StringResource
  get() = CommonMainString7.reorder_stages_save_button

public val Res.string.reorder_stages_setting_subtext: StringResource
  get() = CommonMainString7.reorder_stages_setting_subtext

public val Res.string.reorder_stages_setting_title: StringResource
  get() = CommonMainString7.reorder_stages_setting_title

public val Res.string.reorder_stages_title: StringResource
  get() = CommonMainString7.reorder_stages_title

public val Res.string.review_and_publish_title: StringResource
  get() = CommonMainString7.review_and_publish_title

public val Res.string.schedule_change_logs_changed_title: StringResource
  get() = CommonMainString7.schedule_change_logs_changed_title

public val Res.string.schedule_change_logs_deleted_title: StringResource
  get() = CommonMainString7.schedule_change_logs_deleted_title

public val Res.string.schedule_change_logs_new_title: StringResource
  get() = CommonMainString7.schedule_change_logs_new_title

public val Res.string.schedule_change_time_disclaimer: StringResource
  get() = CommonMainString7.schedule_change_time_disclaimer

public val Res.string.schedule_changes_dialog_title: StringResource
  get() = CommonMainString7.schedule_changes_dialog_title

public val Res.string.schedule_conflicts_dialog_title: StringResource
  get() = CommonMainString7.schedule_conflicts_dialog_title

public val Res.string.schedule_performances_title: StringResource
  get() = CommonMainString7.schedule_performances_title

public val Res.string.scheduled_message_screen_title: StringResource
  get() = CommonMainString7.scheduled_message_screen_title

/**
 * Returns a separate instance from scheduled_message_screen_title despite the shared annotation
 * value.
 */
public val Res.string.scheduled_messages_title: StringResource
  get() = CommonMainString7.scheduled_messages_title

public val Res.string.screen_icon_addperformance: StringResource
  get() = CommonMainString7.screen_icon_addperformance

public val Res.string.screen_icon_artists: StringResource
  get() = CommonMainString7.screen_icon_artists

public val Res.string.screen_icon_favorites: StringResource
  get() = CommonMainString7.screen_icon_favorites

public val Res.string.screen_icon_grid: StringResource
  get() = CommonMainString7.screen_icon_grid

public val Res.string.screen_icon_settings: StringResource
  get() = CommonMainString7.screen_icon_settings

public val Res.string.screen_icon_stage: StringResource
  get() = CommonMainString7.screen_icon_stage

public val Res.string.screen_icon_time: StringResource
  get() = CommonMainString7.screen_icon_time

public val Res.string.screen_icon_updateversion: StringResource
  get() = CommonMainString7.screen_icon_updateversion

public val Res.string.screen_title_addperformance: StringResource
  get() = CommonMainString7.screen_title_addperformance

public val Res.string.screen_title_artists: StringResource
  get() = CommonMainString7.screen_title_artists

public val Res.string.screen_title_favorites: StringResource
  get() = CommonMainString7.screen_title_favorites

public val Res.string.screen_title_grid: StringResource
  get() = CommonMainString7.screen_title_grid

public val Res.string.screen_title_info: StringResource
  get() = CommonMainString7.screen_title_info

public val Res.string.screen_title_map: StringResource
  get() = CommonMainString7.screen_title_map

public val Res.string.screen_title_notifications: StringResource
  get() = CommonMainString7.screen_title_notifications

public val Res.string.screen_title_settings: StringResource
  get() = CommonMainString7.screen_title_settings

public val Res.string.screen_title_stage: StringResource
  get() = CommonMainString7.screen_title_stage

/**
 * The last forwarding getter. Because the object is private, these extensions are the only way
 * code outside this file reaches CommonMainString7.
 */
public val Res.string.screen_title_time: StringResource
  get() = CommonMainString7.screen_title_time

/**
 * Marked with the library's InternalResourceApi annotation, so callers have to opt in to that API.
 * It modifies the caller's map in place and returns nothing. Each line reads one extension, so
 * after it returns, every lazy handle in the object has been built.
 */
@InternalResourceApi
public fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Each map key is a separate string literal from the StringResource's own key field, and here
  // the two match, so a lookup by key returns the resource with that key. put replaces any value
  // already stored under the same key, so running this against a map that already holds these keys
  // leaves these instances in place.
  map.put("payments_screen_how_pricing_works_header", Res.string.payments_screen_how_pricing_works_header)
  map.put("payments_screen_how_pricing_works_message_1", Res.string.payments_screen_how_pricing_works_message_1)
  map.put("payments_screen_how_pricing_works_message_2", Res.string.payments_screen_how_pricing_works_message_2)
  map.put("payments_screen_how_pricing_works_message_3", Res.string.payments_screen_how_pricing_works_message_3)
  map.put("payments_screen_pricing_example_1_header", Res.string.payments_screen_pricing_example_1_header)
  map.put("payments_screen_pricing_example_1_part_1", Res.string.payments_screen_pricing_example_1_part_1)
  map.put("payments_screen_pricing_example_1_part_2", Res.string.payments_screen_pricing_example_1_part_2)
  map.put("payments_screen_pricing_example_1_part_3", Res.string.payments_screen_pricing_example_1_part_3)
  map.put("payments_screen_pricing_example_1_part_4", Res.string.payments_screen_pricing_example_1_part_4)
  map.put("payments_screen_pricing_example_1_part_5", Res.string.payments_screen_pricing_example_1_part_5)
  map.put("payments_screen_pricing_example_1_part_6", Res.string.payments_screen_pricing_example_1_part_6)
  map.put("payments_screen_pricing_example_1_part_7", Res.string.payments_screen_pricing_example_1_part_7)
  map.put("payments_screen_pricing_example_1_total_header", Res.string.payments_screen_pricing_example_1_total_header)
  map.put("payments_screen_pricing_example_1_total_value", Res.string.payments_screen_pricing_example_1_total_value)
  map.put("payments_screen_pricing_example_2_header", Res.string.payments_screen_pricing_example_2_header)
  map.put("payments_screen_pricing_example_2_part_1", Res.string.payments_screen_pricing_example_2_part_1)
  map.put("payments_screen_pricing_example_2_part_2", Res.string.payments_screen_pricing_example_2_part_2)
  map.put("payments_screen_pricing_example_2_part_3", Res.string.payments_screen_pricing_example_2_part_3)
  map.put("payments_screen_pricing_example_2_total_header", Res.string.payments_screen_pricing_example_2_total_header)
  // When this line runs first, its extension read is what builds the example 2 total value
  // resource.
  map.put("payments_screen_pricing_example_2_total_value", Res.string.payments_screen_pricing_example_2_total_value)
  map.put("payments_screen_review_and_pay_button_text", Res.string.payments_screen_review_and_pay_button_text)
  map.put("payments_screen_title", Res.string.payments_screen_title)
  map.put("payments_screen_your_event_header", Res.string.payments_screen_your_event_header)
  map.put("payments_screen_your_event_ticket_currency_label", Res.string.payments_screen_your_event_ticket_currency_label)
  map.put("payments_screen_your_event_ticket_early_entry_label", Res.string.payments_screen_your_event_ticket_early_entry_label)
  map.put("payments_screen_your_event_ticket_page_label", Res.string.payments_screen_your_event_ticket_page_label)
  map.put("payments_screen_your_event_ticket_price_label", Res.string.payments_screen_your_event_ticket_price_label)
  map.put("preview_apps_title", Res.string.preview_apps_title)
  map.put("preview_draft_limited_abilities_text", Res.string.preview_draft_limited_abilities_text)
  map.put("preview_draft_mobile_app_title", Res.string.preview_draft_mobile_app_title)
  map.put("preview_draft_mobile_title", Res.string.preview_draft_mobile_title)
  // The literal keeps the double underscore, matching the property and its key field.
  map.put("preview_live_mobile__app_title", Res.string.preview_live_mobile__app_title)
  map.put("preview_live_mobile_title", Res.string.preview_live_mobile_title)
  map.put("preview_pinch_zoom_text", Res.string.preview_pinch_zoom_text)
  map.put("published_website_message", Res.string.published_website_message)
  map.put("published_website_pattern", Res.string.published_website_pattern)
  map.put("publishing_changes_resolve_conflicts", Res.string.publishing_changes_resolve_conflicts)
  map.put("publishing_changes_upload_message", Res.string.publishing_changes_upload_message)
  map.put("publishing_confirm_title", Res.string.publishing_confirm_title)
  map.put("publishing_draft_lineup_artist_count_message", Res.string.publishing_draft_lineup_artist_count_message)
  map.put("publishing_draft_lineup_artist_duplicate_count_message", Res.string.publishing_draft_lineup_artist_duplicate_count_message)
  map.put("publishing_draft_lineup_artist_no_description_message", Res.string.publishing_draft_lineup_artist_no_description_message)
  map.put("publishing_draft_lineup_button_text", Res.string.publishing_draft_lineup_button_text)
  map.put("publishing_draft_lineup_confirm_title", Res.string.publishing_draft_lineup_confirm_title)
  map.put("publishing_draft_lineup_upload_message", Res.string.publishing_draft_lineup_upload_message)
  // Both, info_only and info are put in declaration order. Lookups are by key, so insertion order
  // matters only if the caller's map keeps it for iteration.
  map.put("publishing_publish_changes_both", Res.string.publishing_publish_changes_both)
  map.put("publishing_publish_changes_info", Res.string.publishing_publish_changes_info)
  map.put("publishing_publish_changes_info_only", Res.string.publishing_publish_changes_info_only)
  map.put("publishing_publish_changes_schedule_only", Res.string.publishing_publish_changes_schedule_only)
  map.put("purchase_seats_currency_selector", Res.string.purchase_seats_currency_selector)
  map.put("purchase_seats_dialog_submit_action_message", Res.string.purchase_seats_dialog_submit_action_message)
  map.put("purchase_seats_dialog_title", Res.string.purchase_seats_dialog_title)
  map.put("purchase_seats_seat_cost_message", Res.string.purchase_seats_seat_cost_message)
  map.put("purchase_seats_seat_label", Res.string.purchase_seats_seat_label)
  map.put("purchase_seats_tied_to_account_message", Res.string.purchase_seats_tied_to_account_message)
  map.put("purchase_seats_usd_disclaimer", Res.string.purchase_seats_usd_disclaimer)
  // The link pattern is put after the disclaimer, even though its bytes come first in the file.
  map.put("purchase_seats_usd_disclaimer_link_pattern", Res.string.purchase_seats_usd_disclaimer_link_pattern)
  map.put("quick_search_setting_subtext", Res.string.quick_search_setting_subtext)
  map.put("quick_search_setting_title", Res.string.quick_search_setting_title)
  map.put("ranked_dialog_button_confirm", Res.string.ranked_dialog_button_confirm)
  map.put("ranked_dialog_full_description", Res.string.ranked_dialog_full_description)
  map.put("ranked_dialog_rank_highest", Res.string.ranked_dialog_rank_highest)
  // rank_highest_star is put after rank_highest. As with the object and the extensions, this list
  // follows declaration order, not byte order.
  map.put("ranked_dialog_rank_highest_star", Res.string.ranked_dialog_rank_highest_star)
  map.put("ranked_dialog_rank_lowest", Res.string.ranked_dialog_rank_lowest)
  map.put("ranked_dialog_rank_medium", Res.string.ranked_dialog_rank_medium)
  map.put("ranked_dialog_title", Res.string.ranked_dialog_title)
  map.put("removed_performance_header", Res.string.removed_performance_header)
  map.put("reorder_stages_cancel_button", Res.string.reorder_stages_cancel_button)
  map.put("reorder_stages_save_button", Res.string.reorder_stages_save_button)
  map.put("reorder_stages_setting_subtext", Res.string.reorder_stages_setting_subtext)
  map.put("reorder_stages_setting_title", Res.string.reorder_stages_setting_title)
  map.put("reorder_stages_title", Res.string.reorder_stages_title)
  map.put("review_and_publish_title", Res.string.review_and_publish_title)
  map.put("schedule_change_logs_changed_title", Res.string.schedule_change_logs_changed_title)
  map.put("schedule_change_logs_deleted_title", Res.string.schedule_change_logs_deleted_title)
  map.put("schedule_change_logs_new_title", Res.string.schedule_change_logs_new_title)
  map.put("schedule_change_time_disclaimer", Res.string.schedule_change_time_disclaimer)
  map.put("schedule_changes_dialog_title", Res.string.schedule_changes_dialog_title)
  map.put("schedule_conflicts_dialog_title", Res.string.schedule_conflicts_dialog_title)
  map.put("schedule_performances_title", Res.string.schedule_performances_title)
  // This key and the next carry the same ResourceContentHash value. They are still distinct keys
  // with distinct StringResource values, so neither put overwrites the other.
  map.put("scheduled_message_screen_title", Res.string.scheduled_message_screen_title)
  map.put("scheduled_messages_title", Res.string.scheduled_messages_title)
  map.put("screen_icon_addperformance", Res.string.screen_icon_addperformance)
  map.put("screen_icon_artists", Res.string.screen_icon_artists)
  map.put("screen_icon_favorites", Res.string.screen_icon_favorites)
  map.put("screen_icon_grid", Res.string.screen_icon_grid)
  map.put("screen_icon_settings", Res.string.screen_icon_settings)
  map.put("screen_icon_stage", Res.string.screen_icon_stage)
  map.put("screen_icon_time", Res.string.screen_icon_time)
  map.put("screen_icon_updateversion", Res.string.screen_icon_updateversion)
  // A distinct key from screen_icon_addperformance despite the matching annotation value, so both
  // entries stay in the map.
  map.put("screen_title_addperformance", Res.string.screen_title_addperformance)
  map.put("screen_title_artists", Res.string.screen_title_artists)
  map.put("screen_title_favorites", Res.string.screen_title_favorites)
  map.put("screen_title_grid", Res.string.screen_title_grid)
  map.put("screen_title_info", Res.string.screen_title_info)
  map.put("screen_title_map", Res.string.screen_title_map)
  map.put("screen_title_notifications", Res.string.screen_title_notifications)
  map.put("screen_title_settings", Res.string.screen_title_settings)
  map.put("screen_title_stage", Res.string.screen_title_stage)
  // The last put. The function does no check for missing or extra entries, so a key added to the
  // object without its own put line will not appear in the caller's map.
  map.put("screen_title_time", Res.string.screen_title_time)
}
