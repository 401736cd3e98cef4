/*
 * Renders one performance as a list row, changing what it shows by the list type, edit mode, clock
 * and theme it is given. ArtistTimeRow builds a text column (name, genres, stage, day, time,
 * import and publishing warnings, an optional rank slider) and then picks one trailing control:
 * favourite, alarm and seen icons stacked in one box, a stage-colour dot for import validation, or
 * an edit icon. The favourite and edit controls send taps and long presses to the caller's
 * callbacks and never change the performance themselves. Slider changes go out through
 * onFavoriteRankChanged only when a drag ends. ConflictArtistTimeRow is a smaller read-only row
 * for listing the performances that clash with another one.
 */
package ui.elements.artist

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import common.TimeFormat
import common.states.FavoriteState

import data.artist.model.FavoriteRank
import data.importexport.isEndTimeFrameInvalid
import data.importexport.isStartTimeFrameInvalid

import extensions.toDisplayTime

import kotlinx.datetime.LocalDateTime

import kotlin.time.Instant

import models.DisplayPerformance
import models.GridOrientation
import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.artist_row_error_invalid_end_time
import myapplication.shared.generated.resources.artist_row_error_invalid_start_time
import myapplication.shared.generated.resources.artist_row_error_invalid_times_helper_message
import myapplication.shared.generated.resources.artist_row_error_missing_invalid_date
import myapplication.shared.generated.resources.artist_row_error_name_is_missing
import myapplication.shared.generated.resources.artist_row_error_stage_name_does_not_match
import myapplication.shared.generated.resources.artist_row_import_duplicate_warning
import myapplication.shared.generated.resources.artist_row_now_playing_text_alt
import myapplication.shared.generated.resources.artist_row_warning_stage_missing_import
import myapplication.shared.generated.resources.artist_row_warning_stage_missing_non_import
import myapplication.shared.generated.resources.artist_row_web_export_no_artist_description_warning
import myapplication.shared.generated.resources.artist_row_web_export_no_artist_image_warning
import myapplication.shared.generated.resources.artist_row_web_export_no_artist_socials_warning

import org.jetbrains.compose.resources.stringResource

import ui.elements.SpacerHeight
import ui.elements.animatedicons.MorphingFavoriteIcon
import ui.screens.artists.EditMode
import ui.screens.profile.SocialBar
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

import unnamed.ArtistListType

/**
 * Which parts appear depends on artistListType and editMode; each block below is guarded
 * separately, so several warnings can stack in the same row. The callbacks get the
 * displayPerformance they were passed.
 */
