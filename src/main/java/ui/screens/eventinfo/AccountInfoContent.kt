/*
 * Renders the scrollable event information screen for an account: a header with logo, name, date
 * range, location, social links and website, then an optional sponsor banner, the about text and
 * the directions. AccountInfoContent lays out one Column and hands the header to
 * AccountInfoContentTopSection, which calls BannerOrIconImage to choose a logo layout from
 * LogoType. The sponsor banner is loaded with Coil. Its load callbacks write to the logger, report
 * analytics unless in preview, and hide the banner on failure by changing local Compose state.
 * Every link and the map button open through browseUrl.
 */
package ui.screens.eventinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.PlatformContext
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.LocalPlatformContext
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size

import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB

import common.getUiColor
import common.analytics.AnalyticsLogger

import data.account.model.Directions

import di.MultiLogger
import di.browseUrl

import extensions.toMonthDayString
import io.ktor.http.encodeURLParameter

import kotlinx.datetime.LocalDate

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_about_directions_header
import myapplication.shared.generated.resources.account_about_directions_see_on_map_label
import myapplication.shared.generated.resources.account_about_event_header
import myapplication.shared.generated.resources.account_about_sponsor_header
import myapplication.shared.generated.resources.account_community_event_about_part_1
import myapplication.shared.generated.resources.account_community_event_about_part_2

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import ui.elements.SpacerHeight
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.profile.SocialBar
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * Sections are emitted top to bottom in a fixed order inside one vertically scrolling Column.
 * isPreview only turns off the analytics calls; MultiLogger messages and browseUrl still run in
 * preview.
 */
