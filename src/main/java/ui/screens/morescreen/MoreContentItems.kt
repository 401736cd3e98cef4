/*
 * Draws two kinds of More-page content: a gallery image that opens full screen, and a
 * header-and-text section. A tap on a gallery image writes its address into galleryImageToShow,
 * and that same address keys the shared-transition state, so the grid image and the opened image
 * are matched by URL. Sections are laid out one after another, and each uses its index only to
 * decide the gap above it.
 */
package ui.screens.morescreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import coil3.PlatformContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import data.account.model.AdditionalContentType
import models.customColorsPalette
import ui.elements.SpacerHeight
import ui.screens.draftSchedule.editing.ImageType
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * One image of the gallery grid. Tapping it opens it full screen; the image's address is the key that pairs it with
 * the opened image, with the same kind of shared transition as the opened one (bounds in landscape).
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun galleryItem(
    galleryList: List<ImageType>,
    index: Int,
    isLandscape: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    platformContext: PlatformContext,
    galleryImageToShow: MutableState<String?>,
) {
    // Only uploaded images (URL) are in a published gallery.
    val image = galleryList[index] as? ImageType.URL ?: return
    // The ratio comes from the stored pixel size. For example, 1600 by 900 gives 1.78, so the
    // height is the width divided by 1.78; when either size is 0 or less, no ratio is set.
    val aspectModifier = if (image.width > 0 && image.height > 0) {
        Modifier.aspectRatio(image.width.toFloat() / image.height)
    } else Modifier
    // sharedBounds, sharedElement and rememberSharedContentState are members of
    // SharedTransitionScope, so they are only reachable inside this block.
    with(sharedTransitionScope) {
        val transitionModifier = if (isLandscape) {
            Modifier.sharedBounds(
                sharedContentState = rememberSharedContentState(key = image.url),
                animatedVisibilityScope = animatedVisibilityScope,
            )
        } else {
            Modifier.sharedElement(
                sharedContentState = rememberSharedContentState(key = image.url),
                animatedVisibilityScope = animatedVisibilityScope,
            )
        }
        // The transition modifier comes first so it wraps the sized and clickable image; Crop
        // fills the ratio box, and crossfade fades the image in once it loads.
        AsyncImage(
            model = ImageRequest.Builder(platformContext).data(image.url).crossfade(true).build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .then(transitionModifier)
                .fillMaxWidth()
                .then(aspectModifier)
                .clickable { galleryImageToShow.value = image.url }
        )
    }
}

/** One section of a content page: its header and its text, with a gap before every section but the first. */
@Composable
fun moreContentItem(
    item: AdditionalContentType.HeaderAndContent,
    index: Int,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = defaultMargin)) {
        if (index > 0) SpacerHeight(defaultMargin)
        // A blank header is dropped together with the gap beneath it.
        if (item.header.isNotBlank()) {
            Text(
                text = item.header,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            SpacerHeight(halfDefaultMargin)
        }
        // The content text is drawn even when it is blank.
        Text(
            text = item.content,
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 16.sp,
        )
    }
}