@Composable
fun ArtistTimeRow(
    editMode: EditMode,
    displayPerformance: DisplayPerformance,
    now: Instant,
    startOfFestival: LocalDateTime,
    timeFormat: TimeFormat,
    modifier: Modifier,
    isNewDay: Boolean,
    artistListType: ArtistListType,
    favoriteClickAction: (DisplayPerformance) -> Unit,
    favoriteLongClickAction: (DisplayPerformance) -> Unit,
    onFavoriteRankChanged: ((DisplayPerformance, Float) -> Unit)? = null,
    isDarkMode: Boolean,
    isSingleStage: Boolean,
    isShowFavoriteRank: Boolean = false
) {
    // Holds the slider's local position so the thumb can move before the caller saves anything. It
    // starts at the favourite rank's slider value, or at 1f when the performance is not a
    // favourite or its rank is null.
    var sliderPosition by remember {
        mutableFloatStateOf(
            (displayPerformance.favoriteState as? FavoriteState.Favorite)?.rank?.slider ?: 1f
        )
    }

    // The two colours are read here so remember below can key on them.
    val stageColor = displayPerformance.stageColor
    val tagColor = displayPerformance.tagComposeColor
    // A tag colour, when present, takes precedence over the stage colour for the row highlight,
    // the slider and the favourite icon.
    val artistTint = remember(stageColor, tagColor) {
        displayPerformance.tagComposeColor ?: displayPerformance.stageComposeColor
    }

    // Compares now with the performance's start and end instants; only the Playing and NotPlaying
    // results are handled below.
    val playingState = PlayingState.getPlayingState(
        now = now,
        startInstant = displayPerformance.startInstant,
        endInstant = displayPerformance.endInstant
    )

    // A playing row gets the artist tint at 20% alpha behind the caller's modifier. A row that is
    // not playing keeps the caller's modifier unchanged.
    val isPlayingModifier = when(playingState) {
        PlayingState.Playing -> {
            when(isDarkMode) {
                true -> modifier.background(artistTint.copy(alpha = 0.2f))
                false -> modifier.background(artistTint.copy(alpha = 0.2f))
            }
        }
        PlayingState.NotPlaying -> modifier
    }

    // An empty string means nothing is playing; the check further down hides the line when it is
    // empty.
    val nowPlayingText = when(playingState) {
        PlayingState.Playing -> stringResource(Res.string.artist_row_now_playing_text_alt)
        PlayingState.NotPlaying -> ""
    }
    // Both ends are formatted with the user's TimeFormat so the range reads the same way as other
    // times in the app.
    val startTime = (displayPerformance.startTime).toDisplayTime(timeFormat = timeFormat)
    val endTime = (displayPerformance.endTime).toDisplayTime(timeFormat = timeFormat)

    // Time lists use halfDefaultMargin above and below each row; every other list type uses a
    // fixed 12.dp.
    val topAndBottomMargin = if (artistListType is ArtistListType.Time) {
        halfDefaultMargin
    } else {
        12.dp
    }

    Row(
        modifier = isPlayingModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes the text column take the width left after the trailing icon is measured,
        // and heightIn keeps each row at least 80.dp tall even when it holds one line.
        Column(
            modifier = Modifier
                .heightIn(min = 80.dp)
                .weight(1f)
                .padding(
                    start = defaultMargin,
                    top = topAndBottomMargin,
                    end = defaultMargin,
                    bottom = topAndBottomMargin,
                ),
            verticalArrangement = Arrangement.Center
        ) {
            // During import validation, any conflict with the same artist name counts as a
            // duplicate and puts a warning above the name.
            if (artistListType is ArtistListType.ValidateImport) {
                if (displayPerformance.conflicts.any { it.artistName == displayPerformance.artistName }) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_import_duplicate_warning),
                        color = MaterialTheme.customColorsPalette.warningColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    SpacerHeight(halfDefaultMargin)
                }
            }
            // A blank name is replaced by an error only during import validation; other list types
            // print the name as it is, even when it is blank.
            if (artistListType is ArtistListType.ValidateImport && displayPerformance.artistName.isBlank()) {

                Text(
                    modifier = Modifier.align(alignment = Alignment.Start),
                    text = stringResource(Res.string.artist_row_error_name_is_missing),
                    color = MaterialTheme.customColorsPalette.conflictColor,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            else {
                Text(
                    modifier = Modifier.align(alignment = Alignment.Start),
                    text = displayPerformance.artistName,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            /* genre row */
            if (
                displayPerformance.genreList.isNotEmpty() &&
                displayPerformance.isDeleted.not()

            ) {
                // Genres are joined with commas, so ["Rock", "Pop"] prints as "Rock, Pop". Deleted
                // performances show no genre line.
                Text(
                    modifier = Modifier.align(alignment = Alignment.Start),
                    text = displayPerformance.genreList.joinToString(", ").removeSuffix(", "),
                    color = MaterialTheme.customColorsPalette.genreTextColor,
                    fontSize = 15.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Light
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Import validation also previews the description, cut to two lines with an ellipsis,
            // and the social links, so they can be checked before import. Each one adds its own
            // 8.dp gap only when it is shown.
            if (artistListType is ArtistListType.ValidateImport) {
                if (displayPerformance.artistDescription.isNotEmpty()) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = displayPerformance.artistDescription,
                        color = MaterialTheme.customColorsPalette.genreTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (displayPerformance.socialList.isNotEmpty()) {
                    SocialBar(socials = displayPerformance.socialList)
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // Analytics puts two items on each line so stage and day sit side by side; every other
            // type puts stage and day on separate lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(halfDefaultMargin),
                maxItemsInEachRow = if (artistListType is ArtistListType.Analytics) 2 else 1
            ) {
                // Stage is shown only when the list type asks for it and the lineup has more than
                // one stage.
                if (artistListType.isShowStage() && !isSingleStage) {
                    // A resolved stage name is shown as it is. With no name but a stage key, the
                    // key did not match any stage. With neither, a missing-stage warning is shown,
                    // worded differently for import and non-import lists.
                    val stageMessage =
                        if (
                            displayPerformance.stageName.isNotBlank() &&
                            displayPerformance.stageName.isNotEmpty()
                        ) {
                            displayPerformance.stageName
                        } else {
                            if (displayPerformance.stageKey.isNotEmpty()) {
                                stringResource(Res.string.artist_row_error_stage_name_does_not_match)
                            } else {
                                if (artistListType is ArtistListType.ValidateImport) {
                                    stringResource(Res.string.artist_row_warning_stage_missing_import)
                                } else {
                                    stringResource(Res.string.artist_row_warning_stage_missing_non_import)
                                }
                            }
                        }
                    // && binds before ||, so a present name or a deleted performance gives the
                    // neutral secondary colour. Otherwise import shows a missing key in warning
                    // colour and an unmatched key in conflict colour; every other list type uses
                    // conflict colour.
                    val stageMessageColor =
                        if (
                            displayPerformance.stageName.isNotBlank() &&
                            displayPerformance.stageName.isNotEmpty() ||
                            displayPerformance.isDeleted
                        ) {
                            MaterialTheme.customColorsPalette.secondaryTextColor
                        } else {
                            if (artistListType is ArtistListType.ValidateImport) {
                                if (displayPerformance.stageKey.isEmpty()) {
                                    MaterialTheme.customColorsPalette.warningColor
                                } else {
                                    MaterialTheme.customColorsPalette.conflictColor
                                }
                            } else {
                                MaterialTheme.customColorsPalette.conflictColor
                            }
                        }
                    Text(
                        text = stageMessage,
                        color = stageMessageColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (artistListType.isShowDayOfWeek()) {
                    // Again (a && b) || c: the day is printed unless it is blank and the list is
                    // Publishing. So only Publishing replaces a blank day with the missing-date
                    // error.
                    val message =
                        if (
                            displayPerformance.dayOfWeek.isNotBlank() &&
                            displayPerformance.dayOfWeek.isNotEmpty() ||
                            artistListType !is ArtistListType.Publishing
                        ) {
                            displayPerformance.dayOfWeek
                        } else {
                            stringResource(Res.string.artist_row_error_missing_invalid_date)
                        }
                    // The colour is chosen separately from the text. A blank day on a row that is
                    // not deleted uses conflict colour in every list type, even where the text
                    // itself stays blank.
                    val messageColor = when {
                        displayPerformance.dayOfWeek.isBlank() && displayPerformance.isDeleted.not() -> {
                            MaterialTheme.customColorsPalette.conflictColor
                        }
                        else -> {
                            MaterialTheme.customColorsPalette.secondaryTextColor
                        }
                    }
                    Text(
                        text = message,
                        color = messageColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            if (nowPlayingText.isNotEmpty()) {
                Text(
                    modifier = Modifier.align(alignment = Alignment.Start),
                    text = nowPlayingText,
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // DraftLineupPublishing never shows the time range. Otherwise, because && binds
            // tighter than ||, the range is shown when a stage name exists, or when the editor is
            // not EditorExplorer and the list is not Publishing. For example, a Publishing row
            // with no stage name hides its times.
            if (
                artistListType !is ArtistListType.DraftLineupPublishing &&
                (displayPerformance.stageName.isNotEmpty() ||
                    editMode !is EditMode.EditorExplorer && artistListType !is ArtistListType.Publishing)
            ) {
                Text(
                    modifier = Modifier.align(alignment = Alignment.Start),
                    text = "$startTime - $endTime",
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Both checks are given the same festival start and the performance's start and end
            // times. Each failing check gets its own error line.
            if (artistListType is ArtistListType.ValidateImport) {
                val isStartTimeInvalid = isStartTimeFrameInvalid(
                    startOfFestival = startOfFestival,
                    startTime = displayPerformance.startTime,
                    endTime = displayPerformance.endTime
                )
                val isEndTimeInvalid = isEndTimeFrameInvalid(
                    startOfFestival = startOfFestival,
                    startTime = displayPerformance.startTime,
                    endTime = displayPerformance.endTime
                )
                if (isStartTimeInvalid) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_error_invalid_start_time),
                        color = MaterialTheme.customColorsPalette.conflictColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (isEndTimeInvalid) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_error_invalid_end_time),
                        color = MaterialTheme.customColorsPalette.conflictColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The helper line is added once, below the specific errors, whenever at least one
                // of the checks fails.
                if (isStartTimeInvalid || isEndTimeInvalid) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(
                            Res.string.artist_row_error_invalid_times_helper_message,
                            startOfFestival.time,
                            startOfFestival.time
                        ),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Publishing a draft lineup lists each piece of artist content that is missing as a
            // separate conflict line: image (null or empty URL), description and socials.
            if (artistListType is ArtistListType.DraftLineupPublishing) {
                if (displayPerformance.artistImageUrl.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_web_export_no_artist_image_warning),
                        color = MaterialTheme.customColorsPalette.conflictColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (displayPerformance.artistDescription.isEmpty()) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_web_export_no_artist_description_warning),
                        color = MaterialTheme.customColorsPalette.conflictColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (displayPerformance.socialList.isEmpty()) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.Start),
                        text = stringResource(Res.string.artist_row_web_export_no_artist_socials_warning),
                        color = MaterialTheme.customColorsPalette.conflictColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // With range 0..3 and two steps, the thumb snaps to 0, 1, 2 and 3. Only
            // onValueChangeFinished tells the caller, and it sends the last position, so a drag
            // produces one rank change rather than one for each frame.
            if (isShowFavoriteRank) {
                Slider(
                    modifier = Modifier.fillMaxWidth(),
                    value = sliderPosition,
                    onValueChange = { value ->
                        sliderPosition = value
                    },
                    valueRange = 0f..3f,
                    steps = 2,
                    onValueChangeFinished = {
                        onFavoriteRankChanged?.invoke(
                            displayPerformance,
                            sliderPosition
                        )
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = artistTint,
                        activeTrackColor = artistTint,
                        inactiveTrackColor = artistTint.copy(alpha = 0.5f),
                        activeTickColor  = MaterialTheme.customColorsPalette.toolbarIconColors,
                        inactiveTickColor  = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                )
            }
        }
        // The favourite control appears only for rows that are not deleted, while not editing, in
        // list types other than the six excluded here. Import validation and the editor or
        // publishing cases are handled by the else branches below.
        if (
            displayPerformance.isDeleted.not() &&
            editMode is EditMode.NotEditing &&
            artistListType !is ArtistListType.Publishing &&
            artistListType !is ArtistListType.DraftLineupPublishing &&
            artistListType !is ArtistListType.EditingConflicts &&
            artistListType !is ArtistListType.EditingSwap &&
            artistListType !is ArtistListType.ValidateImport &&
            artistListType !is ArtistListType.Analytics
        ) {
            // On a new day the duration is 0, so the crossfade and the morph switch at once
            // without animating. Otherwise they run for 600 ms and the alarm and seen overlays for
            // half that, 300 ms.
            val duration = when(isNewDay) {
                true -> 0
                false -> 600
            }

            // The favourite icon fills this box; the alarm and seen icons are drawn over its
            // centre through align(Alignment.Center).
            Box(
                modifier = Modifier
                    .padding(end = defaultMargin),
                contentAlignment = Alignment.TopStart
            ) {
                // Null when the performance is not a favourite. In that case the gradient below
                // falls back to a solid brush in the artist tint.
                val favoriteStateFavorite = displayPerformance.favoriteState as? FavoriteState.Favorite

                /* gradient brush for a favorite, a plain artist tint otherwise */
                val gradient = favoriteStateFavorite?.rank?.getFavoriteGradientBrush(
                    artistTint,
                    GridOrientation.Portrait(0, 0, 0, 0.sp)
                ) ?: SolidColor(artistTint)

                // Remembered so the same interaction source is kept across recompositions. With
                // indication = null the 52.dp target shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                val iconModifier = Modifier
                    .width(52.dp)
                    .height(52.dp)
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { favoriteClickAction(displayPerformance) },
                        onLongClick = { favoriteLongClickAction(displayPerformance) }
                    )

                // Fades between the favourite and non-favourite icons when favoriteState crosses
                // that boundary. A rank change within Favorite keeps the same target and does not
                // crossfade.
                Crossfade(
                    targetState = displayPerformance.favoriteState is FavoriteState.Favorite,
                    animationSpec = TweenSpec(duration)
                ) { targetState ->
                    when(targetState) {
                        true -> {
                            // Cast again inside the lambda so the content reads the current state
                            // rather than the value captured when the crossfade started.
                            val favorite = displayPerformance.favoriteState as? FavoriteState.Favorite
                            // A rank of Four selects the four-star shape; any other rank uses the
                            // regular shape. The shared gradient and duration keep it in step with
                            // the crossfade.
                            MorphingFavoriteIcon(
                                isFourStar = favorite?.rank == FavoriteRank.Four,
                                getBrush = gradient,
                                duration = duration,
                                modifier = iconModifier
                            )
                        }
                        false -> {
                            // Recolours a plain vector icon with a brush, which a tint parameter
                            // cannot do. Offscreen compositing gives the icon its own layer, so
                            // the SrcAtop rects below blend only with the icon's own pixels and
                            // not with the row background.
                            Icon(
                                imageVector = displayPerformance.favoriteState.icon,
                                contentDescription = displayPerformance.favoriteState.contentDescription,
                                modifier = iconModifier
                                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                                    .drawWithCache {
                                        // The content draws the icon shape. The white rect with
                                        // SrcAtop fills only its opaque pixels, and the gradient
                                        // rect then paints over the same pixels, so the icon shows
                                        // the brush and the area around it stays clear.
                                        onDrawWithContent {
                                            drawContent()
                                            drawRect(Color.White, blendMode = BlendMode.SrcAtop)
                                            drawRect(gradient, blendMode = BlendMode.SrcAtop)
                                        }
                                    }
                            )
                        }
                    }
                }
                // Alarm state gets its own shorter fade, drawn at 20.dp in the middle of the
                // favourite icon in the toolbar icon colour.
                Crossfade(
                    targetState = displayPerformance.alarmState,
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .align(Alignment.Center),
                    animationSpec = TweenSpec(duration / 2)
                ) { targetState ->
                    Icon(
                        imageVector = targetState.icon,
                        contentDescription = displayPerformance.favoriteState.contentDescription,
                        modifier = Modifier.fillMaxSize(),
                        tint = MaterialTheme.customColorsPalette.toolbarIconColors,
                    )
                }
                // Nothing is drawn unless the state is Seen; leaving the Seen state fades the icon
                // out.
                Crossfade(
                    targetState = displayPerformance.seenState,
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .align(Alignment.Center),
                    animationSpec = TweenSpec(duration / 2)
                ) { targetState ->
                    if (targetState is SeenState.Seen) {
                        // Dark mode always uses white. In light mode a favourite icon is filled
                        // with its gradient, so the mark is white to show against it; a
                        // non-favourite uses the artist tint.
                        val tint = when(isDarkMode) {
                            true -> Color.White
                            false -> {
                                when(displayPerformance.favoriteState) {
                                    is FavoriteState.Favorite -> Color.White
                                    is FavoriteState.NotFavorite -> artistTint
                                }
                            }
                        }
                        Icon(
                            imageVector = targetState.icon,
                            contentDescription = displayPerformance.favoriteState.contentDescription,
                            modifier = Modifier.fillMaxSize(),
                            tint = tint
                        )
                    }
                }
            }
        } else if (artistListType is ArtistListType.ValidateImport) {
            // During import validation the trailing slot is a 14.dp dot in the stage's own colour,
            // not the tag-aware tint. This branch comes before the edit branch, so an import row
            // never gets the edit icon.
            Box(modifier = Modifier.padding(defaultMargin)) {
                Icon(
                    modifier = Modifier
                        .size(14.dp),
                    imageVector = Icons.Filled.Circle,
                    contentDescription = "",
                    tint = displayPerformance.stageComposeColor
                )
            }
        } else if (
            editMode is EditMode.EditorExplorer ||
            artistListType is ArtistListType.Publishing ||
            artistListType is ArtistListType.DraftLineupPublishing
        ) {
            // Rows with conflicts get a 4.dp padding, which leaves more room for the text; other
            // rows use defaultMargin.
            val padding = if (displayPerformance.conflicts.isNotEmpty()) 4.dp else defaultMargin
            Box(modifier = Modifier.padding(padding)) {
                val backgroundInteractionSource = remember { MutableInteractionSource() }
                // Reuses the favourite callbacks for tap and long press, so the caller decides
                // what editing does. The icon is drawn in the artist tint at 28.dp.
                Icon(
                    modifier = Modifier
                        .width(28.dp)
                        .height(28.dp)
                        .combinedClickable(
                            interactionSource = backgroundInteractionSource,
                            indication = null,
                            onClick = { favoriteClickAction(displayPerformance) },
                            onLongClick = { favoriteLongClickAction(displayPerformance) }
                        ),
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "Edit Record",
                    tint = artistTint
                )
            }
        }
    }
}

/**
 * A compact read-only row for a performance that conflicts with another: a conflict-coloured dot,
 * the name and the formatted time range. In Publishing lists it also shows an edit icon tinted
 * with tintColor, which has no click handler of its own.
 */
@Composable
fun ConflictArtistTimeRow(
    displayPerformance: DisplayPerformance,
    timeFormat: TimeFormat,
    artistListType: ArtistListType,
    tintColor: Color
) {
    // Formatted the same way as in ArtistTimeRow, so a conflicting slot reads the same as the main
    // row.
    val startTime = (displayPerformance.startTime).toDisplayTime(timeFormat = timeFormat)
    val endTime = (displayPerformance.endTime).toDisplayTime(timeFormat = timeFormat)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            modifier = Modifier
                .size(14.dp),
            imageVector = Icons.Filled.Circle,
            contentDescription = "",
            tint = MaterialTheme.customColorsPalette.conflictColor
        )
        // Weight 1f keeps the optional edit icon at its own size while the text takes the rest of
        // the width.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = quarterDefaultMargin, bottom = quarterDefaultMargin)
                .weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier.align(alignment = Alignment.Start),
                text = displayPerformance.artistName,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier.align(alignment = Alignment.Start),
                text = "$startTime - $endTime",
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // tintColor is used only here, so it has no effect outside Publishing lists.
        if (artistListType is ArtistListType.Publishing) {
            Box(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 4.dp
                )
            ) {
                Icon(
                    modifier = Modifier
                        .width(28.dp)
                        .height(28.dp),
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "Edit Record",
                    tint = tintColor
                )
            }
        }
    }
}