@Composable
fun AccountInfoContent(
  isPreview: Boolean = false,
  accountId: String,
  eventId: String,
  modifier: Modifier = Modifier,
  logoType: LogoType,
  accountName: String,
  aboutMessage: String,
  startDate: LocalDate,
  endDate: LocalDate,
  shortLocation: String,
  sponsorImageUrl: ImageType,
  sponsorClickEndpoint: String?,
  directions: Directions?,
  websiteUrl: String?,
  storeUrl: String?,
  socialList: List<String> = emptyList(),
  isDarkMode: Boolean,
  activeThemeColor: Color,
  isCommunityEvent: Boolean,
  appVersion: Int,
) {
  // The same platform context feeds the sponsor ImageRequest and, through the top section, the
  // logo ImageRequest.
  val context = LocalPlatformContext.current
  val analyticsLogger = koinInject<AnalyticsLogger>()
  val logger: MultiLogger = koinInject<MultiLogger>()
  // Keyed on sponsorImageUrl, so a new sponsor image resets visibility. It starts false for
  // ImageType.None. After a load error it stays false until the key changes.
  var isShowSponsorship by remember(sponsorImageUrl) { mutableStateOf(sponsorImageUrl !is ImageType.None) }
  Column(
    modifier = modifier.verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(defaultMargin))

    AccountInfoContentTopSection(
      logoType,
      context,
      accountName,
      startDate,
      endDate,
      shortLocation,
      websiteUrl,
      socialList
    )

    if (isShowSponsorship) {
      // The painter is created only inside the visible branch, so hiding the sponsorship drops it
      // from composition. Size.ORIGINAL asks Coil for the full-size image. The data is either a
      // URL string or raw bytes, depending on the ImageType case.
      val asyncAdPainterImage = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
          .size(Size.ORIGINAL)
          .crossfade(true)
          .data(
            when (sponsorImageUrl) {
              is ImageType.URL -> sponsorImageUrl.url
              is ImageType.File -> sponsorImageUrl.byteArray
              // The when must cover every case. Because visibility starts false for None, this
              // null data is only used if that initial check changes.
              ImageType.None -> null
            }
          )
          .build(),
        onState = { state ->
          when (state) {
            is AsyncImagePainter.State.Success -> {
              logger.i("Sponsorship loaded")
              // Only the success state reports a sponsorship view, and never in preview. Errors
              // and loading states send no analytics.
              if (!isPreview) {
                analyticsLogger.sponsorshipViewed(
                  accountId = accountId,
                  eventId = eventId,
                  appVersion = appVersion,
                  endDate = endDate
                )
              }
            }

            is AsyncImagePainter.State.Error -> {
              logger.e(
                message = "Error Loading Sponsorship",
                t = Exception(state.result.throwable)
              )
              // Setting this to false recomposes without the sponsor block, which removes the
              // header text, the image and the painter together.
              isShowSponsorship = false
            }

            else -> Unit
          }
        },
        contentScale = ContentScale.FillWidth
      )

      Spacer(Modifier.height(defaultMargin))
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
          text = stringResource(Res.string.account_about_sponsor_header),
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.customColorsPalette.secondaryTextColor,
          fontSize = 16.sp,
          textAlign = TextAlign.Start
        )
        Spacer(Modifier.height(halfDefaultMargin))
        // aspectRatio(6f) makes the height one sixth of the width, so a 360dp wide slot is 60dp
        // tall. Taps are enabled only for a non-blank endpoint. The let inside still guards the
        // null case the compiler sees.
        Image(
          painter = asyncAdPainterImage,
          contentDescription = "",
          modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(6f)
            .clip(RoundedCornerShape(4.dp))
            .clickable(
              enabled = !sponsorClickEndpoint.isNullOrBlank(),
              onClick = {
                sponsorClickEndpoint?.let {
                  if (!isPreview) {
                    analyticsLogger.logSponsorClicked(
                      accountId = accountId,
                      eventId = eventId,
                      appVersion = appVersion,
                      endDate = endDate
                    )
                  }
                  // Analytics is recorded before the browser opens, so the click is logged even if
                  // leaving the app interrupts later work.
                  browseUrl(it)
                }
              }
            ),
          contentScale = ContentScale.FillWidth
        )
      }
    }

    Spacer(Modifier.height(defaultMargin))
    Divider(
      modifier = Modifier
        .height(1.dp)
        .background(MaterialTheme.customColorsPalette.toolbarBackground)
    )

    Spacer(Modifier.height(defaultMargin))
    // Community events get two intro lines. The first is formatted with accountName, and the
    // second has no arguments.
    if (isCommunityEvent) {
      Text(
        text = stringResource(Res.string.account_community_event_about_part_1, accountName),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = 18.sp,
        textAlign = TextAlign.Start
      )
      Spacer(Modifier.height(defaultMargin))
      Text(
        text = stringResource(Res.string.account_community_event_about_part_2),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = 19.sp,
        textAlign = TextAlign.Start
      )
    }
    // The about block appears only for non-blank text. A normal event puts a bold header above the
    // message, while a community event uses a divider to separate the message from the intro lines
    // above.
    if (aboutMessage.isNotBlank()) {
      if (!isCommunityEvent) {
        Text(
          text = stringResource(Res.string.account_about_event_header),
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.customColorsPalette.primaryTextColor,
          fontSize = 22.sp,
          fontWeight = FontWeight.SemiBold,
          textAlign = TextAlign.Start
        )
        Spacer(Modifier.height(defaultMargin))
      } else {
        SpacerHeight(defaultMargin)
        Divider(
          modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(MaterialTheme.customColorsPalette.primaryTextColor)
        )
        SpacerHeight(defaultMargin)
      }
      Text(
        text = aboutMessage,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.customColorsPalette.secondaryTextColor,
        fontSize = 18.sp,
        textAlign = TextAlign.Start
      )
    }

    Spacer(Modifier.height(defaultMargin))
    // This block is skipped when directions is null. When it is present, the header always shows,
    // even if the address and text are both missing.
    directions?.let {
      val address = it.address
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = stringResource(Res.string.account_about_directions_header),
          modifier = Modifier.weight(1f),
          color = MaterialTheme.customColorsPalette.primaryTextColor,
          fontSize = 22.sp,
          fontWeight = FontWeight.SemiBold,
          textAlign = TextAlign.Start
        )
        // The map button appears only for a full address. Spaces become '+' and commas '%2C', so
        // "1 Main St, Town" becomes "1+Main+St%2C+Town". Other reserved characters are
        // percent-encoded.
        if (address?.isFullAddress() == true) {
          // The button background comes from getUiColor, using the active theme color with the
          // toolbar color as a default and the dark mode flag. The label is white in light mode
          // and primary text color in dark mode.
          Button(
            onClick = {
              val parsedAddress = address.singleLineAddress().encodeURLParameter(spaceToPlus = true)
              browseUrl("https://www.google.com/maps/place/$parsedAddress")
            },
            colors = ButtonDefaults.buttonColors(
              backgroundColor = getUiColor(
                color = activeThemeColor,
                DefaultToolbarColor = MaterialTheme.customColorsPalette.toolbarBackground,
                isDarkMode = isDarkMode
              )
            )
          ) {
            Text(
              text = stringResource(Res.string.account_about_directions_see_on_map_label),
              color = if (isDarkMode) MaterialTheme.customColorsPalette.primaryTextColor
              else Color.White
            )
          }
        }
      }

      // The same full-address check is repeated so the gap below the header row is smaller when
      // the map button is present.
      if (address?.isFullAddress() == true) {
        Spacer(Modifier.height(halfDefaultMargin))
      } else {
        Spacer(Modifier.height(defaultMargin))
      }

      // The single-line address is shown even when it is not full, so a partial address appears as
      // text with no map button.
      address?.let {
        Text(
          text = it.singleLineAddress(),
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.customColorsPalette.secondaryTextColor,
          fontSize = 18.sp,
          textAlign = TextAlign.Start
        )
      }
      Spacer(Modifier.height(defaultMargin))

      // The free-form directions text is shown below the address only when it is present.
      if (it.text != null) {
        Text(
          text = it.text,
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.customColorsPalette.secondaryTextColor,
          fontSize = 18.sp,
          textAlign = TextAlign.Start
        )
      }

      Spacer(Modifier.height(defaultMargin))
    }
  }

}

