/*
 * Builds the "More" section as one screen whose mode is held in a MutableState of MoreType,
 * showing a list of entries, one entry's content, or a gallery. Taps on list rows log an analytics
 * event and then switch the mode, open a web link, or push a separate screen. A second state holds
 * the gallery image being viewed; null means the grid is shown. Both the system back gesture and
 * the toolbar arrow go through onBackActioned, which steps back in order: full image to grid, grid
 * or content to list, list off the navigator. The gallery animates between grid and full image
 * with shared transitions keyed by the image URL.
 */
package ui.screens.morescreen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade

import common.getUiColor
import common.analytics.AnalyticsLogger

import data.account.model.AdditionalContentType

import di.ContentSource
import di.browseUrl

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.more_error_loading_image
import myapplication.shared.generated.resources.more_screen_title

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import ui.elements.SpacerHeight
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.mapscreen.MapScreenContent
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * Runs the screen inside ThemedScreen and hands whatever value that scope supplies straight to
 * MoreListScreenContainer.
 */
@Composable
fun MoreListScreen(
    contentSource: ContentSource
) = ThemedScreen(contentSource) {
    MoreListScreenContainer(it)
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MoreListScreenContent(
    festivalDay: FestivalDay,
    analyticsLogger: AnalyticsLogger
) {
    val navigator = LocalNavigator.currentOrThrow
    // Held with remember rather than in the navigator, so the mode lives only while this
    // composable stays in composition and starts again at List when it is recreated.
    val moreType = remember { mutableStateOf<MoreType>(MoreType.List) }
    // Null means no image is selected, so the gallery shows its grid; a URL string means that
    // image is shown full size.
    val galleryImageToShow = remember { mutableStateOf<String?>(null) }
    // Enabled unconditionally, so system back is always handled here and never falls through;
    // leaving the screen happens only when onBackActioned pops the navigator from List mode.
    BackHandler(enabled = true) {
        onBackActioned(
            navigator = navigator,
            moreType = moreType,
            imageToShow = galleryImageToShow
        )
    }
    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay = festivalDay),
        topBar = {
            val toolbarBackgroundColor =
                getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)
            TopAppBar(
                title = {
                    Text(
                        text = when (val type = moreType.value) {
                            is MoreType.Content -> type.content.screenTitle
                            is MoreType.List -> stringResource(Res.string.more_screen_title)
                            is MoreType.Gallery -> type.galleryContent.screenTitle
                        },
                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        onBackActioned(
                            navigator = navigator,
                            moreType = moreType,
                            imageToShow = galleryImageToShow
                        )
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "backIcon")
                    }
                },
                backgroundColor = toolbarBackgroundColor,
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
    ) { _ ->
        when (val type = moreType.value) {
            is MoreType.Content -> MoreContent(additionalContent = type.content)
            is MoreType.List -> {
                // The index passed on is the row's position in additionalContentTypeList, which
                // the scheduled branch forwards to MoreActivitiesScreen.
                MoreList(festivalDay.yearData.additionalContentTypeList, festivalDay.isDarkMode) { additionalContent, index ->
                    analyticsLogger.logMorePageOpened(additionalContent.screenTitle)
                    // Only the Content and Gallery branches change moreType; the web branch leaves
                    // this screen in List mode, and the scheduled branch pushes a new screen on
                    // top.
                    when (additionalContent) {
                        is AdditionalContentType.AdditionalContent -> {
                            moreType.value = MoreType.Content(content = additionalContent)
                        }

                        is AdditionalContentType.AdditionalContentWeb -> browseUrl(uri = additionalContent.url)
                        is AdditionalContentType.AdditionalContentScheduled -> {
                            navigator.push(MoreActivitiesScreen(additionalContent.screenTitle, index))
                        }

                        is AdditionalContentType.AdditionalContentGallery -> {
                            // The gallery opens on its grid because back only leaves Gallery mode
                            // once galleryImageToShow is already null.
                            moreType.value = MoreType.Gallery(additionalContent)
                        }
                    }
                }
            }

            is MoreType.Gallery -> {
                val platformContext = LocalPlatformContext.current
                // Created outside AnimatedContent, so the grid's scroll position survives while
                // the grid is swapped out for a full image and back.
                val state = rememberLazyStaggeredGridState()
                val galleryList = type.galleryContent.galleryList
                SharedTransitionLayout {
                    // Switching between null and a URL runs the animated swap; shared elements in
                    // the outgoing and incoming content match when they use the same key, and here
                    // that key is the image URL.
                    AnimatedContent(
                        targetState = galleryImageToShow.value,
                        // The grid (no image selected) shares one content key
                        contentKey = { image -> image ?: "grid" },
                        label = "gallery_transition"
                    ) { imageToShow ->
                        BoxWithConstraints {
                            // Compares the box's own constraints, for example 800 by 400 dp is
                            // landscape and gets 4 grid columns, while 400 by 800 dp gets 2.
                            val isLandscape = maxWidth > maxHeight
                            if (imageToShow == null) {
                                LazyVerticalStaggeredGrid(
                                    columns = StaggeredGridCells.Fixed(if (isLandscape) 4 else 2),
                                    state = state,
                                    verticalItemSpacing = 8.dp,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),

                                    ) {
                                    // Builds one cell per gallery entry by index, passing the
                                    // transition scopes and the selection state so a cell can take
                                    // part in the shared transition and set the selected image.
                                    items(galleryList.size) { index ->
                                        galleryItem(
                                            galleryList = galleryList,
                                            index = index,
                                            isLandscape = isLandscape,
                                            sharedTransitionScope = this@SharedTransitionLayout,
                                            animatedVisibilityScope = this@AnimatedContent,
                                            platformContext = platformContext,
                                            galleryImageToShow = galleryImageToShow
                                        )
                                    }
                                }
                            } else {
                                // In landscape the image bounds are shared and scaled to fill the
                                // height, centred; in portrait the plain shared element transition
                                // is used.
                                val transitionModifier = if (isLandscape) {
                                    Modifier.sharedBounds(
                                        sharedContentState = rememberSharedContentState(key = imageToShow),
                                        animatedVisibilityScope = this@AnimatedContent,
                                        resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds(
                                            ContentScale.FillHeight,
                                            Alignment.Center
                                        )
                                    )
                                } else {
                                    Modifier.sharedElement(
                                        sharedContentState = rememberSharedContentState(key = imageToShow),
                                        animatedVisibilityScope = this@AnimatedContent
                                    )
                                }
                                // The transition modifier is applied before fillMaxSize so the
                                // shared bounds animate towards the full-size image.
                                MapScreenContent(
                                    true,
                                    mapUrl = imageToShow,
                                    modifier = Modifier
                                        .then(transitionModifier)
                                        .fillMaxSize()
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}

/**
 * Each call steps back one level. For example, with Gallery mode and an image open, the first call
 * clears the image, the second returns to List, and the third pops the navigator.
 */
private fun onBackActioned(
    navigator: Navigator,
    moreType: MutableState<MoreType>,
    imageToShow: MutableState<String?>
) {
    // Content returns straight to List because it has no inner state to clear.
    when (moreType.value) {
        is MoreType.Content -> moreType.value = MoreType.List
        is MoreType.List -> navigator.pop()
        is MoreType.Gallery -> {
            // A selected image is always cleared before the gallery itself is left.
            if (imageToShow.value == null) {
                moreType.value = MoreType.List
            } else {
                imageToShow.value = null
            }
        }
    }
}

/**
 * Shows the entries as a lazy column and forwards each tap with the entry and its list index.
 */
@Composable
fun MoreList(
    additionalContent: List<AdditionalContentType>,
    isDarkMode: Boolean,
    onClick: (AdditionalContentType, Int) -> Unit
) {
    LazyColumn {
        // Each row's lambda captures its own index, so taps report the row's position and not a
        // shared value.
        itemsIndexed(additionalContent) { index, it ->
            MoreRow(it, isDarkMode) {
                onClick(it, index)
            }
        }
    }
}

/**
 * A full-width row with the entry title and a divider below it; the whole row is the tap target.
 */
@Composable
fun MoreRow(
    additionalContent: AdditionalContentType,
    isDarkMode: Boolean,
    onClick: () -> Unit
) {
    // One interaction source is shared by clickable and indication, so the ripple reacts to this
    // row's presses.
    val interactionSource = remember { MutableInteractionSource() }
    // The default indication on clickable is turned off, and a ripple is added separately whose
    // colour follows dark mode: white in dark mode, dark grey otherwise.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ).indication(
                interactionSource = interactionSource,
                indication = ripple(
                    color = if (isDarkMode) Color.White else Color.DarkGray
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Both spacers use one and a half default margins, so the title sits centred between the
        // row's top and the divider.
        SpacerHeight(height = defaultMargin + halfDefaultMargin)

        Text(
            text = additionalContent.screenTitle,
            modifier = Modifier
                .padding(horizontal = defaultMargin),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        SpacerHeight(height = defaultMargin + halfDefaultMargin)

        // The divider takes its 1 dp colour from the background modifier and not from its own
        // colour parameter.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.customColorsPalette.settingsDividerColor)
        )
    }
}

/**
 * Lists one content entry: an optional image when imageType is a URL, then the entry's items
 * between two spacers, all inside a SelectionContainer so its text can be selected.
 */
@Composable
fun MoreContent(additionalContent: AdditionalContentType.AdditionalContent) {
    val platformContext = LocalPlatformContext.current
    val imageType = additionalContent.imageType
    // Once an image load fails, this stays true for as long as the composable remains in
    // composition, so the error text replaces the image with no retry.
    var isErrorLoadingImage by remember {
        mutableStateOf(false)
    }
    SelectionContainer {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            if (imageType is ImageType.URL) {
                item {
                    // Width is converted to float first so the division is not done in integers;
                    // for example 1600 by 900 gives about 1.78, and 900 by 1600 gives 0.5625.
                    val aspectRatio = imageType.width.toFloat() / imageType.height
                    // The error box keeps the image's aspect ratio, so the text below stays in the
                    // same place whether or not the image loads.
                    if (isErrorLoadingImage) {
                        Box(
                            modifier = Modifier
                                .aspectRatio(aspectRatio),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.more_error_loading_image),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                fontSize = 18.sp,
                            )
                        }
                    } else {
                        // The image is built with the platform context from Coil, fades in when
                        // loaded, and fits inside the reserved aspect-ratio box without cropping.
                        AsyncImage(
                            model = ImageRequest.Builder(platformContext)
                                .data(imageType.url)
                                .crossfade(enable = true)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .aspectRatio(aspectRatio),
                            onError = {
                                isErrorLoadingImage = true
                            },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
            item {
                SpacerHeight(height = defaultMargin + halfDefaultMargin)
            }
            // Each content item is rendered by moreContentItem together with its index in the
            // entry's additionalContent list.
            itemsIndexed(additionalContent.additionalContent) { index, item ->
                moreContentItem(item, index)
            }
            item {
                SpacerHeight(height = defaultMargin + halfDefaultMargin)
            }
        }

    }
}
