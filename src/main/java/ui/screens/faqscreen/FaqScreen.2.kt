/*
 * Shows the FAQ as a list of cards whose answers open and close, under a toolbar with a back arrow
 * and an expand-all / collapse-all toggle. FaqScreen gets the HomeViewModel shared through the
 * navigator and waits for its festival state in LoadFestivalUiState. Only then does it render
 * FaqScreenContent with the resolved FestivalDay, which picks the status bar, toolbar and icon
 * colours. FaqScreenContent owns the screen-wide expanded state, FaqContent adds per-question
 * overrides on top of it, and FaqRow draws one card from the state it is handed. State flows down
 * as parameters and clicks flow back up as callbacks.
 */
package ui.screens.faqscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalTextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.getUiColor
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import data.account.model.Faq
import di.ContentSource
import di.MultiLogger
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.faq_collapse_all_button_text
import myapplication.shared.generated.resources.faq_expand_all_button_text
import myapplication.shared.generated.resources.faq_screen_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import sh.calvin.autolinktext.AutoLinkText
import sh.calvin.autolinktext.TextRuleDefaults
import ui.elements.SpacerHeight
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

@Composable
fun FaqScreen(
    contentSource: ContentSource,
    faqList: List<Faq>
) {
    // The DarkModeState passed to the content lambda is ignored; colours come from the custom
    // palette and the FestivalDay instead.
    ThemedScreen(
        contentSource = contentSource,
        content = { _: DarkModeState ->

            val currentNavigator = LocalNavigator.currentOrThrow
            val homeViewModel = currentNavigator.getNavigatorScreenModel<HomeViewModel>()

            val festivalUiState =
                homeViewModel.festivalUiState.collectAsStateWithLifecycle()

            val logger: MultiLogger = koinInject()
            val analyticsLogger: AnalyticsLogger = koinInject()
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the open event is logged once each time the screen enters
                // composition, not on every recomposition.
                logScreenOpened(analyticsLogger, logger)
            }

            LoadFestivalUiState(
                viewModel = homeViewModel,
                festivalUiState = festivalUiState.value,
                content = { festivalDay ->
                    FaqScreenContent(faqList, festivalDay)
                }
            )
        }
    )
}

/**
 * Draws the scaffold for a loaded festival day and holds the one expand-all flag that every row
 * falls back to.
 */
@Composable
fun FaqScreenContent(
    faqList: List<Faq>,
    festivalDay: FestivalDay
) {
    val currentNavigator = LocalNavigator.currentOrThrow
    // Starts Collapsed, so every answer is hidden when the screen opens. Plain remember keeps it
    // only while this composable stays in composition.
    val expandedState = remember { mutableStateOf<ExpandedState>(ExpandedState.Collapsed) }

    // System back pops the navigator, the same action as the toolbar arrow, so both routes leave
    // the screen the same way.
    BackHandler(enabled = true, onBack = { currentNavigator.pop() })

    val statusNavigationColorsModifier = getStatusNavigationColorsModifier(festivalDay)
    val container = MaterialTheme.customColorsPalette
    Scaffold(
        modifier = statusNavigationColorsModifier,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(Res.string.faq_screen_title),
                        color = container.toolbarIconColors,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { currentNavigator.pop() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "",
                            tint = container.toolbarIconColors,
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = { expandedState.value = expandedState.value.toggledValue() },
                    ) {
                        // The label names the next action: it reads collapse while the state is
                        // Expanded and expand in every other case.
                        Text(
                            text = if (expandedState.value is ExpandedState.Expanded) stringResource(Res.string.faq_collapse_all_button_text) else stringResource(
                                Res.string.faq_expand_all_button_text
                            ),
                            color = container.toolbarIconColors,
                            textAlign = TextAlign.Center,
                        )
                    }
                },
                backgroundColor = getUiColor(
                    festivalDay = festivalDay,
                    color = container.toolbarBackground
                )
            )
        },
        backgroundColor = container.pagerBackgroundColor
    ) { paddingValues ->
        FaqContent(
            faqList,
            expandedState.value,
            false,
            iconColor = getUiColor(
                festivalDay = festivalDay,
                color = container.primaryTextColor
            )
        )
    }
}