/**
 * No container of its own is created, so its children go straight into the caller's Column and
 * take its center alignment and scrolling. Only AccountInfoContent calls it, passing the context
 * it already holds.
 */
@Composable
fun AccountInfoContentTopSection(
  logoType: LogoType,
  context: PlatformContext,
  accountName: String,
  startDate: LocalDate,
  endDate: LocalDate,
  shortLocation: String,
  websiteUrl: String?,
  socialList: List<String> = emptyList()
) {
  BannerOrIconImage(logoType, context)

  Text(
    text = accountName,
    color = MaterialTheme.customColorsPalette.primaryTextColor,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center
  )
  Spacer(Modifier.height(4.dp))
  // Only the end year is printed. If the two dates format as "A" and "B" and the end year is Y,
  // the text is "A - B Y", so a range crossing a year shows only the later year.
  val dateRange = "${startDate.toMonthDayString()} - ${endDate.toMonthDayString()} ${endDate.year}"
  Text(
    text = dateRange,
    color = MaterialTheme.customColorsPalette.secondaryTextColor,
    fontSize = 16.sp,
    fontWeight = FontWeight.Light
  )
  // A blank location emits nothing, not even an empty Text.
  if (shortLocation.isNotBlank()) {
    Text(
      text = shortLocation,
      color = MaterialTheme.customColorsPalette.secondaryTextColor,
      fontSize = 16.sp,
      fontWeight = FontWeight.Light,
      textAlign = TextAlign.Center
    )
  }

  // The social bar and its quarter-margin padding appear only for a non-empty list, so no empty
  // gap is left when there is none.
  if (socialList.isNotEmpty()) {
    SpacerHeight(quarterDefaultMargin)
    SocialBar(socialList)
    SpacerHeight(quarterDefaultMargin)
  }
  // isNullOrBlank lets websiteUrl be used as a non-null String below. The raw URL is shown in a
  // fixed blue and opened as given when tapped.
  if (!websiteUrl.isNullOrBlank()) {
    Text(
      text = websiteUrl,
      modifier = Modifier.clickable { browseUrl(websiteUrl) },
      color = RGB("#0F82AF").toComposeColor(),
      fontSize = 18.sp
    )
  }

}

/**
 * A banner fills the width at 2.5 to 1, so a 300dp width gives a 120dp height. An icon is a fixed
 * 75dp square. ContentScale.Fit keeps the whole image visible in both cases. Each image is
 * followed by a default-margin spacer, while None emits nothing, not even the spacer.
 */
@Composable
fun BannerOrIconImage(logoType: LogoType, context: PlatformContext) {
  when (logoType) {
    is LogoType.Banner -> {
      AsyncImage(
        model = ImageRequest.Builder(context)
          .data(logoType.imageUrl)
          .crossfade(true)
          .build(),
        contentDescription = null,
        modifier = Modifier
          .aspectRatio(2.5f)
          .fillMaxWidth()
          .clip(shape = RoundedCornerShape(4.dp)),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
      )
      Spacer(Modifier.height(defaultMargin))
    }

    is LogoType.Icon -> {
      AsyncImage(
        model = ImageRequest.Builder(context)
          .data(logoType.imageUrl)
          .crossfade(true)
          .build(),
        contentDescription = null,
        modifier = Modifier
          .size(75.dp)
          .clip(shape = RoundedCornerShape(4.dp)),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
      )
      Spacer(Modifier.height(defaultMargin))
    }

    LogoType.None -> Unit
  }
}
