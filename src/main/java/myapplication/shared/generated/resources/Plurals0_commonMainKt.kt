/*
 * Declares six plural string resources that are created lazily, each pointing at one slice of a
 * shared compiled strings file by byte offset and length. Internal extension properties on
 * Res.plurals expose them by key. The collector function registers all six in a caller's map,
 * which also forces every lazy value to be created.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Must equal the prefix that Res.readBytes and Res.getUri prepend, since every ResourceItem path
 * here is built from it.
 */
private const val resourcePathPrefix = "composeResources/myapplication.shared.generated.resources/"

@ResourceContentHash(hash = 1430900588)
private val `publishing_draft_lineup_artist_no_description_message_lazy`: Lazy<PluralStringResource> = lazy {
      // The first argument is the key with a plurals: prefix and the second is the bare key; the
      // single ResourceItem has an empty qualifier set and reads 157 bytes starting at offset 10.
      PluralStringResource("plurals:publishing_draft_lineup_artist_no_description_message", "publishing_draft_lineup_artist_no_description_message", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 10, 157),
    ))
}

/**
 * Each read returns the one instance held by the lazy value, created on first access.
 */
internal val Res.plurals.publishing_draft_lineup_artist_no_description_message: PluralStringResource
  get() = `publishing_draft_lineup_artist_no_description_message_lazy`.value

@ResourceContentHash(hash = -618381844)
private val `publishing_draft_lineup_artist_no_image_message_lazy`: Lazy<PluralStringResource> = lazy {
      // Slices sit back to back in the file: the previous one ends at 10 + 157 = 167, and this one
      // starts at 168 and runs for 135 bytes.
      PluralStringResource("plurals:publishing_draft_lineup_artist_no_image_message", "publishing_draft_lineup_artist_no_image_message", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 168, 135),
    ))
}

internal val Res.plurals.publishing_draft_lineup_artist_no_image_message: PluralStringResource
  get() = `publishing_draft_lineup_artist_no_image_message_lazy`.value

@ResourceContentHash(hash = 617546188)
private val `publishing_draft_lineup_artist_no_socials_message_lazy`: Lazy<PluralStringResource> = lazy {
      PluralStringResource("plurals:publishing_draft_lineup_artist_no_socials_message", "publishing_draft_lineup_artist_no_socials_message", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 304, 145),
    ))
}

internal val Res.plurals.publishing_draft_lineup_artist_no_socials_message: PluralStringResource
  get() = `publishing_draft_lineup_artist_no_socials_message_lazy`.value

@ResourceContentHash(hash = -2042147447)
private val `schedule_change_detected_count_lazy`: Lazy<PluralStringResource> = lazy {
      PluralStringResource("plurals:schedule_change_detected_count", "schedule_change_detected_count", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 450, 110),
    ))
}

internal val Res.plurals.schedule_change_detected_count: PluralStringResource
  get() = `schedule_change_detected_count_lazy`.value

@ResourceContentHash(hash = -518807242)
private val `schedule_change_title_lazy`: Lazy<PluralStringResource> = lazy {
      PluralStringResource("plurals:schedule_change_title", "schedule_change_title", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 561, 85),
    ))
}

internal val Res.plurals.schedule_change_title: PluralStringResource
  get() = `schedule_change_title_lazy`.value

@ResourceContentHash(hash = 1802873210)
private val `time_screen_active_jump_subtext_lazy`: Lazy<PluralStringResource> = lazy {
      // The largest slice here, running from offset 647 up to 647 + 431 = 1078.
      PluralStringResource("plurals:time_screen_active_jump_subtext", "time_screen_active_jump_subtext", setOf(
    ResourceItem(setOf(), "${resourcePathPrefix}values/strings.commonMain.cvr"
, 647, 431),
    ))
}

internal val Res.plurals.time_screen_active_jump_subtext: PluralStringResource
  get() = `time_screen_active_jump_subtext_lazy`.value

/**
 * Keys match the bare names passed to each constructor; map.put replaces any entry already stored
 * under the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("publishing_draft_lineup_artist_no_description_message", Res.plurals.publishing_draft_lineup_artist_no_description_message)
  map.put("publishing_draft_lineup_artist_no_image_message", Res.plurals.publishing_draft_lineup_artist_no_image_message)
  map.put("publishing_draft_lineup_artist_no_socials_message", Res.plurals.publishing_draft_lineup_artist_no_socials_message)
  map.put("schedule_change_detected_count", Res.plurals.schedule_change_detected_count)
  map.put("schedule_change_title", Res.plurals.schedule_change_title)
  map.put("time_screen_active_jump_subtext", Res.plurals.time_screen_active_jump_subtext)
}