@Composable
fun FaqContent(
    faqList: List<Faq>,
    expandedState: ExpandedState,
    isNested: Boolean,
    iconColor: Color = MaterialTheme.customColorsPalette.primaryTextColor
) {
    // A nested list sits inside a parent that may offer unbounded height, which a LazyColumn can't
    // measure against, so it gets a finite cap. At top level it just fills the screen.
    val localModifier = if (isNested) Modifier.heightIn(max = 5000.dp) else Modifier.fillMaxHeight()

    // Keyed on the global state, so each expand-all or collapse-all press builds a fresh empty map
    // and drops every per-row override. Example: global Collapsed, tap question A and map[A]
    // becomes the toggled value. Pressing expand-all then makes a new map, and A follows the
    // global Expanded like the rest.
    val expandedMap = remember(expandedState) { mutableStateMapOf<String, ExpandedState>() }
    LazyColumn(
        modifier = localModifier,
        content = {
            itemsIndexed(
                items = faqList,
                itemContent = { _, faq ->
                    val itemExpandedState = expandedMap[faq.question] ?: expandedState
                    FaqRow(faq, iconColor, itemExpandedState) {
                        // Entries are keyed by question text, so two FAQs with the same question
                        // share one override and toggle together.
                        expandedMap[faq.question] = itemExpandedState.toggledValue()
                    }
                }
            )
            item {
                // Trailing item that leaves a margin below the last card so it doesn't end flush
                // with the bottom edge.
                Spacer(modifier = Modifier.height(defaultMargin))
            }
        }
    )
}

@Composable
fun FaqRow(
    faq: Faq,
    iconColor: Color,
    expandedState: ExpandedState,
    onExpandClicked: () -> Unit
) {

    // Local copy of the expanded flag, used only to drive the arrow rotation. It is seeded from
    // the parameter on first composition.
    val currentExpandedState = remember { mutableStateOf(expandedState.isExpanded()) }
    // 180° when expanded turns the up arrow to point down, and 0° restores it. animateFloatAsState
    // animates between the two instead of snapping.
    val rotationAngle by animateFloatAsState(if (currentExpandedState.value) 180f else 0f)

    // Re-syncs the local flag whenever the row is handed a new state, whether from its own tap or
    // from expand-all. Without this the arrow would keep its first value.
    LaunchedEffect(expandedState) {
        currentExpandedState.value = expandedState.isExpanded()
    }

    // The whole card area is the tap target. A null interaction source and indication mean no
    // ripple or press highlight is drawn.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = defaultMargin)
            .clickable(interactionSource = null, indication = null) { onExpandClicked() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerHeight(defaultMargin)
        Card(
            Modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = defaultMargin, top = defaultMargin)
                ) {
                    // Same upward icon in both states; only the graphicsLayer rotation from
                    // rotationAngle changes its direction.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = "",
                        modifier = Modifier.graphicsLayer { rotationZ = rotationAngle },
                        tint = iconColor
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = halfDefaultMargin, top = defaultMargin, end = defaultMargin, bottom = defaultMargin)
                ) {
                    Text(
                        text = faq.question,
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Visibility reads the parameter directly rather than the local flag, so the
                    // answer follows the state from FaqContent at once while only the arrow
                    // depends on the synced copy.
                    AnimatedVisibility(visible = expandedState.isExpanded()) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(Modifier.height(halfDefaultMargin))

                            Divider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .background(iconColor)
                            )

                            Spacer(Modifier.height(halfDefaultMargin))

                            // Keeps the library's default link-detection rules but restyles each
                            // match as underlined text in the palette's link colour.
                            val rules =
                                TextRuleDefaults.defaultList().map { it.copy(style = SpanStyle(color = MaterialTheme.customColorsPalette.linkBlue, textDecoration = TextDecoration.Underline)) }

                            // Renders the answer with the detected links styled as underlined
                            // links and the rest in the secondary text colour at the question's
                            // size and weight.
                            AutoLinkText(
                                text = faq.answer,
                                textRules = rules,
                                style = LocalTextStyle.current.copy(
                                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                }
                SpacerHeight(defaultMargin)
            }
        }
    }
}

/**
 * Sends the same open event to two places: a plain info log line and the analytics logger's FAQ
 * event.
 */
private fun logScreenOpened(analyticsLogger: AnalyticsLogger, logger: MultiLogger) {
    logger.i("FAQ screen opened")
    analyticsLogger.logFaqScreenOpened()
}
